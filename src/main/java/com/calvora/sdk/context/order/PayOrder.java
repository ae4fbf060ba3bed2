/*
 * Payment request extended with server, role, product and channel fields; SdkController.pay fills
 * these in and sets channel to 1.
 */
package com.calvora.sdk.context.order;

import com.calvora.sdk.main.share.PayDomain;

public class PayOrder extends PayDomain {
	public String roleId;
	public String serverName;
	public String serverId;
	public int channel;
	public String roleName;
	public String productId;
	public String productName;
}
