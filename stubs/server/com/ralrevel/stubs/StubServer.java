/*
 * Stand-in for the remote services the app calls (its own city service on appserver.example, CityGrid ads,
 * reviews, parking, traffic cameras, monorail stops, weather, geonames, geocoding, directions, poker feed).
 * One JDK HTTP server on 127.0.0.1:80; stubs/hosts maps the app's host names here. Every answer is computed
 * from the request over the small data files in stubs/data/.
 */
package com.ralrevel.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class StubServer {

	private static HttpServer server;

	/** Starts the server once; a sandbox that finds it running uses that one. */
	public static synchronized void start() throws IOException {
		if (server != null)
			return;
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		} catch (java.net.BindException e) {
			return; // already serving: started by another test sandbox of this run
		}
		register(server);
		server.start();
	}

	static void register(HttpServer s) {
		PlaceEndpoints.register(s);
		OtherEndpoints.register(s);
	}

	/** Query string (and a form-encoded POST body) as a map, URL-decoded. */
	public static Map<String, String> query(HttpExchange ex) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		parse(ex.getRequestURI().getRawQuery(), map);
		if ("POST".equalsIgnoreCase(ex.getRequestMethod()))
			parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), map);
		return map;
	}

	private static void parse(String raw, Map<String, String> map) {
		if (raw == null)
			return;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			} catch (IllegalArgumentException e) {
				map.put(key, value);
			} catch (java.io.UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Great-circle distance in miles. */
	public static double miles(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** Rows of a tab-separated file in stubs/data/ whose first line names the columns. */
	public static List<Map<String, String>> rows(String file) throws IOException {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		List<String> lines = Files.readAllLines(dataFile(file), StandardCharsets.UTF_8);
		String[] head = lines.get(0).split("\t", -1);
		for (String line : lines.subList(1, lines.size())) {
			if (line.trim().length() == 0)
				continue;
			String[] cells = line.split("\t", -1);
			Map<String, String> row = new HashMap<String, String>();
			for (int i = 0; i < head.length; i++)
				row.put(head[i], i < cells.length ? cells[i] : "");
			rows.add(row);
		}
		return rows;
	}

	public static Path dataFile(String file) {
		return Paths.get(System.getProperty("stubs.data", "stubs/data"), file);
	}

	public static void send(HttpExchange ex, String contentType, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
		ex.sendResponseHeaders(200, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** Adds a handler that answers 500 with the message when it throws, so a fault shows in the app's log. */
	public static void handle(HttpServer s, String path, final HttpHandler h) {
		s.createContext(path, new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				try {
					h.handle(ex);
				} catch (RuntimeException e) {
					byte[] msg = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
					ex.sendResponseHeaders(500, msg.length);
					ex.getResponseBody().write(msg);
					ex.close();
				}
			}
		});
	}
}
