/*
 * Runs the app from its launcher intent under Robolectric, advancing the main looper through the
 * timed splash pictures and completing the splash video by hand, then starts the activity the
 * splash asked for. Once the login dialog shows, it draws the game window, dims it and draws the
 * dialog centred on top into target/start.png. Each stage is printed rather than asserted.
 */
package com.selvalin.youwan;

import static com.selvalin.youwan.AppHarness.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.calvora.android.GameBaseSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: runs the app under Robolectric from its launcher (ChannelsApplication, the splash
 * pictures, the splash video, the game) until the SDK's login menu is on screen, then writes
 * target/start.png and prints where it is. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        ensureServer();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(GameBaseSplashActivity.class, launch).setup().get();
        System.out.println("splash picture 1 on screen");
        // Each 2000 ms of idle time on the main looper moves to the next splash stage.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        System.out.println("splash picture 2 on screen");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Dialog video = ShadowDialog.getLatestDialog();
        System.out.println("splash video playing: " + (video != null && video.isShowing()));
        // The video plays to its end: the player reports completion, as a device does.
        VideoView player = all(root(video), VideoView.class).get(0);
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        // Runs what the completion posted, so the splash can ask for the next activity.
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric records the intent instead of launching it, so the game activity is built
        // from that same intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash finished: " + splash.isFinishing() + ", starting " + next.getComponent().getClassName());
        Activity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        waitFor("login menu", () -> showing() != null);
        Dialog menu = showing();
        System.out.println("game says: " + gameLog());
        System.out.println("on screen: " + menu.getClass().getSimpleName() + " over " + game.getClass().getSimpleName());

        View screen = game.getWindow().getDecorView();
        View dialog = root(menu);
        // The bitmap takes the game window's size, set by the w411dp-h891dp qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // Alpha 153 of 255, about 60% black, dims the game as a dialog's backdrop does.
        canvas.drawColor(Color.argb(153, 0, 0, 0));
        // The dialog has its own window, so the canvas moves to centre it: a 1000 px screen and an
        // 800 px dialog shift it by 100.
        canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
        dialog.draw(canvas);
        // Closes the file even if compress fails; FileOutputStream throws if the target folder is
        // missing.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/start.png");
    }
}
