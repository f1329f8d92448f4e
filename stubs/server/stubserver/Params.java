// Stand-in of the app's backend: the request params, from the query string and from the body
// (application/x-www-form-urlencoded, UTF-8, or multipart/form-data for uploads).
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** The params of one request; a name sent twice keeps its last value. */
public final class Params {

	/** A file part of a multipart body. */
	public static final class Upload {
		public final String filename;
		public final String contentType;
		public final byte[] bytes;

		Upload(String filename, String contentType, byte[] bytes) {
			this.filename = filename;
			this.contentType = contentType;
			this.bytes = bytes;
		}
	}

	private final Map<String, String> values = new LinkedHashMap<>();
	private final Map<String, Upload> files = new LinkedHashMap<>();

	/** Params from a query string and/or a form body, without a request (tests). */
	public static Params of(String query) {
		Params p = new Params();
		p.addUrlEncoded(query);
		return p;
	}

	static Params read(HttpExchange ex, String rawQuery) throws IOException {
		Params p = new Params();
		p.addUrlEncoded(rawQuery);
		byte[] body;
		try (InputStream in = ex.getRequestBody()) {
			body = in.readAllBytes();
		}
		if (body.length > 0) {
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
				p.addMultipart(body, type);
			} else {
				p.addUrlEncoded(new String(body, StandardCharsets.UTF_8));
			}
		}
		return p;
	}

	private void addUrlEncoded(String s) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			values.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** multipart/form-data: text parts become params (UTF-8), file parts become {@link #file uploads}. */
	private void addMultipart(byte[] body, String contentType) {
		int b = contentType.indexOf("boundary=");
		if (b < 0) {
			return;
		}
		String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
		// ISO-8859-1 keeps one char per byte, so offsets in the text are offsets in the bytes.
		String all = new String(body, StandardCharsets.ISO_8859_1);
		String delim = "--" + boundary;
		int pos = all.indexOf(delim);
		while (pos >= 0) {
			int start = pos + delim.length();
			if (all.startsWith("--", start)) {
				break;
			}
			int headEnd = all.indexOf("\r\n\r\n", start);
			int next = all.indexOf("\r\n" + delim, headEnd < 0 ? start : headEnd);
			if (headEnd < 0 || next < 0) {
				break;
			}
			String head = all.substring(start, headEnd);
			String name = headerParam(head, "name");
			String filename = headerParam(head, "filename");
			byte[] content = all.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
			if (name != null) {
				if (filename != null) {
					String type = "application/octet-stream";
					for (String line : head.split("\r\n")) {
						if (line.toLowerCase().startsWith("content-type:")) {
							type = line.substring(13).trim();
						}
					}
					String fn = new String(filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
					files.put(name, new Upload(fn, type, content));
				} else {
					values.put(name, new String(content, StandardCharsets.UTF_8));
				}
			}
			pos = next + 2;
		}
	}

	private static String headerParam(String head, String key) {
		String k = "; " + key + "=\"";
		int i = head.indexOf(k);
		if (i < 0) {
			return null;
		}
		int end = head.indexOf('"', i + k.length());
		return end < 0 ? null : head.substring(i + k.length(), end);
	}

	/** The trimmed value, or null when missing, empty or the text "null" (what a null param may arrive as). */
	public String get(String name) {
		String v = values.get(name);
		if (v == null) {
			return null;
		}
		v = v.trim();
		return v.isEmpty() || v.equals("null") ? null : v;
	}

	public int intOr(String name, int fallback) {
		String v = get(name);
		if (v == null) {
			return fallback;
		}
		try {
			return (int) Double.parseDouble(v);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** A number, or null when missing or not a number. */
	public Double number(String name) {
		String v = get(name);
		if (v == null) {
			return null;
		}
		try {
			return Double.valueOf(v);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** A copy of every value as sent. */
	public Map<String, String> values() {
		return new LinkedHashMap<>(values);
	}

	/** An uploaded file part, or null. */
	public Upload file(String name) {
		return files.get(name);
	}

	public Map<String, Upload> files() {
		return files;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(values.toString());
		for (Map.Entry<String, Upload> e : files.entrySet()) {
			sb.append(" +file ").append(e.getKey()).append('=').append(e.getValue().filename)
					.append(" (").append(e.getValue().bytes.length).append(" bytes)");
		}
		return sb.toString();
	}
}
