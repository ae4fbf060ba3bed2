package com.calvora.sdk.context.order;

import com.calvora.sdk.main.share.PayDomain;

public class PayOrder extends PayDomain {
	public String serverId;
	public String token;
	public String userId;
	public int channel;
	public String roleId;
	public String productId;
	public String productName;
}
