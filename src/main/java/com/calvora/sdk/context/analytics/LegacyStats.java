/*
 * Keeps an older statistics API callable while doing nothing: every method has an empty body, so
 * session, flush and event, purchase and error logging calls ignore their arguments and return at
 * once.
 */
package com.calvora.sdk.context.analytics;

import android.content.Context;

/**
 * No-op statistics hooks.
 */
public class LegacyStats {

    public static void startSession(Context context) {
    }

    public static void endSession(Context context) {
    }

    public static void flush(Context context) {
    }

    @Deprecated
    public static void logEvent(String category, String action, String label) {
    }

    @Deprecated
    public static void logPurchase(String productId, String productName, double amount, String currency, String payType) {
    }

    @Deprecated
    public static void logError(int code, String message) {
    }
}
