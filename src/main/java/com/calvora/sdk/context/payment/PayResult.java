/*
 * Mutable carrier from PayManager.buildPayResult to onPayResult; only the fields of the chosen
 * route are filled.
 */
package com.calvora.sdk.context.payment;

import java.util.Map;

public class PayResult
{
  public boolean success;
  public boolean useWechatSdk;
  public Map<String, String> wechatParams;
  public String url;
  public String html;
}
