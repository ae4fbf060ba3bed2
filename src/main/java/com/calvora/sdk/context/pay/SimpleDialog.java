/*
 * Abstract NamedDialog with style 0, not cancelable, and transparency chosen by the caller.
 */
package com.calvora.sdk.context.pay;

import android.app.Activity;

/**
 * 一个简单的dialog
 */
public abstract class SimpleDialog extends NamedDialog {
    protected SimpleDialog(String name, Activity activity, boolean transparent) {
        super(name, activity, transparent, 0, false);
    }
}
