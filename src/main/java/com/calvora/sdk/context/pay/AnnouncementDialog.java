package com.calvora.sdk.context.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
 * Dialog that shows session fields as title, body and a single action button. The button opens the
 * session's gameName as a link when that value is non-empty.
 */
public class AnnouncementDialog extends NamedDialog implements View.OnClickListener {
    protected PayOrder payOrder;
    private Button closeButton;
    private Button linkButton;
    private TextView contentView2;

    /**
     * closeButton and linkButton are already set here because the DialogBase constructor calls
     * createView before this body runs. Keep these fields free of initializers, or they would be
     * reset to null after super returns.
     */
    public AnnouncementDialog(Activity activity) {
        super(AnnouncementDialog.class.getSimpleName(), activity);
        this.closeButton.setOnClickListener(this);
        this.linkButton.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    @Override
    protected View createView() {
        SessionInfo sess = GlobalState.session;
        LinearLayout layout = ViewFactory.createDialogRoot(this.activity, -1, -1, 1, false);
        RelativeLayout header = ViewFactory.createTitleBar(this.activity, 0);
        header.setBackgroundColor(0xffececec);

        TextView title = new TextView(this.activity);
        title.setTextColor(0xff000000);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)DensityUtil.dipToPx(this.activity, 45));
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        title.setLayoutParams(titleParams);
        title.setText(sess.uid);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);

        header.addView(title);
        this.closeButton = ViewFactory.createCloseButton(this.activity);
        header.addView(this.closeButton);
        layout.addView(header);

        LinearLayout content = ViewFactory.createContentRow(this.activity, 0, false, 3);
        this.contentView2 = new TextView(this.activity);
        this.contentView2.setText(sess.token);
        this.contentView2.setTextColor(0xff626262);
        this.contentView2.setTextSize(UiLayout.captionTextSize);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.contentView2.setLayoutParams(contentParams);
        this.contentView2.setGravity(Gravity.FILL);
        content.addView(this.contentView2);
        layout.addView(content);

        layout.addView(ViewFactory.createDivider(this.activity));

        LinearLayout buttonRow = ViewFactory.createHorizontalRow(this.activity, 0, true, false);
        ((LinearLayout.LayoutParams) buttonRow.getLayoutParams()).bottomMargin = (int)DensityUtil.dipToPx(this.activity, 10);
        this.linkButton = ViewFactory.createActionButton(this.activity, sess.nickname, UiLayout.fieldWidth, 0xfffc5934);
        buttonRow.addView(this.linkButton);
        layout.addView(buttonRow);

        return layout;
    }

    @Override
    public void onClick(View view) {
        SessionInfo sess = GlobalState.session;
        // A null or empty gameName skips the link, but the dialog still closes below.
        if (view == this.linkButton && sess.gameName != null && sess.gameName.length() > 0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(sess.gameName));
            this.activity.startActivity(intent);
        }

        // Both buttons close the dialog. The link button does so only after the view intent has
        // been started.
        if (view == this.closeButton || view == this.linkButton) {
            this.dismiss();
        }
    }
}
