// Stand-in for the xUtils library's ViewUtils: inject(Activity) sets each @ViewInject field
// to findViewById(id) and makes each @OnClick method the click listener of its view(s), by
// reflection over the activity's class and its superclasses.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ViewUtils {

	public static void inject(final Activity activity) {
		for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				ViewInject vi = f.getAnnotation(ViewInject.class);
				if (vi == null) {
					continue;
				}
				try {
					f.setAccessible(true);
					f.set(activity, activity.findViewById(vi.value()));
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
			for (final Method m : c.getDeclaredMethods()) {
				OnClick oc = m.getAnnotation(OnClick.class);
				if (oc == null) {
					continue;
				}
				m.setAccessible(true);
				View.OnClickListener l = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							m.invoke(activity, v);
						} catch (IllegalAccessException e) {
							throw new RuntimeException(e);
						} catch (InvocationTargetException e) {
							Throwable t = e.getCause();
							throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
						}
					}
				};
				for (int id : oc.value()) {
					View v = activity.findViewById(id);
					if (v != null) {
						v.setOnClickListener(l);
					}
				}
			}
		}
	}
}
