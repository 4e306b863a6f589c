/*
 * Checked exception whose four constructors pass an optional message and cause straight to
 * Exception.
 */
package com.ellaza.mapdal;

public class InitializationException extends Exception {

	private static final long serialVersionUID = 1L;

	public InitializationException() {
	}

	public InitializationException(String detailMessage) {
		super(detailMessage);
	}

	public InitializationException(Throwable throwable) {
		super(throwable);
	}

	public InitializationException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
