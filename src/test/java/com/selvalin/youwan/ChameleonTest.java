/*
 * Drives YouwanChannelAPI the way its host does and records every callback as a line in answers.
 * The lines read "what code [data]", and tests parse the data after the prefix. The helpers build
 * on one another: initialised sets the channel and inits, and loggedIn adds a quick-play login. So
 * answers holds init at index 0 and login at index 1 before a test adds more. Later tests cover
 * role reports, payment, exit, lifecycle and when analytics start.
 */
package com.selvalin.youwan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.calvora.sdk.context.core.SdkController;
import com.calvora.sdk.context.util.PrefsStore;
import com.selvalin.youwan.wxapi.WXPayEntryActivity;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.youwan.YouwanChannelAPI;

/**
 * The Chameleon plug-in as its host drives it, and the analytics the SDK starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ChameleonTest extends AppHarness {
    /**
     * Answers are kept in arrival order, and tests index into this list and wait on its size. Any
     * extra or missing answer therefore shifts every later index.
     */
    private final List<String> answers = new ArrayList<>();
    private final List<String> logouts = new ArrayList<>();
    private final YouwanChannelAPI plugin = new YouwanChannelAPI();
    /** What the game does when the plug-in reports a logout, besides noting it. */
    private Runnable onLogout = () -> { };
    /**
     * The game's logout listener records each logout and then runs onLogout. A test can swap
     * onLogout to act from inside the logout callback.
     */
    private final IAccountActionListener game = () -> {
        logouts.add("logout");
        onLogout.run();
    };

    /**
     * For example, answer("init") called with code 0 and null data adds "init 0"; with data it
     * adds a space and the data.
     */
    private IDispatcherCb answer(String what) {
        return (code, data) -> answers.add(what + " " + code + (data == null ? "" : " " + data));
    }

    private Activity initialised() throws Exception {
        ensureServer();
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        // The controller is stored in the harness field so harness helpers act on this plain host
        // activity. init must answer 0 before returning, since index 0 is read at once.
        gameController = host;
        plugin.setChannelId("youwan");
        plugin.init(host.get(), false, answer("init"));
        assertEquals("init 0", answers.get(0));
        return host.get();
    }

    private Activity loggedIn() throws Exception {
        Activity activity = initialised();
        plugin.login(activity, answer("login"), game);
        // After init, login puts the login menu on screen. The quick-play tap makes the second
        // answer, which is the login.
        withImage(root(showing()), "quick_play").performClick();
        waitFor("login answer", () -> answers.size() == 2);
        return activity;
    }

    private static JSONObject role(int action, int roleLevel) throws Exception {
        // Each role gets a unique roleID so that its kind-8 report can be found by roleId.
        return new JSONObject().put("action", action).put("serverID", "s1").put("serverName", "一区")
                .put("roleID", unique("role")).put("roleName", "勇者").put("roleLevel", roleLevel).put("vipLevel", 3);
    }

    @Test
    public void loginAnswersTheHostWithTheSdksToken() throws Exception {
        loggedIn();
        // The data after "login 0 " is JSON whose token must equal the verifyToken the SDK stored.
        JSONObject login = new JSONObject(answers.get(1).substring("login 0 ".length()));
        assertEquals(PrefsStore.getString("verifyToken", ""), login.getString("token"));
        assertEquals("youwan", login.getString("channel"));
    }

    @Test
    public void aSwitchReportsALogoutThenTheNewLoginAndSkipsOnlyALoginMadeInResponse() throws Exception {
        Activity activity = loggedIn();
        String name = unique("swap");
        server(2, "account", name, "password", "secret1");
        com.calvora.android.GameSdkHelper.switchAccount(activity);
        tap("使用其他帐号登录");
        logInWithAccount(name, "secret1");
        // A switch yields exactly one logout and a third answer, a login carrying the new stored
        // token.
        waitFor("switch answer", () -> answers.size() == 3);
        assertEquals(1, logouts.size());
        assertEquals(PrefsStore.getString("verifyToken", ""),
                new JSONObject(answers.get(2).substring("login 0 ".length())).getString("token"));

        // A login while already logged in answers with code 0 and needs no tap.
        plugin.login(activity, answer("later"), game);
        waitFor("a later login answers", () -> answers.size() == 4);
        assertTrue(answers.get(3).startsWith("later 0 "));

        // onLogout now logs in again from within the logout. The fifth answer is still tagged
        // "later", so the login made in response is not answered, and the new login goes to the
        // earlier callback.
        onLogout = () -> plugin.login(activity, answer("skipped"), game);
        com.calvora.android.GameSdkHelper.switchAccount(activity);
        tap("使用其他帐号登录");
        logInWithAccount(name, "secret1");
        waitFor("second switch answer", () -> answers.size() == 5);
        onLogout = () -> { };
        assertTrue(answers.get(4).startsWith("later 0 "));
        plugin.logout(activity, answer("logout"));
        // Three logouts in all: two switches and this explicit logout. Auth then ends, and the
        // next login shows the login-method menu.
        assertEquals(3, logouts.size());
        assertFalse(SdkController.getInstance().isAuthEffective());
        plugin.login(activity, answer("login"), game);
        withText(root(showing()), "选择登录方式");
    }

    @Test
    public void roleDataReportsTypesAndBuyPaysWithTheCachedLevels() throws Exception {
        Activity activity = loggedIn();
        JSONObject created = role(1, 9);
        plugin.uploadUserData(activity, created);
        waitFor("created role", () -> requestWith(8, "roleId", created.optString("roleID")) != null);
        // Action 1 is reported as type "2" and action 2 as type "1".
        assertEquals("2", requestWith(8, "roleId", created.optString("roleID")).getString("type"));
        JSONObject levelled = role(2, 10);
        plugin.uploadUserData(activity, levelled);
        waitFor("levelled role", () -> requestWith(8, "roleId", levelled.optString("roleID")) != null);
        assertEquals("1", requestWith(8, "roleId", levelled.optString("roleID")).getString("type"));
        int reports = requests(8).size();
        // Action 4 sends no kind-8 report: after a fixed 300 ms wait the count is unchanged.
        plugin.uploadUserData(activity, role(4, 55));
        Thread.sleep(300);
        assertEquals(reports, requests(8).size());

        // The trade is expected to carry roleLevel "10" and vip "3" from the last reported role.
        // The action-4 upload with level 55 left those cached levels untouched.
        plugin.buy(activity, unique("order"), "r", "勇者", "s1", "钻石", "gem60", "60 钻石", 1, 600, "", answer("buy"));
        tap("立即充值");
        waitFor("trade", () -> {
            try {
                return "10".equals(requests(82).get(requests(82).size() - 1).optString("roleLevel"));
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("3", requests(82).get(requests(82).size() - 1).getString("roleVipLevel"));
        // Pay results arrive through WXPayEntryActivity: errcode 0 answers "buy 0", and -2 answers
        // "buy 4".
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("_wxapi_command_type", 5)
                .putExtra("_wxapi_baseresp_errcode", 0)).setup();
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("_wxapi_command_type", 5)
                .putExtra("_wxapi_baseresp_errcode", -2)).setup();
        assertTrue(answers.contains("buy 0"));
        assertTrue(answers.contains("buy 4"));
    }

    @Test
    public void exitAnswersQuitOrContinue() throws Exception {
        Activity activity = initialised();
        plugin.exit(activity, answer("exit"));
        shadowOf(Looper.getMainLooper()).idle();
        tap("继续游戏");
        // Exit answers code 25 both ways. Its JSON content is 33 for continue and 32 for quit, and
        // quitting finishes the host activity.
        assertEquals(33, new JSONObject(answers.get(1).substring("exit 25 ".length())).getInt("content"));
        plugin.exit(activity, answer("exit"));
        shadowOf(Looper.getMainLooper()).idle();
        tap("退出");
        assertEquals(32, new JSONObject(answers.get(2).substring("exit 25 ".length())).getInt("content"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleCallsReachTheSdk() throws Exception {
        Activity activity = loggedIn();
        waitFor("analytics started", () -> UMGameAgent.initialized);
        List<android.view.View> panels = windowViews(activity, com.calvora.sdk.context.ucenter.UcenterHolder.NewFlagPanel.class);
        // onPause hides the float panel and logs "pause:Activity" to the stub agent; onResume
        // shows it again and logs the resume.
        plugin.onPause(activity);
        assertEquals(android.view.View.GONE, panels.get(0).getVisibility());
        assertEquals("pause:Activity", UMGameAgent.events.get(UMGameAgent.events.size() - 1));
        plugin.onResume(activity, answer("resume"));
        assertEquals(android.view.View.VISIBLE, panels.get(0).getVisibility());
        assertEquals("resume:Activity", UMGameAgent.events.get(UMGameAgent.events.size() - 1));
    }

    @Test
    public void analyticsStartOnlyWhenTheServerSaysSoAndReplayAnEarlyResume() throws Exception {
        ensureServer();
        // The stub config turns analytics off. The finally block restores it, so a failure here
        // cannot leave later tests without analytics.
        stub("/stub/config?umengOn=false");
        try {
            int asked = requests(33).size();
            ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
            // The test waits until a new kind-33 config request arrives. It then idles and sleeps
            // so that a late start would have time to happen before asserting nothing started.
            waitFor("config asked", () -> {
                try {
                    return requests(33).size() > asked;
                } catch (Exception e) {
                    return false;
                }
            });
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(UMGameAgent.initialized);
            assertNull(UMConfigure.lastAppkey);
            game.pause().stop().destroy();
        } finally {
            stub("/stub/config?umengOn=true");
        }
        // The events are cleared so only this start counts. The resume that ran before analytics
        // started is replayed exactly once after init, and the later pause lands at index 1.
        UMGameAgent.events.clear();
        startGame();
        waitFor("analytics started", () -> UMGameAgent.initialized);
        assertEquals("umeng-10001", UMConfigure.lastAppkey);
        assertEquals("youwan", UMConfigure.lastChannel);
        assertEquals("the early resume, replayed once", List.of("resume:GameActivity"), UMGameAgent.events);
        gameController.pause();
        assertEquals("pause:GameActivity", UMGameAgent.events.get(1));
    }
}
