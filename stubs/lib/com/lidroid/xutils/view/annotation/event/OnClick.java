// Stand-in for the xUtils library's @OnClick: marks an Activity method taking a View that
// ViewUtils.inject sets as the click handler of the view(s) with the given id(s).
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnClick {
	int[] value();
}
