// Stand-in for the ShareSDK social-share service's ShareSDK entry point. Sharing goes through
// Android's own share sheet (see OnekeyShare), so there is nothing to set up: initSDK only
// records the application context.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	static Context appContext;

	public static void initSDK(Context context) {
		appContext = context.getApplicationContext();
	}
}
