/*
 * Small loading dialog: a white shape-drawable square, UiLayout.imageWidth on each side, holding
 * an icon that starts rotating as soon as the view is built. The whole window is drawn at 70%
 * opacity.
 */
package com.calvora.sdk.context.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvora.sdk.context.config.UiLayout;
import com.calvora.sdk.context.util.DensityUtil;
import com.calvora.sdk.context.util.LoadingAnimation;
import com.calvora.sdk.context.util.ResourceUtil;
import com.calvora.sdk.context.util.ViewFactory;

/**
 * loading的dialog
 */
public class LoadingDialog extends DialogBase {
    /**
     * style 0 and windowFlags 0 are fixed; only transparency and cancelability vary.
     */
    protected LoadingDialog(Activity activity, boolean transparent, boolean cancelable) {
        super(activity, transparent, 0, cancelable, 0);
        // The alpha is applied after the base constructor has created the dialog, so it covers the
        // whole window, content included.
        Window window = this.dialog.getWindow();
        WindowManager.LayoutParams lp =  window.getAttributes();
        lp.alpha = 0.7f; //透明度
        window.setAttributes(lp);
    }

    @SuppressLint("NewApi")
    @Override
    protected View createView(){
        LinearLayout layout = new LinearLayout(this.activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UiLayout.imageWidth, UiLayout.imageWidth);
        layoutParams.topMargin = (int) DensityUtil.dipToPx(this.activity, 10);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(layoutParams);
        ResourceUtil.setBackgroundCompat(layout, ViewFactory.createShapeDrawable(this.activity, Color.WHITE, Paint.Style.FILL_AND_STROKE));

        ImageView loading = new ImageView(this.activity);
        LinearLayout.LayoutParams loadingParams = new LinearLayout.LayoutParams(UiLayout.iconWidth, UiLayout.iconHeight);
        loadingParams.gravity = Gravity.CENTER;
        loadingParams.topMargin = (int)DensityUtil.dipToPx(this.activity, 10);
        loading.setLayoutParams(loadingParams);
        ResourceUtil.setBackgroundCompat(loading, ResourceUtil.getDrawable(this.activity, "loading"));
        // The animation starts when the view is built, before the dialog is shown, so it is
        // already running when show is called.
        loading.startAnimation(LoadingAnimation.createRotateAnimation(this.activity));
        layout.addView(loading);
        return layout;
    }
}
