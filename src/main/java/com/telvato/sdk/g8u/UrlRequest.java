package com.telvato.sdk.g8u;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * Plain HTTP GET for the game's order server.
 */
public class UrlRequest {

	/**
	 * Returns the body of the answer. What is left of non-ASCII text in the URL is sent
	 * percent-encoded; escapes already in it are kept.
	 */
	public static String request(String url) throws Exception {
		String encoded = new URI(url).toASCIIString();
		HttpURLConnection connection = (HttpURLConnection) new URL(encoded).openConnection();
		connection.setConnectTimeout(5 * 1000);
		connection.setReadTimeout(5 * 1000);
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
