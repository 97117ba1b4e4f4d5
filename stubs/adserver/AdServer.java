/*
 * Stand-in for the publisher's ad server (ads.example and counter.example in the code), which
 * can't be had here: a small HTTP server on a free loopback port. The code's own URLs stay as
 * they are; useAsProxy() points the JVM's standard http proxy settings at this server.
 * It holds one ad, set by whoever starts it: /w/BasCount/adcheck answers flag "1" with that ad,
 * or flag "0"; AD_PICTURE_PATH serves its placeholder picture (home_ad.png beside this file);
 * /w/BasCount/moregames answers a short page; every path asked for is counted apart.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AdServer {
	public static final String AD_PICTURE_PATH = "/pic/home_ad.png";
	public static final String AD_PICTURE_URL = "http://ads.example" + AD_PICTURE_PATH;
	public static final String FREE_URL = "market://details?id=com.example.freegame";
	/** The picture's close and free areas, in its 320x480 coordinates. */
	public static final String CLOSE_POS = "274,6,313,43";
	public static final String FREE_POS = "12,428,106,467";

	private final HttpServer server;
	private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
	private final boolean showAd;
	private final int showTime;

	/** Starts the server; with showAd, adcheck offers the ad, shown every time for showTime ms. */
	public AdServer(boolean showAd, int showTime) throws IOException {
		this.showAd = showAd;
		this.showTime = showTime;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() { return server.getAddress().getPort(); }

	/** Sends every plain http request of this JVM to this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(getPort()));
	}

	/** How many requests came for the path. */
	public int count(String path) {
		AtomicInteger n = counts.get(path);
		return n == null ? 0 : n.get();
	}

	public void stop() { server.stop(0); }

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		counts.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
		if (path.equals("/w/BasCount/adcheck")) {
			String json = showAd
					? "{\"flag\":\"1\",\"adurl\":\"" + AD_PICTURE_URL + "\",\"freeurl\":\"" + FREE_URL
						+ "\",\"closepos\":\"" + CLOSE_POS + "\",\"freepos\":\"" + FREE_POS
						+ "\",\"art\":\"1,1," + showTime + "\"}"
					: "{\"flag\":\"0\"}";
			reply(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
		} else if (path.equals(AD_PICTURE_PATH)) {
			try (InputStream in = AdServer.class.getResourceAsStream("home_ad.png")) {
				reply(exchange, 200, "image/png", in.readAllBytes());
			}
		} else if (path.equals("/w/BasCount/moregames")) {
			reply(exchange, 200, "text/html",
					"<html><body><h1>More games</h1></body></html>".getBytes(StandardCharsets.UTF_8));
		} else {
			reply(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
