// Stand-in for the dhroid library's DhNet: one HTTP request to a URL with form params,
// sent over HttpURLConnection (so the JVM's proxy settings apply) on a
// background pool; the answer goes to the NetTask on the main thread. GET puts the params
// in the query, POST in an application/x-www-form-urlencoded body, upload sends a
// multipart/form-data body with one file part; all in UTF-8. The "...InDialog" forms show
// the dialog_load dialog while the request runs.
package net.duohuo.dhroid.net;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import net.duohuo.dhroid.Const;
import net.duohuo.dhroid.R;

public class DhNet {
	private static final String DEFAULT_MSG = "加载中...";
	private static ExecutorService pool;

	private final String url;
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();

	public DhNet(String url) {
		this.url = url == null ? "" : url.trim();
	}

	/** Adds (or replaces) a param; the value is sent as String.valueOf(value), a null value is not sent. */
	public DhNet addParam(String key, Object value) {
		params.put(key, value);
		return this;
	}

	public DhNet addParams(Map<String, ?> map) {
		if (map != null) {
			params.putAll(map);
		}
		return this;
	}

	public void doGet(NetTask task) {
		run("GET", null, null, task, null);
	}

	public void doGetInDialog(NetTask task) {
		doGetInDialog(DEFAULT_MSG, task);
	}

	public void doGetInDialog(String msg, NetTask task) {
		run("GET", null, null, task, msg);
	}

	public void doPost(NetTask task) {
		run("POST", null, null, task, null);
	}

	public void doPostInDialog(NetTask task) {
		doPostInDialog(DEFAULT_MSG, task);
	}

	public void doPostInDialog(String msg, NetTask task) {
		run("POST", null, null, task, msg);
	}

	/** POSTs a multipart/form-data body: the params as form fields and the file as part {@code name}. */
	public void upload(String name, File file, NetTask task) {
		run("UPLOAD", name, file, task, null);
	}

	private void run(final String method, final String fileName, final File file, final NetTask task,
			String dialogMsg) {
		final Map<String, Object> sent = new LinkedHashMap<String, Object>(params);
		final Handler main = new Handler(Looper.getMainLooper());
		final Dialog dialog = dialogMsg == null ? null : showDialog(task, dialogMsg);
		pool().execute(new Runnable() {
			@Override
			public void run() {
				Response response;
				boolean ok;
				try {
					HttpURLConnection conn = send(method, sent, fileName, file);
					int code = conn.getResponseCode();
					ok = code >= 200 && code < 300;
					InputStream in = ok ? conn.getInputStream() : conn.getErrorStream();
					response = new Response(in == null ? null : readAll(in));
					conn.disconnect();
				} catch (IOException e) {
					response = new Response(null);
					ok = false;
				}
				final Response r = response;
				final boolean success = ok;
				main.post(new Runnable() {
					@Override
					public void run() {
						dismiss(dialog);
						if (task == null) {
							return;
						}
						if (success) {
							task.doInUI(r, 0);
						} else {
							task.onErray(r);
						}
					}
				});
			}
		});
	}

	private HttpURLConnection send(String method, Map<String, Object> sent, String fileName, File file)
			throws IOException {
		String query = encode(sent);
		String target = url;
		if ("GET".equals(method) && query.length() > 0) {
			if (target.indexOf('?') < 0) {
				target += "?";
			} else if (!target.endsWith("?") && !target.endsWith("&")) {
				target += "&";
			}
			target += query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setRequestProperty("Accept-Charset", "UTF-8");
		if ("GET".equals(method)) {
			conn.setRequestMethod("GET");
			return conn;
		}
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		byte[] body;
		if ("POST".equals(method)) {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			body = query.getBytes("UTF-8");
		} else {
			String boundary = "----DhNet" + System.currentTimeMillis();
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			body = multipart(boundary, sent, fileName, file);
		}
		conn.setFixedLengthStreamingMode(body.length);
		OutputStream out = conn.getOutputStream();
		out.write(body);
		out.close();
		return conn;
	}

	private static String encode(Map<String, Object> sent) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : sent.entrySet()) {
			if (e.getValue() == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
		}
		return sb.toString();
	}

	private static byte[] multipart(String boundary, Map<String, Object> sent, String fileName, File file)
			throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, Object> e : sent.entrySet()) {
			if (e.getValue() == null) {
				continue;
			}
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
		}
		if (file != null) {
			String type = URLConnection.guessContentTypeFromName(file.getName());
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileName
					+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
					+ (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		return out.toByteArray();
	}

	private static String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/** Shows the loading dialog when the task's context is a live Activity (a dialog needs one). */
	private static Dialog showDialog(NetTask task, String msg) {
		if (task == null || !(task.ctx instanceof Activity) || ((Activity) task.ctx).isFinishing()) {
			return null;
		}
		Dialog dialog = new Dialog(task.ctx, R.style.myDialog);
		dialog.setContentView(R.layout.dialog_load);
		((TextView) dialog.findViewById(R.id.tv_msg)).setText(msg);
		dialog.show();
		return dialog;
	}

	private static void dismiss(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
				// the activity's window is already gone
			}
		}
	}

	private static synchronized ExecutorService pool() {
		if (pool == null) {
			pool = Executors.newFixedThreadPool(Math.max(1, Const.net_pool_size), new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "DhNet");
					t.setDaemon(true);
					return t;
				}
			});
		}
		return pool;
	}
}
