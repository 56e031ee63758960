// Stand-in for the wall server behind insert_apps.php and appidselect.php, which can't be had:
// keeps its posts in memory. Start: java stubs/wall/WallServer.java PORT
// The app reaches it through the JVM's proxy setting (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT).
package wall;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WallServer {
	static final int PAGE_SIZE = 10;
	static final String[] KEYS = { "appid", "postid", "poststamp", "comments", "user", "email", "ispublic" };

	public final HttpServer server;
	final List<Map<String, String>> posts = new ArrayList<>();

	public WallServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	synchronized void handle(HttpExchange exchange) throws IOException {
		exchange.getRequestBody().readAllBytes();
		Map<String, String> query = new HashMap<>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] keyValue = pair.split("=", 2);
			query.put(keyValue[0], URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", StandardCharsets.UTF_8));
		}
		String path = exchange.getRequestURI().getPath();
		StringBuilder answer = new StringBuilder();
		if (path.endsWith("/insert_apps.php")) {
			Map<String, String> post = new LinkedHashMap<>();
			for (String key : KEYS) {
				post.put(key, query.getOrDefault(key, ""));
			}
			post.put("postid", String.valueOf(posts.size() + 1));
			post.put("poststamp", String.valueOf(System.currentTimeMillis() / 1000));
			posts.add(post);
			answer.append("1");
		} else if (path.endsWith("/appidselect.php")) {
			List<Map<String, String>> appPosts = new ArrayList<>();
			for (int i = posts.size() - 1; i >= 0; i--) {
				if (posts.get(i).get("appid").equals(query.get("appid"))) {
					appPosts.add(posts.get(i));
				}
			}
			int from = (Integer.parseInt(query.get("pageid")) - 1) * PAGE_SIZE;
			answer.append('[');
			for (int i = from; i < Math.min(from + PAGE_SIZE, appPosts.size()); i++) {
				answer.append(i > from ? ",{" : "{");
				for (String key : KEYS) {
					answer.append(key.equals(KEYS[0]) ? "" : ",").append(quote(key)).append(':').append(quote(appPosts.get(i).get(key)));
				}
				answer.append('}');
			}
			answer.append(']');
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	static String quote(String text) {
		StringBuilder quoted = new StringBuilder("\"");
		for (char c : text.toCharArray()) {
			if (c == '"' || c == '\\') {
				quoted.append('\\').append(c);
			} else if (c < ' ') {
				quoted.append(String.format("\\u%04x", (int) c));
			} else {
				quoted.append(c);
			}
		}
		return quoted.append('"').toString();
	}

	public static void main(String[] args) throws IOException {
		new WallServer(Integer.parseInt(args[0]));
		System.out.println("Wall server on 127.0.0.1:" + args[0]);
	}
}
