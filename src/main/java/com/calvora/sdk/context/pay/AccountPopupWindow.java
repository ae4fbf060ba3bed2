/*
 * Shows a dropdown list of saved accounts under the account field and applies the user's choice or
 * deletion to the login form. The caller must call setAnchorView and setAccounts, then setupPopup,
 * then showPopup. setupPopup connects an AccountAdapter to a MessageHandler. The adapter sends
 * message 1 to fill the form and close, or message 2 to delete an account from the database and
 * from AccountStore.
 */
package com.calvora.sdk.context.pay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import com.calvora.sdk.context.account.LoginInfo;
import com.calvora.sdk.context.accountlist.AccountAdapter;
import com.calvora.sdk.context.codec.CryptoUtil;
import com.calvora.sdk.context.util.AccountStore;
import com.calvora.sdk.context.util.ViewFactory;

public class AccountPopupWindow extends PopupWindow {
	private List<LoginInfo> accounts;

	public void setAnchorView(View accountField) {
		this.anchorView = accountField;
	}

	/**
	 * A no-argument Handler binds to the Looper of the thread that builds it. setupPopup therefore
	 * needs to run on the UI thread, because this handler edits views.
	 */
	static class MessageHandler extends Handler {
		
		
		public MessageHandler(PopupWindow popup, Context activity, DialogBase loginPage,
				AccountAdapter adapter, List<LoginInfo> accounts) {
			this.adapter = adapter;
			this.accounts = accounts;
			this.popup = popup;
			// loginView is set only when the page is an AccountLoginView, and both message cases
			// write to it.
			if (loginPage instanceof AccountLoginView)
				loginView = (AccountLoginView) loginPage;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) { // 处理用户选中账号密码
				LoginInfo uinfo = (LoginInfo) msg.obj;
				loginView.getAccountField().setText(uinfo.getUserName());
				String pwd = uinfo.getPwd();
				try {
					pwd = CryptoUtil.decrypt(CryptoUtil.DEFAULT_KEY, pwd);
				} catch (Exception e) {
					e.printStackTrace();
				}

				loginView.getPasswordField().setText(pwd);
				this.popup.dismiss();
			} else if (msg.what == 2) { // 处理删除帐号密码
				LoginInfo uinfo = (LoginInfo) msg.obj;
				String[] whereArgs = new String[1];
				whereArgs[0] = uinfo.getUserName();

				// Deletes the rows of table userinfo that match the user name. The in-memory store
				// is updated only if at least one row was removed.
				if (AccountStore.accountDb.delete("userinfo",
						"userName=?", whereArgs) > 0) {
					AccountStore.removeAccount(uinfo);
				}

				// When the last account is gone, the form is cleared and the popup closes.
				// Otherwise the adapter is given the list again and redrawn.
				if (AccountStore.getAccountCount() == 0) {
					this.loginView.getAccountField().setText("");
					this.loginView.getPasswordField().setText("");
					this.popup.dismiss();
				} else {
					this.adapter.setItems(this.accounts);
					this.adapter.notifyDataSetChanged();
				}
			}
		}

		private AccountAdapter adapter;
		private List<LoginInfo> accounts;
		private PopupWindow popup;
		private AccountLoginView loginView;
	}

	public AccountPopupWindow(Activity activity, DialogBase loginPage) {
		this.activity = activity;
		this.loginPage = loginPage;
	}

	public void setAccounts(List<LoginInfo> accounts) {
		this.accounts = accounts;
	}

	public void setupPopup(EditText accountField, EditText pwdField) {
		LinearLayout linearLayout = ViewFactory.createPopupLayout(this.activity);
		this.listView = ViewFactory.createListView(this.activity);
		linearLayout.addView(this.listView);
		this.historyAdapter = new AccountAdapter(this.activity, this.accounts);
		this.messageHandler = new MessageHandler(this, this.activity, this.loginPage,
				this.historyAdapter, this.accounts);
		this.historyAdapter.setHandler(this.messageHandler);
		this.listView.setAdapter(this.historyAdapter);
		setContentView(linearLayout);
		// The popup takes the anchor's current width, so the anchor must already be laid out.
		// Before layout, getWidth returns 0.
		setWidth(this.anchorView.getWidth());
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// Focusable, with a transparent background and outside touches enabled, so a tap outside
		// the list closes the popup.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
	}

	public void showPopup() {
		// Skips the call if the popup is already open. The list appears 5 pixels below the anchor.
		if (!isShowing()) {
			showAsDropDown(this.anchorView, 0, 5);
		}
	}

	private Handler messageHandler = null;
	private ListView listView;
	private final Activity activity;
	private AccountAdapter historyAdapter;
	private DialogBase loginPage;
	private View anchorView;

}
