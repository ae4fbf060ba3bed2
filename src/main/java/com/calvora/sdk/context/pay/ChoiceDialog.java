/*
 * Shows a choice dialog with a title, a message and one button per label, all read from the static
 * CallbackHolder. callback must be set before the view is built. show raises waitingForResult. A
 * button click passes the button's label index to callback.logCallback, clears the flag and closes
 * the dialog.
 */
package com.calvora.sdk.context.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.calvora.sdk.context.application.CallbackHolder;
import com.calvora.sdk.context.config.UiLayout;
import com.calvora.sdk.context.util.DensityUtil;
import com.calvora.sdk.context.util.ViewFactory;

/**
 * 页面内通知选择对话框条目
 *
 */
public class ChoiceDialog extends NamedDialog implements OnClickListener {

    /**
     * Shared by all instances. Only onClick in this class clears it, so closing the dialog any
     * other way leaves it true.
     */
    public static boolean waitingForResult;//等待处理状态
    /**
     * Read when the view is built and again on click, so replacing it between show and the user's
     * choice would send the index to a holder whose labels were never displayed.
     */
    public static CallbackHolder callback;//回调支持接口

    public ChoiceDialog(Activity activity) {
        super(ChoiceDialog.class.getSimpleName(), activity);
    }

    @SuppressLint("NewApi")
    @Override
    protected View createView() {//视图构建
        CallbackHolder callback = ChoiceDialog.callback;     
        LinearLayout root = ViewFactory.createLinearLayout(activity, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL, false);

        RelativeLayout layDialogTitle = ViewFactory.createRelativeLayout(activity, 0);
        layDialogTitle.setBackgroundColor(0xFFECECEC);
        TextView titleView = new TextView(activity);
        titleView.setTextColor(Color.BLACK);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) DensityUtil.dpToPx(activity, 45));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView.setLayoutParams(params);
        titleView.setText(callback.title);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        layDialogTitle.addView(titleView);
        root.addView(layDialogTitle);

        RelativeLayout messageRow = ViewFactory.createRelativeLayout(activity, 0);
        TextView messageView = new TextView(activity);
        messageView.setTextColor(Color.BLACK);
        LayoutParams messageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) DensityUtil.dpToPx(activity, 45));
        messageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        messageView.setLayoutParams(messageParams);
        messageView.setText(callback.message);
        messageView.setTextSize(UiLayout.hintTextSize);
        messageView.setGravity(Gravity.CENTER);
        messageRow.addView(messageView);
        root.addView(messageRow);
        
        LinearLayout linearLayout = ViewFactory.createLinearLayout(activity, LinearLayout.HORIZONTAL, true, false);
        LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        buttonParams.bottomMargin = (int) DensityUtil.dpToPx(activity, 20);
        buttonParams.topMargin = (int) DensityUtil.dpToPx(activity, 20);
        // An empty labels array yields no buttons, which leaves no way to answer through onClick.
        int itemCount = callback.labels.length;
        Log.i("game.sdk.",TextUtils.join("", callback.labels)+"+===========");
        for (int i = 0; i < itemCount; i++) {
	        // Width divides fieldWidth by the count plus 0.6, so two labels get fieldWidth / 2.6
	        // each. The first button is grey with #999999 text and the others are 0xFFFC5934 with
	        // white text. Only the first and last buttons get 19dp radii, in complementary slots
	        // of the eight-value array. With one label the i == 0 test wins, so that button takes
	        // the first-button look.
	        Button butSure = ViewFactory.createButton(activity, callback.labels[i], (int) (UiLayout.fieldWidth / (itemCount + 0.6)), i==0?Color.parseColor("#e7e7e7"):0xFFFC5934, i==0?Color.parseColor("#999999"):Color.WHITE, i == 0 ? new float[] { DensityUtil.dpToPx(activity, 19), DensityUtil.dpToPx(activity, 19), 0, 0, 0, 0, DensityUtil.dpToPx(activity, 19), DensityUtil.dpToPx(activity, 19) }: (i == itemCount - 1 ? new float[] { 0, 0, DensityUtil.dpToPx(activity, 19), DensityUtil.dpToPx(activity, 19), DensityUtil.dpToPx(activity, 19), DensityUtil.dpToPx(activity, 19), 0, 0 } : new float[] { 0, 0, 0, 0, 0, 0, 0, 0 }));
	        // The id equals the label index, which onClick hands to logCallback.
	        butSure.setId(i);
	        linearLayout.addView(butSure);
	        butSure.setOnClickListener(this);
        }
        root.addView(linearLayout);
        return root;
    }

    @Override
    public void show() {//打开对话框
        super.show();
        waitingForResult = true;
    }

    @Override
	public void onClick(View v) {//按钮事件
    	Log.i("game.sdk.", "+===========" + v.getId());
		// The callback runs before the flag is cleared and the dialog closes, so any code it
		// triggers still sees waitingForResult as true.
		ChoiceDialog.callback.logCallback(v.getId());//调用回调接口
		waitingForResult = false;//不处于等待
		dismiss();//关闭对话框
	}



}
