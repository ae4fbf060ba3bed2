/*
 * Tests the SDK's pay dialog, opened for a logged-in guest with reported role info, along its
 * Alipay and WeChat paths. Pay results reach the shared listener, which appends "complete" or
 * "exit" to results in call order, so tests read them by index. PayTask.testResult and the pay
 * configuration are static, so the @After method resets both after every test. Trades sent to the
 * server are read back through requests(82) to check amount and channel.
 */
package com.selvalin.youwan;

import static com.selvalin.youwan.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.calvora.android.GameSdkHelper;
import com.calvora.android.domain.GameDomainPay;
import com.calvora.android.listener.SdkPayListener;
import com.calvora.sdk.context.util.PrefsStore;
import com.selvalin.youwan.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pay from the example game after login and role info, up to the pay services' stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends AppHarness {
    /**
     * Filled only by the listener; JUnit makes a new test instance per test, so each test starts
     * with an empty list.
     */
    private final List<String> results = new ArrayList<>();
    private final SdkPayListener listener = new SdkPayListener() {
        @Override
        public void onPayComplete(String productId, String orderId) {
            results.add("complete");
        }

        @Override
        public void onPayExit(String productId, String orderId) {
            results.add("exit");
        }
    };

    /**
     * Runs after each test so a set testResult or wechatH5=true cannot leak into the next one.
     */
    @After
    public void payServicesUnpaidAgain() throws Exception {
        PayTask.testResult = null;
        stub("/stub/config?wechatH5=false");
    }

    /**
     * Pay needs a login and a reported role; without the role no pay dialog opens, as
     * noPayPageWithoutAmountRoleOrTrade shows.
     */
    private GameActivity readyToPay() throws Exception {
        GameActivity game = loggedInGuest();
        GameSdkHelper.setRoleInfo(game, AccountTest.role("s1", unique("role")));
        return game;
    }

    /**
     * The amount is in fen, hundredths of a yuan: 1050 shows as ￥10.5. outTradeNo is unique so
     * every call is a new order.
     */
    private static GameDomainPay order(int fen) {
        GameDomainPay pay = new GameDomainPay();
        pay.total_fee = fen;
        pay.paymentId = "gem60";
        pay.paymentMeta = "60 钻石";
        pay.outTradeNo = unique("order");
        pay.roleLevel = "12";
        pay.roleVipLevel = "3";
        return pay;
    }

    private static String lastUrl(Dialog page) {
        return shadowOf(all(root(page), WebView.class).get(0)).getLastLoadedUrl();
    }

    /**
     * Registers a package named com.tencent.mm with Robolectric's package manager, so a check for
     * WeChat finds it installed.
     */
    private static void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    @Test
    public void alipayOpensThePayPageWhoseLinksStayInThePage() throws Exception {
        GameActivity game = readyToPay();
        GameSdkHelper.pay(game, order(1050), listener);
        withText(root(showing()), "￥10.5");
        withText(root(showing()), "支付宝");
        tap("立即充值");
        // The page opens only after the trade request answers, so the test waits for a dialog
        // holding a WebView.
        waitFor("pay page", () -> showing() != null && !all(root(showing()), WebView.class).isEmpty());
        Dialog page = showing();
        assertTrue(lastUrl(page).startsWith("https://auth.gamevendor.example/sdk/pay/page/?trade="));
        // The newest trade carries the amount in fen and payChannel 1 for Alipay.
        JSONObject trade = requests(82).get(requests(82).size() - 1);
        assertEquals(1050, trade.getInt("total_fee"));
        assertEquals(1, trade.getInt("payChannel"));

        WebView web = all(root(page), WebView.class).get(0);
        ShadowWebView shadow = shadowOf(web);
        // The WebViewClient is called by hand, as Robolectric's WebView loads nothing; a finished
        // load must leave the page open.
        shadow.getWebViewClient().onPageFinished(web, lastUrl(page));
        assertTrue("the loaded page stays to be paid", page.isShowing());
        // An ordinary link is loaded in the same WebView.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://auth.gamevendor.example/next.html");
        assertEquals("https://auth.gamevendor.example/next.html", shadow.getLastLoadedUrl());
        // This link closes the page without telling the listener anything.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "uwansdk://gotogame");
        waitFor("closed", () -> !page.isShowing());
        assertTrue(results.isEmpty());
    }

    @Test
    public void anAlipayResultReachesTheGame() throws Exception {
        GameActivity game = readyToPay();
        GameSdkHelper.pay(game, order(600), listener);
        tap("立即充值");
        waitFor("pay page", () -> showing() != null && !all(root(showing()), WebView.class).isEmpty());
        Dialog page = showing();
        WebView web = all(root(page), WebView.class).get(0);
        // With testResult set, PayTask takes the next URL and delivers code 9000 from another
        // thread, which must reach the game as "complete".
        PayTask.testResult = new H5PayResultModel("9000", "https://auth.gamevendor.example/done.html");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://mclient.alipay.com/pay");
        waitFor("result", () -> results.size() == 1);
        assertEquals("complete", results.get(0));
        waitFor("page closed", () -> !page.isShowing());
    }

    @Test
    public void wechatWithoutTheAppOffersTheDownload() throws Exception {
        GameActivity game = readyToPay();
        GameSdkHelper.pay(game, order(600), listener);
        // WeChat is chosen through the "其它方式" (other methods) list.
        tap("其它方式");
        tap("微信");
        withText(root(showing()), "微信");
        int trades = requests(82).size();
        tap("立即充值");
        // Without WeChat installed, a dialog says so and no trade is sent.
        withText(root(ShadowDialog.getLatestDialog()), "您尚未安装最新版微信");
        assertEquals(trades, requests(82).size());
    }

    @Test
    public void wechatSendsTheTradeToTheWechatAppOrItsPage() throws Exception {
        // Must come before pay so the SDK's check sees the package.
        installWechat();
        GameActivity game = readyToPay();
        GameSdkHelper.pay(game, order(600), listener);
        tap("其它方式");
        tap("微信");
        tap("立即充值");
        waitFor("sent to WeChat", () -> WXAPIFactory.lastRequest != null);
        PayReq request = (PayReq) WXAPIFactory.lastRequest;
        // The native path hands a PayReq to the WeChat API with the fixed package value and the
        // appId stored under wx_app_id.
        assertEquals("Sign=WXPay", request.packageValue);
        assertEquals(request.appId, PrefsStore.getString("wx_app_id", ""));

        // With wechatH5=true the same choice opens the pay page in a WebView instead.
        stub("/stub/config?wechatH5=true");
        GameSdkHelper.pay(game, order(600), listener);
        tap("其它方式");
        tap("微信");
        tap("立即充值");
        waitFor("WeChat pay page", () -> showing() != null && !all(root(showing()), WebView.class).isEmpty());
        Dialog page = showing();
        assertTrue(lastUrl(page).startsWith("https://auth.gamevendor.example/sdk/pay/page/?trade="));
        WebView web = all(root(page), WebView.class).get(0);
        shadowOf(web).getWebViewClient().onPageFinished(web, lastUrl(page));
        assertTrue("the loaded page stays to be paid", page.isShowing());
    }

    @Test
    public void wechatsAnswerReachesTheGameAndClosesTheEntry() throws Exception {
        GameActivity game = readyToPay();
        GameSdkHelper.pay(game, order(600), listener);
        // WXPayEntryActivity is built straight from WeChat's answer: errcode 0 must give
        // "complete", -2 "exit", and the activity finishes either way.
        Activity paid = Robolectric.buildActivity(WXPayEntryActivity.class, wechatAnswer(0)).setup().get();
        assertEquals("complete", results.get(0));
        assertTrue(paid.isFinishing());
        Activity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class, wechatAnswer(-2)).setup().get();
        assertEquals("exit", results.get(1));
        assertTrue(cancelled.isFinishing());
    }

    private static Intent wechatAnswer(int errCode) {
        return new Intent().putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", errCode);
    }

    @Test
    public void noPayPageWithoutAmountRoleOrTrade() throws Exception {
        GameActivity game = startGame();
        withImage(root(showing()), "quick_play").performClick();
        waitFor("login", () -> gameLogHas("onLoginSuccess"));
        // Counts shown dialogs so each refusal is proved by no new dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        GameSdkHelper.pay(game, order(600), listener);
        assertEquals("no role reported", shown, ShadowDialog.getShownDialogs().size());

        GameSdkHelper.setRoleInfo(game, AccountTest.role("s1", unique("role")));
        // A zero amount is refused the same way.
        GameSdkHelper.pay(game, order(0), listener);
        assertEquals("nothing to pay", shown, ShadowDialog.getShownDialogs().size());

        // A verifyToken the server refuses lets the dialog open but fails the trade: a toast, and
        // no WebView page.
        PrefsStore.putString("verifyToken", "not-a-token");
        GameSdkHelper.pay(game, order(600), listener);
        tap("立即充值");
        waitFor("refused", () -> "下单失败，请稍后重试！".equals(toast()));
        assertTrue(all(root(showing()), WebView.class).isEmpty());
    }
}
