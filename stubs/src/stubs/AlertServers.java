/*
 * Stand-in for the app's distribution, content and statistics servers, which cannot be had here:
 * one JDK HTTP server that answers the endpoints the app calls, under the servers' path prefixes
 * (/smart-dist, /smart-content, /smart-statistics), computing each answer from the request and
 * the data file cities.json. The app reaches it when started with -Dserver.url=<url()>.
 * Start: mvn -q test-compile exec:java -Dexec.mainClass=stubs.AlertServers -Dexec.classpathScope=test
 * (optional -Dexec.arguments=PORT; without it a free port is taken and printed).
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlertServers {

	/** Acks received, as "received|opened deviceGUID messageId", in arrival order. */
	public final List<String> acks = Collections.synchronizedList(new ArrayList<>());

	private final JsonObject data;
	private final HttpServer server;

	interface Answer {
		JsonElement answer(Map<String, String> query, JsonObject body);
	}

	/** An answer with an HTTP error status. */
	static class Failure extends RuntimeException {
		final int status;

		Failure(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	public AlertServers(int port) throws IOException {
		try (Reader reader = new InputStreamReader(AlertServers.class.getResourceAsStream("/cities.json"), StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(reader).getAsJsonObject();
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		route("/smart-dist/services/anonymous/segments/android", this::segments);
		route("/smart-dist/services/anonymous/streets/android", this::streets);
		route("/smart-dist/services/anonymous/polygon/location/android", this::polygon);
		route("/smart-dist/services/anonymous/info/androidtv", this::register);
		route("/smart-content/api/directives/getInstructions", this::instructions);
		route("/smart-statistics/api/devices/deviceReceivedMessage", (q, body) -> ack("received", body));
		route("/smart-statistics/api/devices/deviceOpenedMessage", (q, body) -> ack("opened", body));
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		System.out.println(new AlertServers(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
	}

	private void route(String path, Answer answer) {
		server.createContext(path, exchange -> {
			int status = 200;
			JsonElement result;
			try {
				if (!exchange.getRequestURI().getPath().equals(path)) {
					throw new Failure(404, "no such path");
				}
				JsonObject body = null;
				if ("POST".equals(exchange.getRequestMethod())) {
					body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
				}
				result = answer.answer(query(exchange), body);
			} catch (Failure f) {
				status = f.status;
				result = message(f.getMessage());
			} catch (RuntimeException e) {
				status = 400;
				result = message(String.valueOf(e));
			}
			byte[] bytes = result.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
	}

	private static JsonObject message(String text) {
		JsonObject o = new JsonObject();
		o.addProperty("message", text);
		return o;
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> map = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return map;
	}

	private List<JsonObject> segmentList() {
		List<JsonObject> list = new ArrayList<>();
		data.getAsJsonArray("segments").forEach(e -> list.add(e.getAsJsonObject()));
		return list;
	}

	private JsonObject segment(String id) {
		for (JsonObject s : segmentList()) {
			if (s.get("id").getAsString().equals(id)) {
				return s;
			}
		}
		return null;
	}

	private static String string(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
	}

	private static JsonElement text(JsonObject localized, String locale) {
		if (locale == null || !localized.has(locale)) {
			throw new Failure(400, "unknown locale " + locale);
		}
		return localized.get(locale);
	}

	private boolean isParent(String id) {
		for (JsonObject s : segmentList()) {
			if (s.has("parent") && s.get("parent").getAsString().equals(id)) {
				return true;
			}
		}
		return false;
	}

	private JsonElement segments(Map<String, String> query, JsonObject body) {
		String locale = query.get("locale");
		JsonObject segments = new JsonObject();
		for (JsonObject s : segmentList()) {
			String id = s.get("id").getAsString();
			JsonObject out = new JsonObject();
			out.addProperty("id", id);
			out.add("name", text(s.getAsJsonObject("names"), locale));
			out.add("area", text(data.getAsJsonObject("areas").getAsJsonObject(s.get("area").getAsString()), locale));
			out.addProperty("isParent", isParent(id));
			if (s.has("parent")) {
				out.addProperty("parent", s.get("parent").getAsString());
			}
			out.addProperty("szSeconds", s.get("seconds").getAsString());
			out.addProperty("centerX", s.getAsJsonArray("center").get(0).getAsString());
			out.addProperty("centerY", s.getAsJsonArray("center").get(1).getAsString());
			segments.add(id, out);
		}
		JsonObject result = new JsonObject();
		result.add("segments", segments);
		result.add("version", data.get("version"));
		return result;
	}

	private JsonElement streets(Map<String, String> query, JsonObject body) {
		JsonArray cities = new JsonArray();
		for (JsonObject s : segmentList()) {
			if (s.has("streets")) {
				JsonObject city = new JsonObject();
				city.add("id", s.get("id"));
				city.add("streets", text(s.getAsJsonObject("streets"), query.get("locale")));
				cities.add(city);
			}
		}
		JsonObject result = new JsonObject();
		result.add("cities", cities);
		result.add("streetsFileVersion", data.get("streetsFileVersion"));
		return result;
	}

	/** The segment whose polygon holds the point, a child before its parent; null if none. */
	private JsonObject segmentAt(double x, double y) {
		JsonObject found = null;
		for (JsonObject s : segmentList()) {
			JsonArray polygon = s.getAsJsonArray("polygon");
			boolean inside = false;
			for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
				double xi = polygon.get(i).getAsJsonArray().get(0).getAsDouble(), yi = polygon.get(i).getAsJsonArray().get(1).getAsDouble();
				double xj = polygon.get(j).getAsJsonArray().get(0).getAsDouble(), yj = polygon.get(j).getAsJsonArray().get(1).getAsDouble();
				if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
					inside = !inside;
				}
			}
			if (inside && (found == null || s.has("parent"))) {
				found = s;
			}
		}
		return found;
	}

	private JsonElement polygon(Map<String, String> query, JsonObject body) {
		JsonObject s = segmentAt(Double.parseDouble(query.get("x")), Double.parseDouble(query.get("y")));
		if (s == null) {
			throw new Failure(404, "no segment at this location");
		}
		JsonArray polygons = new JsonArray();
		polygons.add(s.get("polygon"));
		JsonObject result = new JsonObject();
		result.add("polygonPointList", polygons);
		result.add("segmentId", s.get("id"));
		result.add("streetsFileVersion", data.get("streetsFileVersion"));
		return result;
	}

	/** Metres between two [longitude, latitude] points (haversine). */
	private static double distance(double x1, double y1, double x2, double y2) {
		double dLat = Math.toRadians(y2 - y1), dLon = Math.toRadians(x2 - x1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(y1)) * Math.cos(Math.toRadians(y2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	private JsonElement register(Map<String, String> query, JsonObject body) {
		String language = string(body, "language");
		JsonObject result = new JsonObject();
		JsonArray segments = new JsonArray();
		for (JsonElement id : body.getAsJsonArray("segment")) {
			if (segment(id.getAsString()) != null && !segments.contains(new JsonPrimitive(id.getAsString()))) {
				segments.add(id.getAsString());
			}
		}
		int radius = data.get("fenceRadius").getAsInt();
		if (body.has("x") && body.has("y")) {
			double x = body.get("x").getAsDouble(), y = body.get("y").getAsDouble();
			JsonObject here = segmentAt(x, y);
			if (here != null) {
				result.add("segmentId", here.get("id"));
				result.add("areaName", text(here.getAsJsonObject("names"), language));
				result.addProperty("timeToShelter", here.get("seconds").getAsString());
				if (!segments.contains(here.get("id"))) {
					segments.add(here.get("id"));
				}
			}
			JsonArray near = new JsonArray();
			for (JsonObject s : segmentList()) {
				JsonArray c = s.getAsJsonArray("center");
				if (distance(x, y, c.get(0).getAsDouble(), c.get(1).getAsDouble()) <= radius) {
					near.add(s.get("id"));
				}
			}
			result.add("citiesIntersectWithDistance", near);
		}
		result.add("segment", segments);
		result.addProperty("fenceRadius", radius);
		result.add("segmentsVersion", data.get("version"));
		result.add("clientType", body.get("clientType"));
		result.add("accountKey", body.get("deviceGUID"));
		return result;
	}

	private JsonElement instructions(Map<String, String> query, JsonObject body) {
		JsonObject texts = data.getAsJsonObject("instructions");
		JsonArray list = new JsonArray();
		JsonObject segment = segment(query.get("segmentId"));
		if (segment == null) {
			throw new Failure(404, "no segment " + query.get("segmentId"));
		}
		for (JsonElement type : segment.getAsJsonArray("instructions")) {
			JsonObject text = texts.getAsJsonObject(type.getAsString());
			JsonObject out = new JsonObject();
			out.add("type", type);
			out.add("title", text(text.getAsJsonObject("title"), query.get("locale")));
			out.add("text", text(text.getAsJsonObject("text"), query.get("locale")));
			list.add(out);
		}
		JsonObject result = new JsonObject();
		result.add("instructions", list);
		return result;
	}

	private JsonElement ack(String kind, JsonObject body) {
		acks.add(kind + " " + string(body, "deviceGUID") + " " + string(body, "messageId"));
		return new JsonObject();
	}
}
