package com.calvonia.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Replacement for the servers the plug-in calls and that can't be had here: the network-time
 * lookup (any path: a 200 with a Date header) and the IP-country lookup (/country, /json). Start
 * it with `java -cp target/classes com.calvonia.stubserver.StubServer [port]` and point the
 * plug-in at it with -Dadplugin.server=http://127.0.0.1:port.
 */
public class StubServer {
	public static final int DEFAULT_PORT = 8765;
	private static HttpServer server;

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("stub server on http://127.0.0.1:" + server.getAddress().getPort());
	}

	/**
	 * Starts the server once per process; a port already taken is taken as this server running.
	 */
	public static synchronized void start(int port) throws IOException {
		if (server != null) {
			return;
		}
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (BindException e) {
			return;
		}
		server.createContext("/", StubServer::time);
		server.createContext("/country", StubServer::country);
		server.createContext("/json", StubServer::country);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** The HttpServer adds the Date header to every answer. */
	private static void time(HttpExchange exchange) throws IOException {
		send(exchange, 200, "text/plain", "ok");
	}

	/**
	 * The country of this machine's locale ("US" when it names none, or -Dstubserver.country),
	 * under both keys the plug-in's lookups read.
	 */
	private static void country(HttpExchange exchange) throws IOException {
		String country = Locale.getDefault().getCountry();
		country = System.getProperty("stubserver.country", country.isEmpty() ? "US" : country);
		send(exchange, 200, "application/json", "{\"countryCode\":\"" + country + "\",\"country\":\"" + country + "\"}");
	}

	static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
