/*
 * Stand-in for the wallpaper server that MyApplication points at (http://www.server.example:8080):
 * a small working server on the JDK's own HTTP server. It serves a data folder holding one folder
 * per category, named by the category's code, with a one-line "name" file and the images.
 *   GET /walltone/getCategoryInfo                    [{"cName", "code", "cPath"}, ...]
 *   GET /walltone/GetCategoryImages?categoryCode=C   [{"wPath": "walltone/C/FILE"}, ...]
 *   GET /walltone/C/FILE                             the image
 * Run alone: java stubs/server/stubserver/WallpaperServer.java [data folder] [port]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WallpaperServer {

	public static final int PORT = 8080;

	public static void main(String[] args) throws IOException {
		File data = new File(args.length > 0 ? args[0] : "stubs/server/data");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : PORT;
		start(data, port);
		System.out.println("Wallpaper server on port " + port + ", serving " + data);
	}

	public static HttpServer start(File data, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/walltone", exchange -> {
			try {
				handle(data.getCanonicalFile(), exchange);
			} finally {
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	private static void handle(File data, HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.equals("/walltone/getCategoryInfo")) {
			StringBuilder json = new StringBuilder("[");
			for (File category : sorted(data.listFiles(File::isDirectory))) {
				List<String> images = images(category);
				String name = new String(Files.readAllBytes(new File(category, "name").toPath()),
						StandardCharsets.UTF_8).trim();
				json.append(json.length() > 1 ? "," : "").append("{\"cName\":").append(quote(name))
						.append(",\"code\":").append(quote(category.getName()))
						.append(",\"cPath\":").append(quote(images.isEmpty() ? ""
								: "/" + category.getName() + "/" + images.get(0)))
						.append('}');
			}
			send(exchange, 200, json.append(']').toString().getBytes(StandardCharsets.UTF_8));
		} else if (path.equals("/walltone/GetCategoryImages")) {
			String query = exchange.getRequestURI().getQuery();
			String code = query != null && query.startsWith("categoryCode=")
					? query.substring("categoryCode=".length()) : "";
			File category = new File(data, code);
			StringBuilder json = new StringBuilder("[");
			if (!code.isEmpty() && inside(data, category) && category.isDirectory()) {
				for (String image : images(category)) {
					json.append(json.length() > 1 ? "," : "").append("{\"wPath\":")
							.append(quote("walltone/" + code + "/" + image)).append('}');
				}
			}
			send(exchange, 200, json.append(']').toString().getBytes(StandardCharsets.UTF_8));
		} else {
			File file = new File(data, path.substring("/walltone".length()));
			if (inside(data, file) && file.isFile()) {
				send(exchange, 200, Files.readAllBytes(file.toPath()));
			} else {
				send(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8));
			}
		}
	}

	/** The images of a category folder in name order: every file but "name". */
	private static List<String> images(File category) {
		List<String> names = new ArrayList<>();
		for (File file : sorted(category.listFiles(File::isFile))) {
			if (!file.getName().equals("name")) {
				names.add(file.getName());
			}
		}
		return names;
	}

	private static File[] sorted(File[] files) {
		File[] list = files == null ? new File[0] : files;
		Arrays.sort(list);
		return list;
	}

	private static boolean inside(File data, File file) throws IOException {
		return file.getCanonicalPath().startsWith(data.getPath() + File.separator);
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
