/*
 * Pay activity inheriting all behaviour, unchanged, from UwanChannelWxPay.
 */
package com.calvora.android;

import com.calvora.android.channels.uwan.UwanChannelWxPay;

public class GameBaseWXPayActivity extends UwanChannelWxPay {

}
