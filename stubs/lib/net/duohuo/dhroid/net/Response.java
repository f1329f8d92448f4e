// Stand-in for the dhroid library's Response: the body of an HTTP answer, read as plain text
// or parsed with Gson.
package net.duohuo.dhroid.net;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class Response {
	/** The body of the answer (null when the request failed before any answer came). */
	public String result;

	public Response(String result) {
		this.result = result;
	}

	public String plain() {
		return result;
	}

	/** Parses the body with Gson; throws JsonSyntaxException when it is empty or not JSON. */
	public <T> T model(Class<T> cls) {
		T t = new Gson().fromJson(result, cls);
		if (t == null) {
			throw new JsonSyntaxException("empty answer body");
		}
		return t;
	}
}
