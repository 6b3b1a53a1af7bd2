/*
 * A checked exception carrying only a message, with no cause.
 */
package com.telvato.exception;

public class ArgsTypeErrorException extends Exception {
	public ArgsTypeErrorException(String message) {
		super(message);
	}
}
