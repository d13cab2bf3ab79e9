/*
 * A plain stand-in for the game's server and its image host, which can't be had here.
 * A POST to .../dbconnection.jsp answers 200 with the posted parameters as its body; a GET for
 * .../apps/deathgame/<name>.png answers with <name>.png from the given folder, or 404.
 * The image host is reached through it as an HTTP proxy (http.proxyHost/http.proxyPort).
 * On its own: java stubs/GameServerStub.java PORT FOLDER
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * One root handler, bound to loopback only, answers every request; any other method or path, or a
 * missing file, gets 404 with no body.
 */
public class GameServerStub {

	private static final String IMAGE_PATH = "/apps/deathgame/";

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), args[1]);
		System.out.println("GameServerStub on 127.0.0.1:" + server.getAddress().getPort());
	}

	public static HttpServer start(int port, String folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> answer(exchange, folder));
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, String folder) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = null;

		if ("POST".equals(exchange.getRequestMethod()) && path.endsWith("/dbconnection.jsp")) {
			body = exchange.getRequestBody().readAllBytes();
		} else if (path.startsWith(IMAGE_PATH) && path.endsWith(".png")) {
			File file = new File(folder, path.substring(IMAGE_PATH.length()));
			if (file.isFile())
				body = Files.readAllBytes(file.toPath());
		}

		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null)
			exchange.getResponseBody().write(body);
		exchange.close();
	}
}
