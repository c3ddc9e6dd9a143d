/*
 * A checked exception, so methods that throw it must declare it.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.core.exception;

/**
 * The push client id is invalid.
 */
public class ClientIdException extends Exception {

	public ClientIdException() {
		super();
	}
}
