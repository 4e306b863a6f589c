/*
 * Replacement for the app's servers (the bus service at 203.0.113.10:8999 and the other hosts the
 * app names). The app reaches it through the system property app.server (host:port), so every host
 * lands on this one server, which tells requests apart by path (paths that several hosts share,
 * such as /mobile/zsjy.jsp, go by their "method" parameter as they are added). Each answer is
 * computed from the files seeded under stubs/server/data/ (or the folder named by the system
 * property stubserver.data) and the request's parameters, query string and form body alike.
 * Each part of the app's servers is a Part of its own (BusPart: the bus service).
 */
package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityServer {

	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	/** A request as the parts see it: form parameters from the query and a url-encoded body. */
	public static final class Request {
		public final String method, path;
		public final Map<String, String> params;
		public final byte[] body;
		public final Headers headers;

		Request(String method, String path, Map<String, String> params, byte[] body, Headers headers) {
			this.method = method;
			this.path = path;
			this.params = params;
			this.body = body;
			this.headers = headers;
		}
	}

	/** An answer: status, content type, bytes. */
	public static final class Reply {
		public final int status;
		public final String type;
		public final byte[] body;
		/** Extra response headers (e.g. Set-Cookie). */
		public final Map<String, String> headers = new HashMap<>();

		public Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		public static Reply json(String s) {
			return new Reply(200, "application/json;charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** One server of the app's: answers the requests it serves, null for the others. */
	public interface Part {
		Reply answer(Request request);
	}

	private final HttpServer server;
	private final List<Part> parts = new ArrayList<>();

	private CityServer(int port, File data) throws IOException {
		parts.add(new BusPart(data));
		parts.add(new BusInfoPart(data));
		parts.add(new MapPart(data));
		parts.add(new PricePart(data));
		parts.add(new InfoPart(data));
		parts.add(new ZsrdOfficePart(data));
		parts.add(new ZsrdPart(data));
		parts.add(new ZsrdInfoPart(data));

		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts on the loopback address; port 0 takes a free one. */
	public static CityServer start(int port) {
		try {
			return new CityServer(port, new File(System.getProperty("stubserver.data", "stubs/server/data")));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) {
		CityServer s = start(Integer.parseInt(args[0]));
		System.out.println("CityServer listening on 127.0.0.1:" + s.port());
	}

	// ---- dispatch ----

	private void handle(HttpExchange ex) throws IOException {
		Reply reply = null;
		try {
			Map<String, String> params = new HashMap<>();
			byte[] body = ex.getRequestBody().readAllBytes();
			form(ex.getRequestURI().getRawQuery(), params);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type == null || type.contains("x-www-form-urlencoded"))
				form(new String(body, StandardCharsets.UTF_8), params);
			Request request = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath(), params, body,
					ex.getRequestHeaders());
			for (int i = 0; i < parts.size() && reply == null; i++)
				reply = parts.get(i).answer(request);
			if (reply == null)
				reply = new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		} catch (IllegalArgumentException e) {
			reply = new Reply(400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
		}
		ex.getResponseHeaders().set("Content-Type", reply.type);
		reply.headers.forEach(ex.getResponseHeaders()::set);
		ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(reply.body);
		}
	}

	// ---- helpers ----

	/** "yyyy-MM-dd HH:mm:ss" (fractions of a second ignored), or a date alone meaning its midnight. */
	static LocalDateTime time(String s) {
		try {
			return LocalDateTime.parse(s.length() == 10 ? s + " 00:00:00" : s.length() > 19 ? s.substring(0, 19) : s, TIME);
		} catch (DateTimeParseException e) {
			throw new IllegalArgumentException("bad time: " + s);
		}
	}

	/** Rows of a '|'-separated UTF-8 file; blank lines and lines starting with # are skipped. */
	static List<String[]> read(File dir, String name) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(new File(dir, name).toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) continue;
			rows.add(line.split("\\|", -1));
		}
		return rows;
	}

	/** Adds the pairs of an x-www-form-urlencoded string (query or body). */
	static void form(String s, Map<String, String> params) {
		if (s == null) return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}
}
