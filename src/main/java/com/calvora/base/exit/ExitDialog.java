/*
 * A modal exit prompt built from resources looked up by name. onCreate loads the layout, fills the
 * message text and wires the confirm and cancel buttons to their listeners. Each button dismisses
 * the dialog and reports true or false to ChannelsManager.onExit. Touches outside and the back,
 * menu and search keys are ignored, so a button press is the only way out.
 */
package com.calvora.base.exit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.calvora.base.util.ResourceUtil;

/**
 * 退出对话框
 */


public class ExitDialog extends Dialog {

	private Button confirmButton;
	private Button cancelButton;
	private Context context;
	private TextView messageText;
	public ExitDialog(Context context) {
		super(context, ResourceUtil.getResId(context, "uwan_dialog_notitle_style", "style"));
		this.context = context;
		setCanceledOnTouchOutside(false);
	}

	public ExitDialog(Context context, int theme) {
		super(context, ResourceUtil.getResId(context, "uwan_dialog_notitle_style", "style"));
		this.context = context;
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view ids below must exist in the uwan_tip_exit layout, or findViewById returns null
		// and the following setText or setOnClickListener call throws.
		setContentView(ResourceUtil.getResId(context, "uwan_tip_exit","layout"));
		messageText = this.findViewById(ResourceUtil.getResId(context, "uwan_tip_msg", "id"));
		messageText.setText(ResourceUtil.getString(context, "uwan_tip_exit_msg"));
		
		confirmButton = findViewById(ResourceUtil.getResId(context, "uwan_tip_confrim_btn", "id"));
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		
		cancelButton = findViewById(ResourceUtil.getResId(context, "uwan_tip_cancel_btn", "id"));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}
	
	public void show() {
		super.show();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				|| event.getKeyCode() == KeyEvent.KEYCODE_MENU
				|| event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}
	
	
}
