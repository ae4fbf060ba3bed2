/*
 * Shows the menu of login methods and opens the dialog for the chosen one. onInit asks
 * SdkController whether to build a more button. createView builds the header and three icons. The
 * constructor wires the icons to onClick and makes an AccountSwitcher for TYPE_AUTO. windowFlags,
 * passed to the super constructor, decides whether a back button is built and where it leads.
 */
package com.calvora.sdk.context.pay;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calvora.sdk.context.core.SdkController;
import com.calvora.sdk.context.login.AccountSwitcher;
import com.calvora.sdk.context.login.RegisterRequest;
import com.calvora.sdk.context.util.ViewFactory;
import com.calvora.sdk.context.account.LoginInfo;

public class LoginMenuView
extends NamedDialog
implements View.OnClickListener {
    private ImageView quickPlayIcon;
    private ImageView uwanLoginIcon;
    private ImageView phoneLoginIcon;
    private Button backButton;
    private Button moreButton;
    /**
     * Set in onInit and read in createView and the constructor. It has no initializer, so a value
     * set while super(...) runs is kept. Adding "= false" would reset it after the super
     * constructor returns.
     */
    private boolean showMoreButton;
    private Handler eventHandler = null;

    public LoginMenuView(Activity context, int windowFlags) {
        super(LoginMenuView.class.getSimpleName(), context, windowFlags);
        this.quickPlayIcon.setOnClickListener(this);
        this.uwanLoginIcon.setOnClickListener(this);
        this.phoneLoginIcon.setOnClickListener(this);
        // moreButton exists only when showMoreButton is true, so its listener is attached under
        // the same test.
        if (this.showMoreButton) {
            this.moreButton.setOnClickListener(this);
        }
        this.eventHandler = new AccountSwitcher(context, this, LoginInfo.TYPE_AUTO);
    }

    public LoginMenuView(Activity context) {
        // Flag 0 means no back button, because createView builds one only for windowFlags greater
        // than 0.
        this(context, 0);
    }

    @Override
    protected void onInit() {
        // super.onInit runs first, then the auth state is cached. The auth state and the float
        // window state are also logged.
        super.onInit();
        this.showMoreButton = SdkController.getInstance().isAuthEffective();
        Log.i("game.sdk.", "" + SdkController.getInstance().isAuthEffective());
        Log.i("game.sdk.", "" + SdkController.getInstance().getFloatWindow().getState());
    }

    @Override
    protected View createView() {
        LinearLayout columnLayout = ViewFactory.createColumn(this.activity, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);
        RelativeLayout headerLayout = ViewFactory.createRelativeLayout(this.activity, 10);
        // Any positive flag adds a back button. The back button gets its listener here rather than
        // in the constructor.
        if (this.windowFlags > 0) {
            this.backButton = ViewFactory.createButton(this.activity);
            this.backButton.setOnClickListener(this);
            headerLayout.addView(this.backButton);
        }
        headerLayout.addView(ViewFactory.createSpacer(this.activity));
        if (this.showMoreButton) {
            this.moreButton = ViewFactory.createIconButton(this.activity);
            headerLayout.addView(this.moreButton);
        }
        columnLayout.addView(headerLayout);
        LinearLayout labelLayout = ViewFactory.createRow(this.activity, LinearLayout.VERTICAL, true, false, true);
        labelLayout.addView(ViewFactory.createTextView(this.activity, "\u9009\u62e9\u767b\u5f55\u65b9\u5f0f"));
        columnLayout.addView(labelLayout);
        LinearLayout optionsLayout = ViewFactory.createRow(this.activity, LinearLayout.HORIZONTAL, true, false);
        RelativeLayout quickPlayContainer = ViewFactory.createRelativeRow(this.activity);
        this.quickPlayIcon = ViewFactory.createIcon(this.activity, "quick_play", 110, 110);
        quickPlayContainer.addView(this.quickPlayIcon);
        optionsLayout.addView(quickPlayContainer);
        RelativeLayout uwanLoginContainer = ViewFactory.createRelativeRow(this.activity);
        this.uwanLoginIcon = ViewFactory.createIcon(this.activity, "uwan_login", 110, 110);
        uwanLoginContainer.addView(this.uwanLoginIcon);
        optionsLayout.addView(uwanLoginContainer);
        RelativeLayout phoneLoginContainer = ViewFactory.createRelativeRow(this.activity);
        this.phoneLoginIcon = ViewFactory.createIcon(this.activity, "phone_login", 110, 110);
        phoneLoginContainer.addView(this.phoneLoginIcon);
        // A badge placed by reference to the phone icon's id.
        phoneLoginContainer.addView(ViewFactory.createBadge(this.activity, "tui", 55, 35, this.phoneLoginIcon.getId()));
        optionsLayout.addView(phoneLoginContainer);
        columnLayout.addView(optionsLayout);
        return columnLayout;
    }

    @Override
    public void onClick(View view) {
        if (view == this.uwanLoginIcon) {
            new AccountLoginView(this.activity).show();
            this.dismiss();
        } else if (view == this.phoneLoginIcon) {
            new PhoneRegisterView(this.activity).show();
            this.dismiss();
        } else if (view == this.moreButton) {
            if (this.showMoreButton) {
                this.dismiss();
            }
            // disableRemember runs on every tap of this button, whether or not the menu was
            // dismissed.
            AccountSwitcher.disableRemember();
        } else if (view == this.backButton) {
            // Flag 1 opens the switch page. Any other flag only closes the menu.
            if (this.windowFlags == 1) {
                new SwitchAccountPage(this.activity).show();
            }
            this.dismiss();
        } else if (view == this.quickPlayIcon) {
            // The menu closes before the tip is shown. The request uses TYPE_AUTO, the same type
            // given to this view's handler.
            this.dismiss();
            this.showTip("\u6b63\u5728\u767b\u5f55...");
            new RegisterRequest(this.eventHandler).startAutoLogin(LoginInfo.TYPE_AUTO);
        }
    }
}
