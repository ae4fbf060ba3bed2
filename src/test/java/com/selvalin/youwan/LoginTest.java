package com.selvalin.youwan;

import static com.selvalin.youwan.AppHarness.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void quickPlayLogsInWithTheServersToken() throws Exception {
        startGame();
        Dialog menu = showing();
        assertNotNull(menu);
        ImageView quickPlay = all(root(menu), ImageView.class).get(0);
        quickPlay.performClick();
        waitFor("login", () -> gameLogHas("onLoginSuccess"));
        System.out.println(gameLog());
    }
}
