package com.calvonia.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement for the servers the plug-in calls and that can't be had here: the network-time
 * lookup (any path: a 200 with a Date header), the IP-country lookup (/country, /json) and the
 * purchase verification (/android/inapppurchase, /android/subscription) and the promotion server
 * (app-wall and push-ad XML, images: files under stubs/promotion, read from the working directory,
 * so run it from the project root). Start
 * it with `java -cp target/classes com.calvonia.stubserver.StubServer [port]` and point the
 * plug-in at it with -Dadplugin.server=http://127.0.0.1:port.
 */
public class StubServer {
	public static final int DEFAULT_PORT = 8765;
	private static final Path PROMOTION = Paths.get("stubs", "promotion");
	private static HttpServer server;
	private static final Set<String> verifiedOrders = new HashSet<>();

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
		server.createContext("/android/inapppurchase", StubServer::verify);
		server.createContext("/android/subscription", StubServer::verify);
		server.createContext("/interstitiel_android", StubServer::promotion);
		server.createContext("/interstitiel_android_landscape", StubServer::promotion);
		server.createContext("/iphone/pushnotification/interstitiel_android.php", StubServer::promotion);
		server.createContext("/img/", StubServer::image);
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

	/**
	 * Purchase verification from the request's headers: a purchase of this app (purchaseinfo's
	 * packageName = userinfo's bundleid), in state purchased (0) and signed (userinfo's signature
	 * is only checked to be there: no store key is at hand) answers result 0 for a new order and 2
	 * for one seen before; any other answers 1. The orderid answered is the purchase's orderId, or
	 * its purchaseTime when that is empty. No purchaseinfo: 400.
	 */
	private static void verify(HttpExchange exchange) throws IOException {
		String purchase = exchange.getRequestHeaders().getFirst("purchaseinfo");
		String user = exchange.getRequestHeaders().getFirst("userinfo");
		if (purchase == null) {
			send(exchange, 400, "text/plain", "no purchaseinfo");
			return;
		}
		String orderId = field(purchase, "orderId");
		if (orderId.isEmpty()) {
			orderId = field(purchase, "purchaseTime");
		}
		boolean valid = user != null && field(purchase, "packageName").equals(field(user, "bundleid"))
				&& "0".equals(field(purchase, "purchaseState")) && !field(user, "signature").isEmpty();
		int result;
		synchronized (verifiedOrders) {
			result = !valid ? 1 : verifiedOrders.add(orderId) ? 0 : 2;
		}
		send(exchange, 200, "application/json", "{\"result\":" + result + ",\"orderid\":\"" + orderId + "\"}");
	}

	/** The first string or integer value of key in a JSON text, unescaped enough for ids; "" when absent. */
	private static String field(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|-?[0-9]+)").matcher(json);
		if (!m.find()) {
			return "";
		}
		return m.group(2) != null ? m.group(2).replace("\\/", "/").replace("\\\"", "\"") : m.group(1);
	}

	/**
	 * With ?app=NAME the push-ad campaign (app "bad": one with a non-integer type, which the parser
	 * refuses), without it the app wall; its image URLs are pointed at the host the request named.
	 */
	private static void promotion(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		String file = query == null ? "appwall.xml" : ("&" + query + "&").contains("&app=bad&") ? "bad.xml" : "pushad.xml";
		String xml = new String(Files.readAllBytes(PROMOTION.resolve(file)), StandardCharsets.UTF_8);
		String host = exchange.getRequestHeaders().getFirst("Host");
		send(exchange, 200, "text/xml", xml.replaceAll("http://[^/<]+/img/", "http://" + host + "/img/"));
	}

	/** A file of stubs/promotion/img, with its exact length. */
	private static void image(HttpExchange exchange) throws IOException {
		Path file = PROMOTION.resolve("img").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
		if (Files.isRegularFile(file)) {
			send(exchange, 200, "image/png", Files.readAllBytes(file));
		} else {
			send(exchange, 404, "text/plain", "no such image");
		}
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
