/*
 * STAND-IN for the servers the SDK talks to (the game's order server and the aggregator's server,
 * not rebuilt here): one small HTTP server on 127.0.0.1. res/raw/channel points sdk.orderurl and
 * sdk.juheurl at it. Every answer is made from the request it got:
 *   GET  /order                      the order, from its query, plus time and ext
 *   POST .../api_login_check/...     the 8U user for username, token, logintime
 *   POST .../api_get_pre_pay_sign/... a sign (digest) of username, roleid, cporderid, amount
 * A missing field (or a non-positive amount) is answered {"code":1,"msg":...}.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {
	public static final int PORT = 18621;
	private static final String[] ORDER_KEYS = { "uid", "appid", "goodsName", "roleid", "rolename", "rolelevel",
			"serverid", "servername", "cpOrderId", "goodsId", "desc", "count", "quantifier", "money" };

	private final HttpServer server;

	private StandInServer(HttpServer server) {
		this.server = server;
	}

	public static StandInServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", StandInServer::handle);
		server.start();
		return new StandInServer(server);
	}

	public void stop() {
		server.stop(0);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String answer;
		try {
			if (path.equals("/order")) {
				answer = order(fields(exchange.getRequestURI().getRawQuery()));
			} else if (path.contains("/api_login_check/")) {
				answer = loginCheck(fields(body(exchange)));
			} else if (path.contains("/api_get_pre_pay_sign/")) {
				answer = prePaySign(fields(body(exchange)));
			} else {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String order(Map<String, String> query) throws JSONException {
		String missing = missing(query, ORDER_KEYS);
		if (missing != null) {
			return refusal("缺少参数 " + missing);
		}
		JSONObject order = new JSONObject();
		for (String key : ORDER_KEYS) {
			order.put(key, query.get(key));
		}
		order.put("time", String.valueOf(System.currentTimeMillis() / 1000));
		order.put("ext", "order=" + query.get("cpOrderId"));
		return order.toString();
	}

	private static String loginCheck(Map<String, String> form) throws JSONException {
		String missing = missing(form, "username", "token", "logintime");
		if (missing != null) {
			return refusal("缺少参数 " + missing);
		}
		JSONObject user = new JSONObject();
		user.put("uid", "8u" + digest("SHA-256", form.get("username")).substring(0, 12));
		user.put("token", digest("SHA-256", form.get("username") + form.get("token") + form.get("logintime")));
		user.put("username", form.get("username"));
		return new JSONObject().put("code", 0).put("data", user).toString();
	}

	private static String prePaySign(Map<String, String> form) throws JSONException {
		String missing = missing(form, "username", "roleid", "cporderid", "amount");
		if (missing != null) {
			return refusal("缺少参数 " + missing);
		}
		double amount;
		try {
			amount = Double.parseDouble(form.get("amount"));
		} catch (NumberFormatException e) {
			amount = 0;
		}
		if (amount <= 0) {
			return refusal("金额无效 " + form.get("amount"));
		}
		String signed = "username=" + form.get("username") + "&roleid=" + form.get("roleid") + "&cporderid="
				+ form.get("cporderid") + "&amount=" + form.get("amount");
		JSONObject data = new JSONObject().put("sign", digest("MD5", signed));
		return new JSONObject().put("code", 0).put("data", data).toString();
	}

	private static String refusal(String msg) throws JSONException {
		return new JSONObject().put("code", 1).put("msg", msg).toString();
	}

	private static String missing(Map<String, String> fields, String... keys) {
		for (String key : keys) {
			String value = fields.get(key);
			if (value == null || value.isEmpty() || value.equals("null")) {
				return key;
			}
		}
		return null;
	}

	/** key=value&... , percent-decoded (a query and a form body alike). */
	private static Map<String, String> fields(String text) throws UnsupportedEncodingException {
		Map<String, String> fields = new LinkedHashMap<>();
		if (text == null) {
			return fields;
		}
		for (String pair : text.trim().split("&")) {
			String[] kv = pair.split("=", 2);
			fields.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
		}
		return fields;
	}

	private static String body(HttpExchange exchange) throws IOException {
		try (InputStream in = exchange.getRequestBody()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String digest(String algorithm, String text) {
		try {
			byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%0" + hash.length * 2 + "x", new BigInteger(1, hash));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
