// Stand-in for the Umeng update service's UmengUpdateAgent: there is no update server to ask,
// so update finds no newer version and shows nothing.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static void update(Context context) {
		// no update available: nothing to show
	}
}
