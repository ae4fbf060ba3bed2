/*
 * Shows a drop-down list of saved LoginInfo entries under an anchor view and reports the picked
 * entry's suid to a Callback. Callers set the anchor and the items, call buildList, and then call
 * show. Row picks arrive from the AccountAdapter as Handler messages to ItemHandler, which
 * forwards the suid and dismisses the popup.
 */
package com.calvora.sdk.context.pay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import com.calvora.sdk.context.accountlist.AccountAdapter;
import com.calvora.sdk.context.accountlist.Callback;
import com.calvora.sdk.context.account.LoginInfo;
import com.calvora.sdk.context.util.ViewFactory;

public class AccountPopup extends PopupWindow {
    private final Activity activity;
    private Handler handler = null;

    private List<LoginInfo> items;
    private View anchorView;
    private Callback callback;
    private AccountAdapter adapter;
    private ListView listView;

    public AccountPopup(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setItems(List<LoginInfo> items) {
        this.items = items;
    }

    /**
     * Call setAnchorView and setItems first. The popup width is copied from the anchor, and an
     * anchor that has not been laid out yet reports a width of 0.
     */
    public void buildList(EditText editText) {
        LinearLayout container = ViewFactory.createPopupLayout(activity);

        listView = ViewFactory.createListView(activity);
        container.addView(listView);

        adapter = new AccountAdapter(activity, items);

        // The no-argument Handler constructor binds ItemHandler to the calling thread's Looper, so
        // buildList should run on the UI thread for replies to land there.
        handler = new ItemHandler(this, activity, callback);
        adapter.setHandler(handler);

        listView.setAdapter(adapter);

        setContentView(container);
        setWidth(anchorView.getWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Being focusable lets the popup take input, and the transparent background together with
        // outside-touchable lets a touch outside the list dismiss it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void show() {
        if (!this.isShowing()) {
            if (Build.VERSION.SDK_INT < 24) {
                // Below API 24 the built-in drop-down placement is used: the anchor's bottom-left
                // corner, 5 px lower.
                this.showAsDropDown(anchorView, 0, 5);
            } else {
                // On API 24 and later the position is computed by hand. y is 5 px below the
                // anchor's bottom in window coordinates; for example, top 300 and height 40 give
                // 345. x is the anchor's left in window coordinates.
                int[] location = new int[2];
                anchorView.getLocationInWindow(location);
                this.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1] + anchorView.getHeight() + 5);
            }
        }
    }

    static class ItemHandler extends Handler {
        private com.calvora.sdk.context.accountlist.Callback callback;
        private PopupWindow popup;

        public ItemHandler(PopupWindow popup, Context context, com.calvora.sdk.context.accountlist.Callback callback) {
            this.callback = callback;
            this.popup = popup;
        }

        @Override
        public void handleMessage(Message msg) {
            // What 1 carries the chosen LoginInfo in obj, and the callback gets its suid before
            // the popup closes. Any other code does nothing.
            if (msg.what == 1) {
                LoginInfo account = (LoginInfo) msg.obj;
                callback.onResult(account.getSuid());
                popup.dismiss();
            } else if (msg.what == 2) {

            }
        }
    }
}
