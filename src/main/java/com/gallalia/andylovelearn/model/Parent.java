package com.gallalia.andylovelearn.model;

/**
 * Base of every server reply: code 2 means success, and message is the text the server sends
 * for the user. Subclasses add their own data field.
 */
public class Parent {
	/**
	 * An int field, so it is 0 when a reply has no code. Callers treat every code but 2 as
	 * failure.
	 */
	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
