/*
 * An unchecked exception, so callers may throw it without declaring it.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.core.exception;

/**
 * An API or network call failed.
 */
public class ApiException extends RuntimeException {

	public ApiException() {
		super();
	}
}
