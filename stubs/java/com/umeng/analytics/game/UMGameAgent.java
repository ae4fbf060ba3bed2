// Stand-in for the Umeng game analytics SDK: records what it is told.
package com.umeng.analytics.game;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMGameAgent extends MobclickAgent {

    /** Set by init. */
    public static boolean initialized;
    /** "resume:", "pause:" or "kill:" followed by the activity's simple class name, in call order. */
    public static List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void openActivityDurationTrack(boolean enabled) {
    }

    public static void setScenarioType(Context context, MobclickAgent.EScenarioType type) {
    }

    /**
     * Only sets the flag here, where Umeng's init starts game analytics.
     */
    public static void init(Context context) {
        initialized = true;
    }

    /**
     * Only records the call, where Umeng's agent times the activity's session.
     */
    public static void onResume(Activity activity) {
        events.add("resume:" + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        events.add("pause:" + activity.getClass().getSimpleName());
    }

    public static void onKillProcess(Activity activity) {
        events.add("kill:" + activity.getClass().getSimpleName());
    }
}
