/*
 * Single platform type, Platform_Game, with code 1 and an empty label.
 */
package com.calvora.sdk.context.config;

public enum PlatformType {

	Platform_Game(1, "");

	private int code;

	private String label;

	PlatformType(int code, String label) {
		setCode(code);
		setLabel(label);
	}

	public int getCode() {
		return code;
	}

	/**
	 * Setters change the shared enum constant for every user.
	 */
	public void setCode(int code) {
		this.code = code;
	};

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
