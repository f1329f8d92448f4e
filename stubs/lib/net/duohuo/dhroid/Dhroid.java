// Stand-in for the dhroid library's Dhroid: the one-time set-up the app calls from
// MyApplication.onCreate. It only records the application context; the network pool is
// built lazily by DhNet from Const.net_pool_size.
package net.duohuo.dhroid;

import android.content.Context;

public class Dhroid {
	static Context appContext;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}
}
