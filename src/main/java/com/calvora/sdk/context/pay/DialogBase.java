/*
 * Base for the SDK's dialogs. The constructor calls onInit, then the subclass's createView, and
 * wraps the returned view in an Android Dialog with no title, centered, with an optional
 * transparent background and the given cancelability. show and dismiss do nothing when the dialog
 * is null or the activity is finishing. showTip and hideTip keep at most one tip dialog per
 * instance.
 */
package com.calvora.sdk.context.pay;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

public abstract class DialogBase {
    protected final Activity activity;
    protected Dialog dialog;
    protected View contentView;
    private SendCodeButtonView tipDialog;
    protected final int windowFlags;

    /**
     * Hook run inside the constructor before createView; an override runs before the subclass's
     * own constructor body and field initializers.
     */
    protected void onInit() {
    }

    /**
     * 父类构造方法
     * @param activity 当前activity
     * @param transparent 是否透明
     * @param style 样式
     * @param cancelable 是否可以消失
     * @param windowFlags 窗口标志
     */
    protected DialogBase(Activity activity, boolean transparent, int style, boolean cancelable, int windowFlags) {
        this.activity = activity;
        this.windowFlags = windowFlags;
        onInit();
        this.contentView = createView();
        // style 1 selects the full-screen no-title theme; every other value uses the default
        // dialog theme.
        if (style == 1) {
            this.dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        } else {
            this.dialog = new Dialog(activity);
        }

        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(this.contentView);
        this.dialog.setCancelable(cancelable);
        Window window = this.dialog.getWindow();
        if (transparent) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        window.setGravity(Gravity.CENTER);
    }

    /**
     * 显示dialog，添加判空是为了防止现场被销毁
     */
    public void show() {
        if (this.dialog != null) {
            if (this.activity != null && !this.activity.isFinishing()) {
                this.dialog.show();
            }
        }
    }

    /**
     * 取消dialog，添加判空是为了防止现场被销毁
     */
    public void dismiss() {
        if (this.dialog != null) {
            // Only a dialog that is showing on a live activity is dismissed; otherwise the call
            // does nothing.
            if (this.dialog.isShowing() && this.activity != null && !this.activity.isFinishing()) {
                this.dialog.dismiss();
            }
        }
    }

    /**
     * 显示界面文字
     * @param message 提示信息
     */
    public void showTip(String message) {
        // Any previous tip is dismissed first, so repeated calls replace the tip instead of
        // stacking them.
        this.hideTip();
        this.tipDialog = new SendCodeButtonView(this.activity);
        this.tipDialog.setButtonText(message);
        this.tipDialog.show();
    }

    /**
     * 取消提示框
     */
    public void hideTip() {
        if(this.tipDialog != null) {
            this.tipDialog.dismiss();
            this.tipDialog = null;
        }
    }

    protected abstract View createView();
}
