/*
 * Exercises the app shell under Robolectric through the AppHarness helpers. Application start
 * installs the crash reporter and analytics. The splash runs timed pictures, then a video dialog,
 * then starts GameActivity. The back key opens an exit dialog whose choice is logged to the game,
 * and an uncaught exception is posted to the stub server before going to the previous handler.
 * Splash and dialog timing is driven by idling the main looper, and the server-dependent tests
 * first call ensureServer or startGame from the harness.
 */
package com.selvalin.youwan;

import static com.selvalin.youwan.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.VideoView;

import com.calvora.android.GameBaseApplication;
import com.calvora.android.GameBaseSplashActivity;
import com.calvora.android.GameSdkHelper;
import com.calvora.base.channels.ChannelsApplication;
import com.calvora.base.crash.CrashReporter;
import com.calvora.base.log.Logger;
import com.calvora.sdk.context.analytics.UmengAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app shell: application start, splash, exit, version and logs, crash reports.
 */
@RunWith(RobolectricTestRunner.class)
public class AppShellTest extends AppHarness {

    @Test
    public void theManifestsApplicationHostsTheGameApplicationAndInstallsTheCrashReporter() throws Exception {
        // The outer application wraps a GameBaseApplication held in a private field. The link is
        // checked both ways: the hosted application points back at the outer one and uses it as
        // its base context.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ChannelsApplication);
        assertSame(CrashReporter.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        GameBaseApplication hosted = (GameBaseApplication) field(app, ChannelsApplication.class, "gameApplication");
        assertSame(app, field(hosted, GameBaseApplication.class, "hostApplication"));
        assertSame(app, hosted.getBaseContext());
    }

    /**
     * The Config swaps in GameBaseApplication with no channel wrapper, so this shows that it alone
     * installs the crash reporter and hands its own context to the analytics singleton.
     */
    @Test
    @Config(application = GameBaseApplication.class)
    public void theGameApplicationOnItsOwnStartsAnalyticsAndTheCrashReporter() throws Exception {
        assertSame(CrashReporter.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertSame(RuntimeEnvironment.getApplication(), field(UmengAnalytics.getInstance(), UmengAnalytics.class, "context"));
    }

    /**
     * getIdentifier returns 0 for an unknown name, so a missing drawable shows up as a failed
     * comparison rather than an exception.
     */
    private static int drawable(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "drawable", "com.selvalin.youwan");
    }

    /**
     * Takes the first ImageView under the decor view as the splash picture and reads, through its
     * shadow, the resource id the drawable was created from.
     */
    private static int shownPicture(Activity splash) {
        ImageView picture = all(splash.getWindow().getDecorView(), ImageView.class).get(0);
        return shadowOf(picture.getDrawable()).getCreatedFromResId();
    }

    /**
     * The server is started first so that any request the splash makes gets an answer; the
     * MAIN/LAUNCHER intent matches a launch from the home screen.
     */
    private static Activity splash() throws Exception {
        ensureServer();
        return Robolectric.buildActivity(GameBaseSplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    @Test
    public void theSplashShowsItsPicturesThenTheVideoThenTheGame() throws Exception {
        Activity splash = splash();
        assertEquals(drawable("uwan_splash_portrait1"), shownPicture(splash));
        // The picture changes at exactly 2000 ms: after 1900 ms the first portrait picture is
        // still shown, and 100 ms later the second one is, with no activity started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(drawable("uwan_splash_portrait1"), shownPicture(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(drawable("uwan_splash_portrait2"), shownPicture(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // A further 2000 ms ends the second picture and shows the video in a dialog. The expected
        // URI is the android.resource scheme, then the package, then the numeric raw id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        VideoView player = all(root(video), VideoView.class).get(0);
        int raw = splash.getResources().getIdentifier("uwan_splash_video", "raw", splash.getPackageName());
        assertEquals("android.resource://com.selvalin.youwan/" + raw, shadowOf(player).getVideoURIString());

        // Robolectric plays no video, so the shadow's completion listener is called directly.
        // Idling then runs the posted work: the dialog closes, GameActivity starts with the in/out
        // animations, and the splash finishes.
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.isShowing());
        Intent game = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(splash.getResources().getIdentifier("uwan_in_anim", "anim", splash.getPackageName()),
                shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertEquals(splash.getResources().getIdentifier("uwan_out_anim", "anim", splash.getPackageName()),
                shadowOf(splash).getPendingTransitionExitAnimationResourceId());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aLandscapeSplashShowsTheLandscapePicturesAndBackEndsTheVideo() throws Exception {
        Activity splash = splash();
        // The orientation is changed after setup, yet at the 2000 ms switch the landscape variant
        // is shown, so the picture follows the orientation current at each switch.
        splash.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(drawable("uwan_splash_landscape2"), shownPicture(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Dialog video = ShadowDialog.getLatestDialog();
        // Only the key-up of back ends the video. A key-down alone leaves the dialog showing, and
        // after the key-up the game is started as on normal completion.
        video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(video.isShowing());
        video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.isShowing());
        assertNotNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void exitAsksAndTellsTheGameTheChoice() throws Exception {
        GameActivity game = startGame();
        // startGame leaves a dialog on screen. It is dismissed so that the next showing() returns
        // the exit dialog.
        showing().dismiss();
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog exit = showing();
        // withText finds the exit prompt. Back on the exit dialog does not close it; only a button
        // does.
        withText(root(exit), "确定要退出游戏吗?");
        exit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(exit.isShowing());
        // Continue closes the dialog, logs onExitCanceled and keeps the game running. The second
        // round taps quit, which logs onExitSuccess and finishes the activity.
        tap("继续游戏");
        assertFalse(exit.isShowing());
        assertTrue(gameLogHas("onExitCanceled"));
        assertFalse(game.isFinishing());

        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        tap("退出");
        assertTrue(gameLogHas("onExitSuccess"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void setLogsSwitchesTheBaseLogger() throws Exception {
        GameActivity game = startGame();
        // setLogs writes through to the static Logger.enabled flag, in both directions.
        GameSdkHelper.setLogs(game, true);
        assertTrue(Logger.enabled);
        GameSdkHelper.setLogs(game, false);
        assertFalse(Logger.enabled);
    }

    @Test
    public void anUncaughtExceptionIsReportedThenHandedOn() throws Exception {
        startGame();
        List<Throwable> handedOn = new ArrayList<>();
        // The reporter's private defaultHandler is replaced by reflection with a recorder. This
        // makes the hand-on visible without passing the throwable to the test runner's real
        // handler.
        Field previous = CrashReporter.class.getDeclaredField("defaultHandler");
        previous.setAccessible(true);
        previous.set(CrashReporter.getInstance(), (Thread.UncaughtExceptionHandler) (t, e) -> handedOn.add(e));
        // A unique message lets this report be told apart from earlier ones among the server's
        // kind-31 requests. waitFor polls because the report is sent asynchronously.
        String message = unique("boom");
        RuntimeException crash = new RuntimeException(message);
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        waitFor("crash report", () -> requestWith(31, "message", message) != null);
        assertTrue(requestWith(31, "message", message).getString("exception").contains("RuntimeException"));
        // After reporting, the very same throwable instance reaches the previous handler.
        assertSame(crash, handedOn.get(0));
    }
}
