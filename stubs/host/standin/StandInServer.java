/*
 * Plumbing shared by the stand-in servers (the real servers are not rebuilt here): an HTTP server
 * on this machine's loopback address that reads each request's query and form-encoded body, keeps
 * it in memory, prints it and answers with what the subclass computes from it. A page fetched by
 * the device's browser (GET) is printed and sent on where the subclass says, else not found.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public abstract class StandInServer implements HttpHandler {
	private final String name;
	private final int port;
	private HttpServer server;
	/** Every request received, oldest first: its query and form fields by name. */
	public final List<Map<String, String>> received = new ArrayList<Map<String, String>>();

	protected StandInServer(String name, int port) {
		this.name = name;
		this.port = port;
	}

	public synchronized void start() throws Exception {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", this);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
	}

	/** Stops listening, so the server is unreachable until start() is called again. */
	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Answers the request; null answers HTTP 500. */
	protected abstract String answer(Map<String, String> request);

	/** Where the page at that path is sent on to (HTTP 302), or null when none is served there. */
	protected String redirect(String path) {
		return null;
	}

	@Override
	public void handle(HttpExchange exchange) {
		try {
			if (exchange.getRequestMethod().equals("GET")) {
				String location = redirect(exchange.getRequestURI().getPath());
				System.out.println(name + " <- GET " + exchange.getRequestURI() + (location == null ? " (not found)" : " -> " + location));
				if (location != null) {
					exchange.getResponseHeaders().set("Location", location);
				}
				exchange.sendResponseHeaders(location == null ? 404 : 302, -1);
				return;
			}
			Map<String, String> request = new LinkedHashMap<String, String>();
			parse(exchange.getRequestURI().getRawQuery(), request);
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			parse(body.toString("UTF-8"), request);
			synchronized (received) {
				received.add(request);
			}
			System.out.println(name + " <- " + describe(request));
			String reply = answer(request);
			byte[] bytes = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(reply == null ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			exchange.close();
		}
	}

	/** How a request is printed; by default all its fields. */
	protected String describe(Map<String, String> request) {
		return request.toString();
	}

	public int receivedCount() {
		synchronized (received) {
			return received.size();
		}
	}

	private static void parse(String form, Map<String, String> into) throws Exception {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}
}
