/*
 * Tests the float-window panel that GameActivity keeps over the game through window-level views
 * found by windowViews. The panel follows the game's pause and resume, the SDK's floatWindows
 * switch and destroy. A drag shows the top and bottom bars and the panel then settles back. A tap
 * opens the user center, a WebView dialog whose custom-scheme links open native dialogs for
 * account choice, phone binding, guest upgrade and login. Most tests start from loggedInGuest; the
 * last one starts before login to check the confirm prompt.
 */
package com.selvalin.youwan;

import static com.selvalin.youwan.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.calvora.sdk.context.application.CallbackHolder;
import com.calvora.sdk.context.config.AppConfig;
import com.calvora.sdk.context.core.SdkController;
import com.calvora.sdk.context.pay.ChoiceDialog;
import com.calvora.sdk.context.ucenter.UcenterHolder;
import com.calvora.sdk.context.util.DeviceInfo;
import com.calvora.sdk.context.util.Md5Util;
import com.calvora.sdk.context.util.PrefsStore;
import com.calvora.sdk.main.GameSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.List;

/**
 * The float window over the game, the user center it opens, and phone and account binding.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest extends AppHarness {

    /**
     * Returns null when no panel is attached, which is how removal after destroy is detected.
     */
    private static UcenterHolder.NewFlagPanel panel(GameActivity game) {
        List<View> panels = windowViews(game, UcenterHolder.NewFlagPanel.class);
        return panels.isEmpty() ? null : (UcenterHolder.NewFlagPanel) panels.get(0);
    }

    /**
     * Top and bottom bars are gathered into one list, so callers check both at once.
     */
    private static List<View> bars(GameActivity game) {
        List<View> bars = windowViews(game, UcenterHolder.UcenterTopBar.class);
        bars.addAll(windowViews(game, UcenterHolder.UcenterBottomBar.class));
        return bars;
    }

    /**
     * Uses the same down time and event time, with meta state 0, as a single-pointer touch.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void theFloatWindowFollowsTheGameAndTheSdkSwitch() throws Exception {
        GameActivity game = loggedInGuest();
        UcenterHolder.NewFlagPanel panel = panel(game);
        assertEquals(View.VISIBLE, panel.getVisibility());
        gameController.pause();
        assertEquals(View.GONE, panel.getVisibility());
        // While the game is paused, floatWindows(true) returns false and the panel stays hidden.
        assertFalse("not shown while the game is not in front", GameSDK.getInstance(game).floatWindows(true));
        gameController.resume();
        assertEquals(View.VISIBLE, panel.getVisibility());
        GameSDK.getInstance(game).floatWindows(false);
        assertEquals(View.GONE, panel.getVisibility());
        GameSDK.getInstance(game).floatWindows(true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Destroying the game removes the panel and both bars from the window.
        gameController.pause().stop().destroy();
        assertNull(panel(game));
        assertTrue(bars(game).isEmpty());
    }

    @Test
    public void draggingShowsTheBarsAndTheButtonSettlesBack() throws Exception {
        GameActivity game = loggedInGuest();
        UcenterHolder.NewFlagPanel panel = panel(game);
        // The starting params are copied because the panel's own params object is changed during
        // the drag.
        WindowManager.LayoutParams start = new WindowManager.LayoutParams();
        start.copyFrom((WindowManager.LayoutParams) panel.getLayoutParams());
        touch(panel, MotionEvent.ACTION_DOWN, 10, 10);
        // Moving from (10,10) to (110,210) shifts y by exactly 200 and shows the bars. Lifting
        // hides them, and after 500 ms the panel is back at its start x and y.
        touch(panel, MotionEvent.ACTION_MOVE, 110, 210);
        for (View bar : bars(game)) {
            assertEquals(View.VISIBLE, bar.getVisibility());
        }
        assertEquals(start.y + 200, ((WindowManager.LayoutParams) panel.getLayoutParams()).y);
        touch(panel, MotionEvent.ACTION_UP, 110, 210);
        for (View bar : bars(game)) {
            assertEquals(View.GONE, bar.getVisibility());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(start.x, ((WindowManager.LayoutParams) panel.getLayoutParams()).x);
        assertEquals(start.y, ((WindowManager.LayoutParams) panel.getLayoutParams()).y);
        assertNull("a drag opens nothing", showing());
    }

    @Test
    public void theNewMarkFollowsTheNotice() throws Exception {
        GameActivity game = loggedInGuest();
        // Child 1 of the panel is the mark. waitFor is used because showNotice applies it
        // asynchronously.
        View mark = panel(game).getChildAt(1);
        SdkController.getInstance().getFloatWindow().showNotice(true);
        waitFor("mark", () -> mark.getVisibility() == View.VISIBLE);
        SdkController.getInstance().getFloatWindow().showNotice(false);
        waitFor("no mark", () -> mark.getVisibility() == View.GONE);
    }

    private static Dialog openUserCenter(GameActivity game) {
        UcenterHolder.NewFlagPanel panel = panel(game);
        // A down and an up at the same point count as a tap, unlike the drag above, so the user
        // center or the login prompt opens.
        touch(panel, MotionEvent.ACTION_DOWN, 10, 10);
        touch(panel, MotionEvent.ACTION_UP, 10, 10);
        return showing();
    }

    private static WebView page(Dialog center) {
        return all(root(center), WebView.class).get(0);
    }

    @Test
    public void aTapOpensTheSignedUserCenterAndClosingItReportsOnline() throws Exception {
        GameActivity game = loggedInGuest();
        Dialog center = openUserCenter(game);
        Uri url = Uri.parse(shadowOf(page(center)).getLastLoadedUrl());
        // The query is left out of the compared address. Its parameters carry the stored token as
        // auth, the app id and the device UUID.
        assertEquals("https://auth.gamesdk.example/sdk/ucenter/", url.getScheme() + "://" + url.getHost() + url.getPath());
        String token = PrefsStore.getString("verifyToken", "");
        assertEquals(token, url.getQueryParameter("auth"));
        assertEquals(AppConfig.appId, url.getQueryParameter("appid"));
        assertEquals(DeviceInfo.getDeviceUuid(), url.getQueryParameter("deviceId"));
        // The sign is recomputed from the app id, the token, the t parameter, the number 1 and the
        // signing key.
        assertEquals(Md5Util.md5Of(AppConfig.appId, token, url.getQueryParameter("t"), 1, "<SIGN_SECRET>"),
                url.getQueryParameter("sign"));

        int online = requests(12).size();
        // The gotogame link closes the center and then sends a kind-12 report. A failure to read
        // the requests here is rethrown instead of polled again.
        shadowOf(page(center)).getWebViewClient().shouldOverrideUrlLoading(page(center), "uwansdk://gotogame");
        assertFalse(center.isShowing());
        waitFor("online report", () -> {
            try {
                return requests(12).size() > online;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Opens a fresh center for each link. Every custom-scheme link is expected to close the center
     * before its own dialog appears.
     */
    private static void follow(GameActivity game, String link) {
        Dialog center = openUserCenter(game);
        ShadowWebView web = shadowOf(page(center));
        web.getWebViewClient().shouldOverrideUrlLoading(page(center), link);
        assertFalse(center.isShowing());
    }

    @Test
    public void theUserCentersLinksLeadToTheirPages() throws Exception {
        GameActivity game = loggedInGuest();
        Dialog center = openUserCenter(game);
        // An ordinary https link stays inside the center and loads in the same WebView.
        shadowOf(page(center)).getWebViewClient().shouldOverrideUrlLoading(page(center), "https://auth.gamesdk.example/other");
        assertTrue(center.isShowing());
        assertEquals("https://auth.gamesdk.example/other", shadowOf(page(center)).getLastLoadedUrl());
        center.dismiss();

        // userchoose opens the account chooser, userupgrade the phone-binding page, and both
        // jumponerror and loginExpire the login-method menu. loginExpire also ends the current
        // auth.
        follow(game, "gamesdk://userchoose");
        withText(root(showing()), "使用其他帐号登录");
        all(root(showing()), Button.class).get(0).performClick();
        follow(game, "gamesdk://userupgrade");
        withText(root(showing()), "绑定手机号,可以提高帐号安全");
        showing().dismiss();
        follow(game, "gamesdk://jumponerror");
        withText(root(showing()), "选择登录方式");
        showing().dismiss();
        follow(game, "gamesdk://loginExpire");
        withText(root(showing()), "选择登录方式");
        assertFalse(SdkController.getInstance().isAuthEffective());
    }

    @Test
    public void bindPhoneChecksTheNumberCountsDownAndBinds() throws Exception {
        GameActivity game = loggedInGuest();
        follow(game, "gamesdk://userupgrade");
        View page = root(showing());
        List<EditText> fields = all(page, EditText.class);
        Button send = withText(page, "获取验证码");
        int codes = requests(10).size();
        // A seven-digit number is refused with a toast, and no kind-10 code request is sent.
        type(fields.get(0), "1390000");
        send.performClick();
        assertEquals("请填写正确手机号码", toast());
        assertEquals(codes, requests(10).size());

        String phone = uniquePhone();
        type(fields.get(0), phone);
        send.performClick();
        // The countdown text matches 0 to 69 followed by "s", for example "59s".
        waitFor("countdown", () -> send.getText().toString().matches("[1-6]?[0-9]s"));
        type(fields.get(1), codeFor(phone));
        withText(page, "登录").performClick();
        waitFor("bound", () -> "绑定成功".equals(toast()));
        // The bind request (kind 6) records type 1 with the phone as the account.
        JSONObject bind = requests(6).get(requests(6).size() - 1);
        assertEquals(1, bind.getInt("type"));
        assertEquals(phone, bind.getString("account"));
    }

    @Test
    public void theUpgradeLinkBindsTheGuestToAnAccount() throws Exception {
        GameActivity game = loggedInGuest();
        follow(game, "gamesdk://userupgrade");
        tap("升级为星乐帐号");
        View page = root(showing());
        Button submit = withText(page, "升级并注册");
        ImageView tick = withImage(page, "agree");
        // The agree tick starts checked: the first click disables submit and the second enables it
        // again.
        tick.performClick();
        assertFalse(submit.isEnabled());
        tick.performClick();
        assertTrue(submit.isEnabled());

        String name = unique("upgrade");
        List<EditText> fields = all(page, EditText.class);
        type(fields.get(0), name);
        type(fields.get(1), "secret1");
        submit.performClick();
        waitFor("bound", () -> "绑定成功".equals(toast()));
        JSONObject bind = requests(6).get(requests(6).size() - 1);
        assertEquals(2, bind.getInt("type"));
        assertEquals(name, bind.getString("account"));
        // After the upgrade, logging in with the new name and password as type 2 succeeds.
        assertEquals("true", server(1, "account", name, "password", "secret1", "type", 2).getString("status"));
    }

    @Test
    public void beforeLoginTheTapAsksAndTheChoiceMarksTheFloatWindowLoggedIn() throws Exception {
        GameActivity game = startGame();
        showing().dismiss();
        UcenterHolder.NewFlagPanel panel = panel(game);
        // Before login the panel is drawn below full alpha, and a tap shows a confirm prompt
        // instead of the center.
        assertTrue(panel.getAlpha() < 1f);
        Dialog choice = openUserCenter(game);
        withText(root(choice), "提示");
        withText(root(choice), "您还没有登录,确定继续使用用户中心?");
        tap("取消");
        assertFalse(choice.isShowing());
        // Cancel leaves the float window's private loggedIn flag false. Confirm sets it, restores
        // full alpha and lets the next tap open the web page.
        assertFalse((Boolean) field(SdkController.getInstance().getFloatWindow(), UcenterHolder.class, "loggedIn"));

        openUserCenter(game);
        tap("确定");
        assertTrue((Boolean) field(SdkController.getInstance().getFloatWindow(), UcenterHolder.class, "loggedIn"));
        assertEquals(1f, panel.getAlpha(), 0f);
        assertFalse("the user center opens on the next tap", all(root(openUserCenter(game)), WebView.class).isEmpty());

        // A CallbackHolder with one label gives a one-button ChoiceDialog. Tapping that button
        // clears waitingForResult.
        CallbackHolder oneChoice = new CallbackHolder();
        oneChoice.labels = new String[] {"知道了"};
        ChoiceDialog.callback = oneChoice;
        new ChoiceDialog(game).show();
        tap("知道了");
        assertFalse(ChoiceDialog.waitingForResult);
    }
}
