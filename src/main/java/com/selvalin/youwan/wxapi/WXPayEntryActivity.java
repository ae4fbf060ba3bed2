/*
 * Activity in the wxapi package inheriting all behaviour, unchanged, from WXPaySdkActivity.
 */
package com.selvalin.youwan.wxapi;

import com.calvora.sdk.main.share.WXPaySdkActivity;

public class WXPayEntryActivity extends WXPaySdkActivity {

}
