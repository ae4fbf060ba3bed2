/*
 * Drives the SDK's login flows through the example game under Robolectric: each test starts the
 * game, taps views found by text or image name in the dialog showing, then waits on the game log,
 * toasts or the server's records. A login counts only when the game log holds an "onLoginSuccess
 * <token>" line, and lastToken reads that token back so it can be checked with the server.
 * SdkController and AccountStore are static and outlive a start, so several tests start the game
 * twice to see what a new init keeps.
 */
package com.selvalin.youwan;

import static com.selvalin.youwan.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvora.android.GameSdkHelper;
import com.calvora.sdk.context.account.LoginInfo;
import com.calvora.sdk.context.accountlist.AccountAdapter;
import com.calvora.sdk.context.core.SdkController;
import com.calvora.sdk.context.login.AccountSwitcher;
import com.calvora.sdk.context.login.FindPasswordHandler;
import com.calvora.sdk.context.login.PhoneCodeHandler;
import com.calvora.sdk.context.login.ResultHandler;
import com.calvora.sdk.context.pay.RegisterPage;
import com.calvora.sdk.context.util.AccountStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

/**
 * Login from the example game's GameSdkHelper.login: the login menu and its screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppHarness {

    /**
     * Scans the log from newest to oldest so the most recent login wins, and returns the second
     * space-separated word: "onLoginSuccess abc123" gives "abc123". Returns null when no login was
     * logged.
     */
    static String lastToken() {
        List<String> log = gameLog();
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).startsWith("onLoginSuccess ")) {
                return log.get(i).split(" ")[1];
            }
        }
        return null;
    }

    @Test
    public void initLoadsTheChannelAndTheSdkThenShowsTheLoginMenu() throws Exception {
        GameActivity game = startGame();
        assertTrue(SdkController.isInitialized());
        assertEquals("2.0.2", GameSdkHelper.getSdkVersion(game));
        // The menu title "选择登录方式" (choose a login method) must be in the showing dialog.
        withText(root(showing()), "选择登录方式");
    }

    @Test
    public void quickPlayLogsInWithTheTokenTheServerIssued() throws Exception {
        startGame();
        withImage(root(showing()), "quick_play").performClick();
        waitFor("login", () -> gameLogHas("onLoginSuccess"));
        // Asks the server (request 1) about the token the game received; a quick-play guest comes
        // back with status "true" and an empty user name.
        JSONObject account = server(1, "token", lastToken(), "type", 0);
        assertEquals("true", account.getString("status"));
        assertEquals("", account.getJSONObject("data").getString("userName"));
        // The SDK itself must also hold the login as in effect, not only the game's log.
        assertTrue(SdkController.getInstance().isAuthEffective());
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndNoLogin() throws Exception {
        startGame();
        String name = unique("user");
        // The account is registered through the server first, so the failure can come only from
        // the password.
        assertEquals("true", server(2, "account", name, "password", "secret1").getString("status"));
        logInWithAccount(name, "wrong12");
        // The toast must equal the server's message "密码不正确" (wrong password).
        waitFor("answer", () -> "密码不正确".equals(toast()));
        assertFalse(gameLogHas("onLoginSuccess"));
        assertFalse(SdkController.getInstance().isAuthEffective());
    }

    @Test
    public void aStoredTokenLogsInByItselfOnTheNextStart() throws Exception {
        startGame();
        withImage(root(showing()), "quick_play").performClick();
        waitFor("first login", () -> gameLogHas("onLoginSuccess"));
        String token = lastToken();
        // Only one account is saved after quick play; its suid after the fourth character names
        // the guest on the account bar, e.g. suid "ab12345" gives "游客345".
        String suid = AccountStore.getAccountsCopy().get(0).getSuid();

        // A second start runs a new init over the same AccountStore, which must log in by itself
        // with the saved token.
        GameActivity again = startGame();
        View bar = windowView(again, "游客" + suid.substring(4));
        // Two success lines: the first from quick play, the second from the automatic login.
        waitFor("auto login", () -> gameLog().stream().filter(l -> l.startsWith("onLoginSuccess")).count() == 2);
        assertTrue(wasShown("登录中..."));
        assertEquals(token, lastToken());
        // The automatic login must not add a second entry for the same account.
        assertEquals("saved account after a new init", 1, AccountStore.getAccountCount());
        // The bar found right after the start must later hide itself.
        waitFor("account bar hidden", () -> bar.getVisibility() == View.GONE);
    }

    @Test
    public void registerFromAccountLoginLogsInAndTheDropdownFillsTheForm() throws Exception {
        GameActivity game = startGame();
        withImage(root(showing()), "uwan_login").performClick();
        tap("注册帐号");
        String name = unique("reg");
        // On the register form the first EditText is the account and the second the password.
        List<EditText> fields = all(root(showing()), EditText.class);
        type(fields.get(0), name);
        type(fields.get(1), "pass#123");
        tap("注册");
        waitFor("registered", () -> gameLogHas("onLoginSuccess"));
        // Registering logs in at once and saves the account with the account login type.
        assertEquals(LoginInfo.TYPE_ACCOUNT, AccountStore.findByOpenId(AccountStore.getAccountsCopy().get(0).getSuid()).getLoginType());

        GameSdkHelper.logout(game);
        startGame();
        withImage(root(showing()), "uwan_login").performClick();
        View form = root(showing());
        fields = all(form, EditText.class);
        // Both fields are emptied so that only the dropdown can fill them again.
        type(fields.get(0), "");
        type(fields.get(1), "");
        withImage(form, "xiala").performClick();
        // The dropdown opens as a PopupWindow, taken as the latest one Robolectric recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = all(popup.getContentView(), ListView.class).get(0);
        // The first row is built straight from the adapter and clicked through its first TextView.
        View item = list.getAdapter().getView(0, null, list);
        assertTrue(((AccountAdapter) list.getAdapter()).getItemHeight() > 0);
        all(item, TextView.class).get(0).performClick();
        // The form fills asynchronously, so the test waits for the name; the saved password must
        // come back with it.
        waitFor("form filled", () -> name.equals(all(form, EditText.class).get(0).getText().toString()));
        assertEquals("pass#123", fields.get(1).getText().toString());
    }

    @Test
    public void phoneLoginSendsACodeCountsDownAndLogsInWithIt() throws Exception {
        startGame();
        withImage(root(showing()), "phone_login").performClick();
        View form = root(showing());
        List<EditText> fields = all(form, EditText.class);
        String phone = uniquePhone();
        type(fields.get(0), phone);
        Button send = withText(form, "获取验证码");
        send.performClick();
        // The send button turns into a countdown of up to two digits and "s", e.g. "59s", and
        // stays disabled while it counts.
        waitFor("countdown", () -> send.getText().toString().matches("[1-6]?[0-9]s"));
        assertFalse(send.isEnabled());
        String code = codeFor(phone);

        // Picks a code sure to differ from the real one: "111111" when the real code happens to be
        // "000000".
        type(fields.get(1), "000000".equals(code) ? "111111" : "000000");
        withText(form, "登录").performClick();
        // A wrong code must be refused with "短信验证码不正确" (SMS code incorrect) and give no login.
        waitFor("wrong code refused", () -> "短信验证码不正确".equals(toast()));
        assertFalse(gameLogHas("onLoginSuccess"));

        type(fields.get(1), code);
        withText(form, "登录").performClick();
        waitFor("login", () -> gameLogHas("onLoginSuccess"));
        // The phone login is saved with the phone number as its user name.
        assertEquals(phone, AccountStore.getPhoneLogins().get(0).getUserName());
    }

    @Test
    public void findPasswordNeedsABoundPhone() throws Exception {
        startGame();
        String name = unique("nophone");
        // Sets up an account without a phone, then a phone user made by requesting a code (request
        // 10) and logging in with it (request 1, type 1).
        server(2, "account", name, "password", "secret1");
        String phone = uniquePhone();
        server(10, "phone", phone);
        assertEquals("true", server(1, "account", phone, "code", codeFor(phone), "type", 1).getString("status"));

        withImage(root(showing()), "uwan_login").performClick();
        tap("忘记密码");
        type(all(root(showing()), EditText.class).get(0), name);
        tap("下一步");
        // Finding the password for the account without a phone is refused, and the page explains
        // why.
        waitFor("no phone", () -> "帐号没有绑定手机号码".equals(toast()));
        withText(root(showing()), "帐号" + name + "未绑定手机,您可以联系人工客服找回密码");

        // Closes the dialog and opens the login menu on a new start before trying the phone user.
        showing().dismiss();
        GameSdkHelper.login(startGame());
        withImage(root(showing()), "uwan_login").performClick();
        tap("忘记密码");
        type(all(root(showing()), EditText.class).get(0), phone);
        tap("下一步");
        // The phone user passes, and the find-password page ("忘记密码") stays showing.
        waitFor("found", () -> "找回密码成功!".equals(toast()));
        withText(root(showing()), "忘记密码");
    }

    @Test
    public void theAgreementOpensFromTheRegisterPage() throws Exception {
        startGame();
        withImage(root(showing()), "uwan_login").performClick();
        tap("注册帐号");
        tap("示例游戏用户服务协议");
        Dialog agreement = showing();
        ShadowWebView page = shadowOf(all(root(agreement), android.webkit.WebView.class).get(0));
        // The agreement loads a fixed address in a WebView, read back from Robolectric's shadow.
        assertEquals("https://www.portal.example/xieyi.html", page.getLastLoadedUrl());
    }

    @Test
    public void registerChecksStopWithTheirToastAndSendNothing() throws Exception {
        startGame();
        withImage(root(showing()), "uwan_login").performClick();
        tap("注册帐号");
        List<EditText> fields = all(root(showing()), EditText.class);
        // Counts register requests before the cases so the end can prove none were sent.
        int sent = requests(2).size();
        // Each row holds account, password and expected toast: empty fields, a 3-character account
        // (limit 4-20), Chinese and emoji accounts, a 5-character password (limit 6-20) and a
        // password with a space.
        String[][] cases = {
                {"", "secret1", "请填写帐号"},
                {"abc", "secret1", "帐号长度为4-20位"},
                {"游戏玩家", "secret1", "帐号不支持中文或表情"},
                {"player😀", "secret1", "帐号不支持中文或表情"},
                {"player1", "", "请填写密码"},
                {"player1", "12345", "密码长度为6-20位"},
                {"player1", "pass word", "密码只允许输入字母,数字,符号"},
        };
        for (String[] c : cases) {
            type(fields.get(0), c[0]);
            type(fields.get(1), c[1]);
            tap("注册");
            // The toast is read right after the tap, so each check must answer synchronously.
            assertEquals(c[0] + "/" + c[1], c[2], toast());
        }
        // The pause gives any stray asynchronous request time to arrive before the count is
        // compared.
        Thread.sleep(300);
        assertEquals(sent, requests(2).size());
    }

    @Test
    public void phoneChecksStopBeforeAnyRequest() throws Exception {
        startGame();
        withImage(root(showing()), "phone_login").performClick();
        View form = root(showing());
        List<EditText> fields = all(form, EditText.class);
        // Counts both kinds of request: sending a code and logging in.
        int sent = requests(10).size() + requests(1).size();
        type(fields.get(0), "");
        withText(form, "获取验证码").performClick();
        assertEquals("请填写手机号码", toast());
        // Eleven digits, but refused as a phone number.
        type(fields.get(0), "12800000000");
        withText(form, "获取验证码").performClick();
        assertEquals("请填写正确手机号码", toast());
        // A valid number with an empty code must stop at the code check.
        type(fields.get(0), "13900000000");
        type(fields.get(1), "");
        withText(form, "登录").performClick();
        assertEquals("请填写验证码", toast());
        Thread.sleep(300);
        assertEquals(sent, requests(10).size() + requests(1).size());
    }

    @Test
    public void aReplyWithoutAStatusShowsTheJsonErrorInsteadOfCrashing() throws Exception {
        GameActivity game = startGame();
        // One RegisterPage is shared by the handlers that take a page.
        RegisterPage page = new RegisterPage(game);
        // The first four handlers get what=1 and the last PhoneCodeHandler what=2, so both of its
        // paths are tried; every message carries an empty JSONObject with no status.
        Handler[] handlers = {new AccountSwitcher(game, null, 1), new FindPasswordHandler(game, null),
                new ResultHandler(game, page), new PhoneCodeHandler(game, page), new PhoneCodeHandler(game, page)};
        for (int i = 0; i < handlers.length; i++) {
            // Cleared for each handler so each must show its own JSON error.
            ShadowToast.reset();
            handlers[i].handleMessage(Message.obtain(handlers[i], i < 4 ? 1 : 2, new JSONObject()));
            // The handler's class name labels a failing assertion.
            assertTrue(handlers[i].getClass().getSimpleName(), ShadowToast.showedToast("JSON解析错误"));
        }
        assertFalse(gameLogHas("onLoginSuccess"));
    }
}
