package com.rallabex.sdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The JSON mode's body codec on the wire: Base64 of the UTF-8 text.
 */
public class TextCodec {
	public static String encode(String text) {
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	public static String decode(String text) {
		return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
	}
}
