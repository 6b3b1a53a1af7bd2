/*
 * Exercises HttpHelper's request and doRequest against an in-process HttpServer on a loopback
 * port. The handler routes by path: /json decodes the body with TextCodec, appends "!" to name,
 * adds 1 to count and encodes the reply; /form echoes the raw body after "got "; /fail answers
 * 500. Each Callback built by collect appends to a synchronized list. Answers arrive on worker
 * threads and are posted back to the main thread, so await idles the main looper while it polls
 * that list.
 */
package com.rallabex.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HttpHelper against a loopback server: JSON mode through TextCodec, form mode and its errors. */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
	private HttpServer server;
	private String base;
	private final List<Object> results = Collections.synchronizedList(new ArrayList<>());

	public static class Reply {
		String name;
		int count;
	}

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and base is built from the port that was
		// actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String path = exchange.getRequestURI().getPath();
			String answer = "";
			int status = 200;
			try {
				if (path.equals("/json")) {
					JSONObject in = new JSONObject(TextCodec.decode(body));
					answer = TextCodec.encode(new JSONObject().put("name", in.getString("name") + "!")
							.put("count", in.getInt("count") + 1).toString());
				} else if (path.equals("/form")) {
					answer = "got " + body;
				} else if (path.equals("/fail")) {
					status = 500;
					answer = "boom";
				}
			} catch (Exception e) {
				// A body that fails to decode, or that lacks name or count, gets 400 with an empty
				// answer.
				status = 400;
			}
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			// A length of -1 tells HttpServer there is no body, which is how the 400 case and
			// unknown paths answer.
			exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private Callback collect(Class<?> type) {
		return new Callback(type) {
			@Override
			public void onSuccess(Object result) {
				// When the callback runs off the main looper, it records a marker text instead of
				// the result, so the assertions also check the thread.
				results.add(Looper.myLooper() == Looper.getMainLooper() ? result : "off main thread");
			}

			@Override
			public void onError(Exception e) {
				results.add("error " + e.getClass().getSimpleName() + " " + e.getMessage());
			}
		};
	}

	private void await(int count) throws InterruptedException {
		// Polls up to 250 rounds of 20 ms, about five seconds, before asserting the count.
		for (int i = 0; i < 250 && results.size() < count; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(count, results.size());
	}

	@Test
	public void jsonModeEncodesTheBodyAndParsesTheAnswer() throws Exception {
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("name", "张三");
		params.put("count", 2);
		HttpHelper.getInstance().request(base + "/json", params, collect(Reply.class));
		await(1);
		Reply reply = (Reply) results.get(0);
		assertEquals("张三!", reply.name);
		assertEquals(3, reply.count);
		// With null params the call ends in onError with a plain Exception that carries the same
		// message as the /fail case below.
		HttpHelper.getInstance().request(base + "/json", null, collect(Reply.class));
		await(2);
		assertEquals("error Exception 返回为空", results.get(1));
	}

	@Test
	public void formModeAnswersTextAndReportsErrors() throws Exception {
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("a", 1);
		params.put("b", "x&y=张");
		HttpHelper.getInstance().doRequest(base + "/form", params, false, collect(String.class));
		await(1);
		// Form mode URL-encodes each value as UTF-8 and ends every pair with "&", and the echoed
		// text ends in a newline; for example "x&y=张" becomes x%26y%3D%E5%BC%A0.
		assertEquals("got a=1&b=x%26y%3D%E5%BC%A0&\n", results.get(0));
		HttpHelper.getInstance().doRequest(base + "/fail", params, false, collect(String.class));
		await(2);
		assertEquals("error Exception 返回为空", results.get(1));
		// A text answer requested as Reply fails Gson parsing and reaches onError as a
		// JsonSyntaxException.
		HttpHelper.getInstance().doRequest(base + "/form", params, false, collect(Reply.class));
		await(3);
		assertTrue(results.get(2).toString().startsWith("error JsonSyntaxException"));
		// Port 1 on loopback normally has no listener, so the connection is refused and onError
		// receives a ConnectException.
		HttpHelper.getInstance().doRequest("http://127.0.0.1:1/none", params, false, collect(String.class));
		await(4);
		assertTrue(results.get(3).toString().startsWith("error ConnectException"));
	}
}
