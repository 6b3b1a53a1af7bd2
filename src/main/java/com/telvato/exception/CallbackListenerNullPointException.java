/*
 * A checked exception holding a message only; callers must declare or catch it.
 */
package com.telvato.exception;

public class CallbackListenerNullPointException extends Exception {
	public CallbackListenerNullPointException(String message) {
		super(message);
	}
}
