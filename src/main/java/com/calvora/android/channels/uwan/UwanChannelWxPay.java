/*
 * Activity inheriting all behaviour, unchanged, from the SDK's WXPaySdkActivity.
 */
package com.calvora.android.channels.uwan;

import com.calvora.sdk.main.share.WXPaySdkActivity;

public class UwanChannelWxPay extends WXPaySdkActivity {


}
