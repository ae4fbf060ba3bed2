/*
 * Public-field holder for a payment request, handed unchanged to the loaded channel's pay method.
 */
package com.calvora.android.domain;

public class GameDomainPay {
	
	public String attach;
	public String notifyUrl;
	public String outTradeNo;
	public String paymentId;
	public String paymentMeta;
	
	public int total_fee; 
	public String roleLevel;
	public String roleVipLevel;
}
