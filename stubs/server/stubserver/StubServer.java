// Stand-in of the app's backend (the JsonAction_* API that HttpUrl names, at
// https://www.server.example/loveToLearn/, images at https://www.server.example/), which cannot be had.
// In memory, seeded from stubs/server/data/seed.json; the app reaches it through the JVM's proxy setting,
// over TLS with a certificate for www.server.example that keytool makes at each start.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The HTTPS side: one handler for every path, a routing table from action name ("JsonAction_xxx") to
 * {@link Handler}, the image files, and the request log on stderr. Each API class registers its
 * endpoints in {@link #ROUTES}; a later area adds its class to the static block below.
 */
public final class StubServer {

	/** An endpoint: computes the reply from the request's params and the store. */
	public interface Handler {
		Reply handle(Params p, Store s) throws Exception;
	}

	/** Action name (e.g. "JsonAction_queryFirstPage") to its handler. */
	static final Map<String, Handler> ROUTES = new HashMap<>();

	static {
		HomeApi.register(ROUTES);
		AccountApi.register(ROUTES);
		CourseApi.register(ROUTES);
		SearchApi.register(ROUTES);
		ReviewApi.register(ROUTES);
		ProfileApi.register(ROUTES);
		MineApi.register(ROUTES);
	}

	private static volatile Store store = Store.load();
	private static HttpsServer server;
	private static ServerSocket proxy;
	private static SSLContext tls;
	private static int appPort = -1;

	private StubServer() {
	}

	/** The live store (replaced by {@link #reset()}). */
	public static Store store() {
		return store;
	}

	/** The last SMS code sent to the number and not used yet, or null (for tests). */
	public static String lastSms(String mobile) {
		synchronized (StubServer.class) {
			return store.smsCodes.get(mobile);
		}
	}

	/** Reseeds the store from the data file: every account, record, code and report made since is gone. */
	public static void reset() {
		synchronized (StubServer.class) {
			store = Store.load();
		}
	}

	/**
	 * Starts the server on a free port of 127.0.0.1, and the proxy that leads to it on the given
	 * port (0 = a free port), and returns the proxy's port. Its threads are daemons, so it never
	 * keeps a JVM alive by itself.
	 */
	public static synchronized int start(int port) throws IOException {
		if (tls == null) {
			tls = tls();
		}
		final HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		s.setHttpsConfigurator(new HttpsConfigurator(tls));
		s.createContext("/", StubServer::serve);
		ExecutorService pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		s.setExecutor(pool);
		// The dispatcher thread takes its daemon flag from the thread that starts it.
		Thread starter = daemon(s::start);
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		server = s;
		final ServerSocket px = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		proxy = px;
		daemon(() -> {
			while (!px.isClosed()) {
				try {
					Socket app = px.accept();
					pool.execute(() -> tunnel(app, s.getAddress().getPort()));
				} catch (IOException e) {
					// closed by stop()
				}
			}
		});
		int p = px.getLocalPort();
		log("listening on https://www.server.example/ through the proxy http://127.0.0.1:" + p + "/");
		return p;
	}

	/**
	 * A key pair and certificate for www.server.example, made by the JDK's keytool; the context
	 * serves with them and trusts only them.
	 */
	private static SSLContext tls() throws IOException {
		File ks = File.createTempFile("stub-server", ".p12");
		ks.delete();
		ks.deleteOnExit();
		char[] pass = "stub-server".toCharArray();
		try {
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-keystore", ks.getPath(), "-storepass", new String(pass), "-alias", "server", "-keyalg", "EC",
					"-dname", "CN=www.server.example", "-ext", "SAN=dns:www.server.example", "-validity", "3650")
					.redirectErrorStream(true).start();
			String out = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool: " + out);
			}
			KeyStore k = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(ks)) {
				k.load(in, pass);
			}
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(k, pass);
			TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trust.init(k);
			SSLContext c = SSLContext.getInstance("TLS");
			c.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
			return c;
		} catch (GeneralSecurityException | InterruptedException e) {
			throw new IOException(e);
		}
	}

	/**
	 * One connection to the proxy: it takes the CONNECT request (the JVM sends one for each https
	 * connection through a proxy), answers it and then passes the bytes both ways to the server.
	 */
	private static void tunnel(Socket app, int serverPort) {
		try (Socket a = app; Socket srv = new Socket(InetAddress.getLoopbackAddress(), serverPort)) {
			InputStream in = a.getInputStream();
			// The request ends at its empty line: four CR and LF in a row.
			for (int n = 0, c; n < 4 && (c = in.read()) >= 0;) {
				n = c == '\r' || c == '\n' ? n + 1 : 0;
			}
			a.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			Thread back = daemon(() -> pass(srv, a));
			pass(a, srv);
			back.join();
		} catch (IOException | InterruptedException e) {
			// the app or the server closed the connection
		}
	}

	private static void pass(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException e) {
			// the other side is gone
		}
	}

	private static Thread daemon(Runnable r) {
		Thread t = new Thread(r, "stub-server");
		t.setDaemon(true);
		t.start();
		return t;
	}

	/**
	 * For tests and the app's start: starts the server once per JVM, points the JVM's https proxy
	 * at it and has https connections trust its certificate, so the app's requests to
	 * www.server.example reach it. Later calls return the same port.
	 */
	public static synchronized int startForApp() throws IOException {
		if (appPort < 0) {
			appPort = start(0);
		}
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(appPort));
		System.setProperty("http.nonProxyHosts", "");
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		return appPort;
	}

	/** Stops the server started last (tests that started it with {@link #start(int)}). */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			try {
				proxy.close();
			} catch (IOException e) {
				// already closed
			}
			if (proxy.getLocalPort() == appPort) {
				appPort = -1;
			}
			server = null;
		}
	}

	/** Runs the server alone: port from args[0] (default 8080), until killed. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		start(port);
		Thread.currentThread().join();
	}

	static void log(String line) {
		System.err.println("[stub-server] " + line);
	}

	private static void serve(HttpExchange ex) throws IOException {
		Reply reply;
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getRawQuery();
		String rest = path.startsWith("/loveToLearn/") ? path.substring("/loveToLearn/".length())
				: path.startsWith("/") ? path.substring(1) : path;
		try {
			if (rest.startsWith("img/") || rest.startsWith("upload/")) {
				reply = fileReply(rest);
				log(ex.getRequestMethod() + " /" + rest + " -> " + reply.status);
			} else {
				// A URL written without "?" (HttpUrl.FREELISTEN, RECOMEND) may get its params after "&".
				String action = rest.trim();
				int amp = action.indexOf('&');
				if (amp >= 0) {
					String more = ex.getRequestURI().getRawPath();
					more = more.substring(more.indexOf('&') + 1);
					query = query == null ? more : more + "&" + query;
					action = action.substring(0, amp).trim();
				}
				Params params = Params.read(ex, query);
				Handler h = ROUTES.get(action);
				if (h == null) {
					reply = Reply.fail(1, "未知接口: " + action);
					reply.status = 404;
				} else {
					synchronized (StubServer.class) {
						reply = h.handle(params, store);
					}
				}
				log(ex.getRequestMethod() + " " + action + " " + params + " -> "
						+ (reply.code != null ? "code " + reply.code : reply.status + " " + reply.contentType));
			}
		} catch (Exception e) {
			log("error on " + path + ": " + e);
			e.printStackTrace();
			reply = Reply.fail(1, "服务器错误");
			reply.status = 500;
		}
		ex.getResponseHeaders().set("Content-Type", reply.contentType);
		byte[] body = reply.body;
		ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Reply fileReply(String path) {
		byte[] bytes = store.file(path);
		if (bytes == null) {
			Reply r = Reply.html(404, "<html><body>没有这个文件</body></html>");
			return r;
		}
		String type = path.endsWith(".png") ? "image/png"
				: path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
		return Reply.bytes(type, bytes);
	}
}
