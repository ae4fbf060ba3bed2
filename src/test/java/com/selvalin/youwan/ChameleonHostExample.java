/*
 * Runs the host's side of the plug-in once as a test and prints the plug-in's answers instead of
 * asserting them. The order it needs is channel id, then init, then login. The quick-play tap
 * stands in for the player.
 */
package com.selvalin.youwan;

import static com.selvalin.youwan.AppHarness.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prj.chameleon.youwan.YouwanChannelAPI;

/**
 * The Chameleon host's part for the plug-in, under Robolectric: it loads YouwanChannelAPI, sets
 * its channel, initialises it and logs in (the player picks quick play), printing what the
 * plug-in answers. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class ChameleonHostExample {

    @Test
    public void host() throws Exception {
        ensureServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YouwanChannelAPI plugin = new YouwanChannelAPI();
        plugin.setChannelId("youwan");
        plugin.init(activity, false, (code, data) -> System.out.println("init answered " + code));
        // A one-element array lets the login callback lambda store its answer for the polling loop
        // below.
        String[] login = new String[1];
        plugin.login(activity, (code, data) -> login[0] = code + " " + data,
                () -> System.out.println("the account logged out"));
        System.out.println("login menu on screen; the player picks quick play");
        // The login menu is the dialog on screen. Tapping its quick_play image logs in without
        // typing an account.
        withImage(root(showing()), "quick_play").performClick();
        waitFor("login answer", () -> login[0] != null);
        System.out.println("login answered " + login[0]);
    }
}
