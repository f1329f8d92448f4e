// Stand-in of the app's backend: the replies it sends (JSON {"code","message","data"}, HTML pages, files).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A reply. JSON replies are {"code":2,"message":"...","data":...}: code 2 is success, the other codes
 * are what each caller reads them as. Null values are left out of the JSON (the app reads a missing
 * field as null).
 */
public final class Reply {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	int status = 200;
	String contentType;
	byte[] body;
	/** The JSON code, for the log; null for other replies. */
	Integer code;

	private Reply(String contentType, byte[] body) {
		this.contentType = contentType;
		this.body = body;
	}

	public static Reply json(int code, String message, Object data) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("code", code);
		m.put("message", message);
		m.put("data", data);
		Reply r = new Reply("application/json; charset=utf-8", GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
		r.code = code;
		return r;
	}

	public static Reply ok(String message, Object data) {
		return json(2, message, data);
	}

	public static Reply fail(int code, String message) {
		return json(code, message, null);
	}

	public static Reply html(int status, String html) {
		Reply r = new Reply("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
		r.status = status;
		return r;
	}

	public static Reply bytes(String contentType, byte[] body) {
		return new Reply(contentType, body);
	}

	/** A JSON object from alternating keys and values, in that order; null values are dropped. */
	public static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] != null) {
				m.put((String) kv[i], kv[i + 1]);
			}
		}
		return m;
	}

	/** The JSON text of the body (for tests and the log). */
	public String text() {
		return new String(body, StandardCharsets.UTF_8);
	}
}
