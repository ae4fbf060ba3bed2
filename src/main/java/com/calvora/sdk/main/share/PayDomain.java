package com.calvora.sdk.main.share;

/**
 * All fields are public; unset strings stay null and total_fee stays 0.
 */
public class PayDomain {

    public String notifyUrl;
    public String paymentId;// "":"商品编号
    public String paymentMeta;// "":"商品名"
    public int total_fee;//商品价格
    public String roleLevel;// "":角色等级,
    public String roleVipLevel;// "":角色vip等级,
    public String attach;// "":cp的产生支付账号时的支付ID,
    public String outTradeNo;// "":订单号,
}
