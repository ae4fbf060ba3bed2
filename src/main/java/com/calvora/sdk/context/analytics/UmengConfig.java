/*
 * Holder for the two values the config loader reads from the server: whether analytics is on and
 * the key passed to analytics init.
 */
package com.calvora.sdk.context.analytics;

public class UmengConfig {

	private boolean umengOn;
	
	private String umengSecret;

	public boolean isUmengOn() {
		return umengOn;
	}

	public void setUmengOn(boolean umengOn) {
		this.umengOn = umengOn;
	}

	public String getUmengSecret() {
		return umengSecret;
	}

	public void setUmengSecret(String umengSecret) {
		this.umengSecret = umengSecret;
	}
}
