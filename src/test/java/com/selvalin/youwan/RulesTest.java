/*
 * Checks the rules the SDK's screens rely on, partly through whole flows and partly by calling
 * helpers with fixed inputs. The first two tests log in with a registered account, then start
 * again or bind a phone, and check that AccountStore still holds the user name, a single entry and
 * the password. The rest call StringUtil, ErrorMessages, AssetUtils and DrawableTouchListener
 * directly.
 */
package com.selvalin.youwan;

import static org.junit.Assert.*;

import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvora.android.GameSdkHelper;
import com.calvora.base.util.AssetUtils;
import com.calvora.sdk.context.account.LoginInfo;
import com.calvora.sdk.context.codec.CryptoUtil;
import com.calvora.sdk.context.pay.BindPhonePage;
import com.calvora.sdk.context.util.AccountStore;
import com.calvora.sdk.context.util.ErrorMessages;
import com.calvora.sdk.context.util.StringUtil;
import com.calvora.sdk.context.widget.DrawableTouchListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The rules the SDK's screens and requests rest on: saved accounts, input checks, error messages,
 * text and touch helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppHarness {

    @Test
    public void aTokenLoginKeepsTheSavedAccountsTypeAndPassword() throws Exception {
        startGame();
        String name = unique("keep");
        server(2, "account", name, "password", "secret1");
        logInWithAccount(name, "secret1");
        waitFor("login", () -> gameLogHas("onLoginSuccess"));

        GameActivity again = startGame();
        // The new start logs in by token, and the saved entry must stay the same single account
        // login.
        waitFor("auto login", () -> gameLog().stream().filter(l -> l.startsWith("onLoginSuccess")).count() == 2);
        LoginInfo saved = AccountStore.getAccountLogins().get(0);
        assertEquals(name, saved.getUserName());
        assertEquals(1, AccountStore.getAccountCount());
        GameSdkHelper.logout(again);
        startGame();
        withImage(root(showing()), "uwan_login").performClick();
        // The kept password refills the account form after logout.
        assertEquals("secret1", all(root(showing()), EditText.class).get(1).getText().toString());
    }

    @Test
    public void bindingAPhoneKeepsAnAccountsPasswordLogin() throws Exception {
        GameActivity game = startGame();
        String name = unique("bind");
        server(2, "account", name, "password", "secret1");
        logInWithAccount(name, "secret1");
        waitFor("login", () -> gameLogHas("onLoginSuccess"));

        // The bind page is opened directly, over the logged-in account.
        new BindPhonePage(game).show();
        View page = root(showing());
        String phone = uniquePhone();
        type(all(page, EditText.class).get(0), phone);
        withText(page, "获取验证码").performClick();
        waitFor("code sent", () -> codeFor(phone) != null);
        type(all(page, EditText.class).get(1), codeFor(phone));
        withText(page, "登录").performClick();
        waitFor("bound", () -> "绑定成功".equals(toast()));
        LoginInfo saved = AccountStore.getAccountLogins().get(0);
        assertEquals(name, saved.getUserName());
        // The password is saved encrypted under CryptoUtil.DEFAULT_KEY and must decrypt to the
        // original after binding.
        assertEquals("secret1", CryptoUtil.decrypt(CryptoUtil.DEFAULT_KEY, saved.getPwd()));
    }

    @Test
    public void phoneNumbersAreMainlandMobiles() {
        // Eleven digits starting with 1 pass; a second digit of 2, ten or twelve digits, or a
        // letter fail.
        assertTrue(StringUtil.isPhoneNumber("13912345678"));
        assertTrue(StringUtil.isValidPhone("19912345678"));
        assertFalse(StringUtil.isPhoneNumber("12912345678"));
        assertFalse(StringUtil.isPhoneNumber("1391234567"));
        assertFalse(StringUtil.isPhoneNumber("139123456789"));
        assertFalse(StringUtil.isPhoneNumber("1391234567a"));
    }

    @Test
    public void accountsAndPasswordsKeepToPlainCharacters() {
        // ASCII symbols such as _ @ . pass, while Chinese and U+263A count as Chinese or emoji;
        // passwords take letters, digits and symbols but no Chinese or tab.
        assertFalse(StringUtil.hasChineseOrEmoji("player_01@x.cn"));
        assertTrue(StringUtil.hasChineseOrEmoji("玩家"));
        assertTrue(StringUtil.hasChineseOrEmoji("a\u263A"));
        assertTrue(StringUtil.isValidPassword("Ab1!@#$%^&*()_+-=[]{}"));
        assertFalse(StringUtil.isValidPassword("密码123456"));
        assertFalse(StringUtil.isValidPassword("tab\there"));
    }

    @Test
    public void serverCodesBecomeMessagesAndUnknownOnesAGenericCode() throws Exception {
        // A known code string gives its message, the number 500 gives "网络错误" (network error), and
        // no code gives "-50000".
        assertEquals("已经绑定过", ErrorMessages.getErrorMessage(new JSONObject("{\"status\":\"false\",\"code\":\"-40014\"}")));
        assertEquals("网络错误", ErrorMessages.getErrorMessage(new JSONObject("{\"status\":\"false\",\"code\":500}")));
        assertEquals("-50000", ErrorMessages.getErrorMessage(new JSONObject("{\"status\":\"false\"}")));
    }

    @Test
    public void aSubstringEndsAtTheEndMarkerAfterItsBegin() {
        // In "x]<v2]" the first "]" comes before "<", so the end marker is looked for only after
        // the begin marker, giving "v2".
        assertEquals("v2", AssetUtils.substringBetween("x]<v2]", "<", "]"));
    }

    @Test
    public void aRightDrawableListenerHearsTapsOnTheRightIcon() {
        // The field is 200 px wide with a 20 px icon on the right; a touch at x=10 is far left of
        // it, while x=190 falls on it.
        TextView field = new TextView(RuntimeEnvironment.getApplication());
        ColorDrawable icon = new ColorDrawable(0xff000000);
        icon.setBounds(0, 0, 20, 20);
        field.setCompoundDrawables(null, null, icon, null);
        field.layout(0, 0, 200, 40);
        boolean[] tapped = {false};
        DrawableTouchListener listener = new DrawableTouchListener.RightDrawableListener(field) {
            @Override
            public boolean onDrawableClick() {
                // Sets the flag and returns true, marking the tap as handled.
                return tapped[0] = true;
            }
        };
        listener.onTouch(field, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        assertFalse("a tap left of the icon", tapped[0]);
        listener.onTouch(field, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 190, 20, 0));
        assertTrue(tapped[0]);
    }
}
