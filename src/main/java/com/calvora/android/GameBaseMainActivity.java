/*
 * Activity that passes its lifecycle, activity-result, new-intent, configuration-change and
 * state-saving callbacks to the static GameSdkHelper methods, handing over itself as the activity.
 * Each override runs the framework's super implementation first, so the SDK receives every event
 * only after the platform has handled it. A game's main activity can extend this class to get the
 * forwarding without wiring each callback itself.
 */
package com.calvora.android;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public class GameBaseMainActivity extends Activity {
    @Override
    protected void onStart() {
        super.onStart();
        GameSdkHelper.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GameSdkHelper.onRestart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameSdkHelper.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameSdkHelper.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameSdkHelper.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameSdkHelper.onDestroy(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameSdkHelper.onActivityResult(this, requestCode, resultCode, data);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameSdkHelper.onNewIntent(this, intent);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GameSdkHelper.onConfigurationChanged(this, newConfig);
    }

    /**
     * outState reaches the SDK after super has written the activity's own entries into it, so both
     * share one Bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        GameSdkHelper.onSaveInstanceState(this, outState);
    }
}
