/*
 * Adds a name to DialogBase and changes dismissal: dismiss always goes through dismissDialog,
 * which dismisses the Dialog without the base checks and then drops it. The protected constructors
 * fill in defaults (transparent, style 0, not cancelable, windowFlags 0) for any value they do not
 * take.
 */
package com.calvora.sdk.context.pay;

import android.app.Activity;
import android.view.View;

public class NamedDialog extends DialogBase {
    private String name;
    protected NamedDialog(String name, Activity activity, int windowFlags) {
        this(name, activity, true, 0, false, windowFlags);
    }

    protected NamedDialog(String name, Activity activity) {
        this(name, activity, true, 0, false, 0);
    }

    protected NamedDialog(String name, Activity activity, boolean transparent, int style, boolean cancelable) {
        this(name, activity, transparent, style, cancelable, 0);
    }

    /**
     * All the other constructors lead here, and the name is stored only after the base constructor
     * has already run createView.
     */
    private NamedDialog(String name, Activity activity, boolean transparent, int style, boolean cancelable, int windowFlags) {
        super(activity, transparent, style, cancelable, windowFlags);
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * 取消dialog，添加判空是为了防止现场被销毁
     * @param cancel 是否取消
     */
    public void dismissDialog(boolean cancel) {
        // Drops the Dialog after dismissing it, so later show and dismiss calls on this instance
        // do nothing.
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    @Override
    public void dismiss() {
        this.dismissDialog(false);
    }

    @Override
    protected View createView() {
        return null;
    }
}
