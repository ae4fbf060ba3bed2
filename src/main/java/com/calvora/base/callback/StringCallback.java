/*
 * Single-method callback that hands back a string result, as ChannelsManager.dispatch passes to
 * the channel.
 */
package com.calvora.base.callback;

public interface StringCallback {

  public void onResult(String value);
}
