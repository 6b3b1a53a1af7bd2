package com.rallabex.sdk.util;

import java.lang.reflect.Type;

/**
 * Result of an HttpHelper request, on the main thread. type is String.class for the answer's
 * text, or the type Gson parses the answer into.
 */
public abstract class Callback {
	public final Type type;

	public Callback(Type type) {
		this.type = type;
	}

	public abstract void onSuccess(Object result);

	public abstract void onError(Exception e);
}
