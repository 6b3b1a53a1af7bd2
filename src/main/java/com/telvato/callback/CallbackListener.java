package com.telvato.callback;

/**
 * Receives every SDK result: a code and its data.
 */
public interface CallbackListener<T> {
	public void callback(int code, T data);
}
