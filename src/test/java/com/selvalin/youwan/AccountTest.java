package com.selvalin.youwan;

import static com.selvalin.youwan.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvora.android.GameSdkHelper;
import com.calvora.android.domain.GameDomainRole;
import com.calvora.base.entry.SdkState;
import com.calvora.sdk.context.application.GlobalState;
import com.calvora.sdk.context.core.SdkController;
import com.calvora.sdk.context.ucenter.UcenterHolder;
import com.calvora.sdk.context.util.AccountStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Switch account, logout, role info with the online report, and the system notice.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppHarness {

    /**
     * Counts game log lines starting with prefix, so a repeated callback can be told apart from a
     * single one.
     */
    private static long count(String prefix) {
        return gameLog().stream().filter(l -> l.startsWith(prefix)).count();
    }

    /**
     * Builds a fixed role; the report test checks that level "12" and type "2" come back in the
     * request body.
     */
    static GameDomainRole role(String serverId, String roleId) {
        GameDomainRole role = new GameDomainRole();
        role.type = 2;
        role.serverId = serverId;
        role.serverName = "一区";
        role.roleId = roleId;
        role.roleName = "勇者";
        role.roleLevel = "12";
        role.roleVipLevel = "3";
        return role;
    }

    @Test
    public void switchingToASavedAccountUsesItsTokenAndReportsASwitch() throws Exception {
        // Index 0 of the saved accounts is the guest that has just logged in.
        GameActivity game = loggedInGuest();
        String first = AccountStore.getAccountsCopy().get(0).getSuid();
        String firstToken = AccountStore.getAccountsCopy().get(0).getVerifyToken();

        String other = unique("other");
        server(2, "account", other, "password", "secret1");
        GameSdkHelper.switchAccount(game);
        tap("使用其他帐号登录");
        logInWithAccount(other, "secret1");
        // One switch callback and still one login success: the SDK reports the change as a switch,
        // not as a new login.
        waitFor("switch to another account", () -> count("onSwitchAccount") == 1);
        assertEquals(1, count("onLoginSuccess"));
        // The account used last now heads the saved list.
        assertNotEquals(first, AccountStore.getAccountsCopy().get(0).getSuid());

        GameSdkHelper.switchAccount(game);
        View page = root(showing());
        withImage(page, "xiala").performClick();
        // The dropdown opens as a popup window, not a dialog, so its list is taken from the latest
        // popup.
        ListView list = all(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class).get(0);
        // The row is picked by the first account's position in the store, which assumes the
        // adapter lists accounts in store order.
        int index = AccountStore.getAccountsCopy().indexOf(AccountStore.findByOpenId(first));
        all(list.getAdapter().getView(index, null, list), TextView.class).get(0).performClick();
        // The page shows the chosen guest as "游客" followed by its suid from the fifth character
        // on.
        waitFor("chosen", () -> withText(page, "游客" + first.substring(4)) != null);
        withText(page, "登录").performClick();
        waitFor("switch back", () -> count("onSwitchAccount") == 2);
        // GameActivity logs "onSwitchAccount userId token", so the last line must end with the
        // first account's verify token followed by null.
        assertTrue(gameLog().get(gameLog().size() - 1).endsWith(firstToken + " null"));
        assertEquals(1, count("onLoginSuccess"));
    }

    @Test
    public void closingTheSwitchPageEndsTheSwitch() throws Exception {
        GameActivity game = loggedInGuest();
        GameSdkHelper.switchAccount(game);
        withText(root(showing()), "使用其他帐号登录");
        // withText throws when the switch page is not on top, so it serves as the check before the
        // page's first button is clicked to close it.
        all(root(showing()), android.widget.Button.class).get(0).performClick();
        GameSdkHelper.login(game);
        // A plain login still succeeds after closing, and no switch callback was ever sent.
        waitFor("login again", () -> count("onLoginSuccess") == 2);
        assertEquals(0, count("onSwitchAccount"));
    }

    @Test
    public void switchingWithNoSavedAccountOpensTheLoginMenu() throws Exception {
        GameActivity game = startGame();
        // Dismisses the login menu the game opened after init, so no account gets saved.
        showing().dismiss();
        GameSdkHelper.switchAccount(game);
        // Throws unless the login method menu is on top.
        withText(root(showing()), "选择登录方式");
    }

    @Test
    public void logoutReachesTheGameAndTheNextLoginShowsTheMenu() throws Exception {
        GameActivity game = loggedInGuest();
        GameSdkHelper.logout(game);
        // Checked without waiting: the logout callback has reached the game by the time logout
        // returns.
        assertTrue(gameLogHas("onLogout"));
        assertFalse(SdkController.getInstance().isAuthEffective());
        GameSdkHelper.login(game);
        // With auth cleared, login shows the menu instead of logging in by itself, so the success
        // count stays at one.
        withText(root(showing()), "选择登录方式");
        assertEquals(1, count("onLoginSuccess"));
    }

    @Test
    public void roleInfoReachesTheServerAndTheOnlineNoticeMarksTheFloatWindow() throws Exception {
        GameActivity game = loggedInGuest();
        String suid = AccountStore.getAccountsCopy().get(0).getSuid();
        String roleId = unique("role");
        GameSdkHelper.setRoleInfo(game, role("s1", roleId));
        // The role is in SdkState at once, while its report goes out on the SDK's own thread;
        // hence the wait that follows.
        assertEquals(roleId, SdkState.accountInfo.getRoleId());
        waitFor("role report", () -> requestWith(8, "roleId", roleId) != null);
        JSONObject report = requestWith(8, "roleId", roleId);
        assertEquals(suid, report.getString("openid"));
        assertEquals("12", report.getString("roleLevel"));
        assertEquals("2", report.getString("type"));

        // Command 12 with the same role id follows; after it the test waits for the second child
        // of the float window's flag panel to turn visible.
        waitFor("online report", () -> requestWith(12, "roleId", roleId) != null);
        View mark = ((UcenterHolder.NewFlagPanel) windowViews(game, UcenterHolder.NewFlagPanel.class).get(0)).getChildAt(1);
        waitFor("new mark", () -> mark.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRoleWithoutServerOrRoleIdIsNotReported() throws Exception {
        GameActivity game = loggedInGuest();
        int before = requests(8).size();
        GameSdkHelper.setRoleInfo(game, role(null, "r1"));
        GameSdkHelper.setRoleInfo(game, role("s1", ""));
        Thread.sleep(500);
        assertEquals(before, requests(8).size());
    }

    @Test
    public void theSystemNoticeShowsAfterTheFirstLoginAndOpensItsLink() throws Exception {
        GameActivity game = startGame();
        // The notice loads in the background after init, and the test waits for it before logging
        // in.
        waitFor("notice loaded", () -> GlobalState.notice != null);
        withImage(root(showing()), "quick_play").performClick();
        waitFor("notice shown", () -> wasShown(GlobalState.notice.content));
        // The notice may sit in a dialog that is already closed; tapping its button must start a
        // view intent on its sureLink.
        tap(GlobalState.notice.button);
        Intent link = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(GlobalState.notice.sureLink, link.getDataString());
    }

}
