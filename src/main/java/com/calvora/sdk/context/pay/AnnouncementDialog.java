/*
 * Shows the notice held in GlobalState.notice as a dialog: a grey header with the title and a
 * close button, the body text, a divider, and one action button labelled from the notice.
 * DialogBase runs createView inside the super constructor, so the notice must already be set
 * before the dialog is constructed. Both buttons report to onClick, which reads the notice again,
 * opens its sureLink in an external viewer when present, and then dismisses.
 */
package com.calvora.sdk.context.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvora.sdk.context.application.GlobalState;
import com.calvora.sdk.context.application.SessionInfo;
import com.calvora.sdk.context.config.UiLayout;
import com.calvora.sdk.context.order.PayOrder;
import com.calvora.sdk.context.util.DensityUtil;
import com.calvora.sdk.context.util.ViewFactory;

/**
 * Dialog that shows the system notice as title, body and a single action button. The button opens
 * the notice's sureLink when that value is non-empty.
 */
public class AnnouncementDialog extends NamedDialog implements View.OnClickListener {
    protected PayOrder payOrder;
    private Button closeButton;
    private Button linkButton;
    private TextView contentText;

    public AnnouncementDialog(Activity activity) {
        super(AnnouncementDialog.class.getSimpleName(), activity);
        // closeButton and linkButton were assigned by createView during the super constructor.
        // These fields have no initializers, so those assignments survive and the references are
        // non-null here; an initializer such as = null would reset them after createView.
        this.closeButton.setOnClickListener(this);
        this.linkButton.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    @Override
    protected View createView() {
        SessionInfo notice = GlobalState.notice;
        LinearLayout layout = ViewFactory.createDialogRoot(this.activity, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL, false);
        RelativeLayout header = ViewFactory.createTitleBar(this.activity, 0);
        header.setBackgroundColor(0xffececec);

        TextView title = new TextView(this.activity);
        title.setTextColor(Color.BLACK);
        // The title is fixed at 45 dp high and centered in the header; its width follows the text.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)DensityUtil.dipToPx(this.activity, 45));
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        title.setLayoutParams(titleParams);
        title.setText(notice.title);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);

        header.addView(title);
        this.closeButton = ViewFactory.createCloseButton(this.activity);
        header.addView(this.closeButton);
        layout.addView(header);

        LinearLayout content = ViewFactory.createContentRow(this.activity, LinearLayout.HORIZONTAL, false, Gravity.LEFT);
        this.contentText = new TextView(this.activity);
        this.contentText.setText(notice.content);
        this.contentText.setTextColor(0xff626262);
        this.contentText.setTextSize(UiLayout.captionTextSize);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.contentText.setLayoutParams(contentParams);
        this.contentText.setGravity(Gravity.FILL);
        content.addView(this.contentText);
        layout.addView(content);

        layout.addView(ViewFactory.createDivider(this.activity));

        LinearLayout buttonRow = ViewFactory.createHorizontalRow(this.activity, LinearLayout.HORIZONTAL, true, false);
        ((LinearLayout.LayoutParams) buttonRow.getLayoutParams()).bottomMargin = (int)DensityUtil.dipToPx(this.activity, 10);
        this.linkButton = ViewFactory.createActionButton(this.activity, notice.button, UiLayout.fieldWidth, 0xfffc5934);
        buttonRow.addView(this.linkButton);
        layout.addView(buttonRow);

        return layout;
    }

    @Override
    public void onClick(View view) {
        // The notice is read again at click time instead of being kept from createView, so it must
        // still be non-null when a button is pressed.
        SessionInfo notice = GlobalState.notice;
        // A null or empty sureLink skips the link, but the dialog still closes below.
        if (view == this.linkButton && notice.sureLink != null && notice.sureLink.length() > 0) {
            // An implicit ACTION_VIEW intent lets the system choose an app for the link, such as a
            // browser for a web address.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(notice.sureLink));
            this.activity.startActivity(intent);
        }

        // Both buttons close the dialog; the link button does so after starting the viewer, or on
        // its own when there is no link.
        if (view == this.closeButton || view == this.linkButton) {
            this.dismiss();
        }
    }
}
