// Stand-in for the dhroid library's NetTask: the callback of a DhNet request. DhNet runs
// the request off the main thread and then calls doInUI (success) or onErray (IO failure or
// a non-2xx answer) on the main thread.
package net.duohuo.dhroid.net;

import android.content.Context;
import android.widget.Toast;

public abstract class NetTask {
	final Context ctx;

	public NetTask(Context context) {
		this.ctx = context;
	}

	/** Called on the main thread with the answer; transfer is 0 (the answer came from the network). */
	public abstract void doInUI(Response response, Integer transfer);

	/** Called on the main thread when the request failed; by default a short toast. */
	public void onErray(Response response) {
		if (ctx != null) {
			Toast.makeText(ctx.getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
		}
	}
}
