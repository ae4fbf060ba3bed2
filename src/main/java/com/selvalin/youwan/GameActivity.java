/*
 * Starts the SDK when the activity is created, asks it to log in only after init reports success,
 * and hands the back key to the SDK's exit flow. Every SDK callback writes one line under TAG. The
 * tests read those lines back in order, so they match on this wording and format.
 */
package com.selvalin.youwan;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.calvora.android.GameBaseMainActivity;
import com.calvora.android.GameSdkHelper;
import com.calvora.android.listener.SdkExitListener;
import com.calvora.android.listener.SdkInitListener;

/**
 * The example game (uwan_game_ativity_class_name): initialises the SDK, logs in once that
 * succeeds, and asks the SDK to exit on the back key. What the SDK answers is logged under TAG.
 */
public class GameActivity extends GameBaseMainActivity {
    /**
     * Tests fetch this activity's log lines by this tag, so changing it cuts them off from every
     * callback.
     */
    public static final String TAG = "ExampleGame";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty second argument is passed as is; login, switch and logout results all come
        // back through this one listener.
        GameSdkHelper.initSDK(this, "", new SdkInitListener() {
            @Override
            public void onInitSdk(boolean isSuccess) {
                Log.i(TAG, "onInitSdk " + isSuccess);
                // Login is requested from inside the init callback, so it never runs before init
                // has answered; a failed init logs "onInitSdk false" and stops there.
                if (isSuccess) {
                    GameSdkHelper.login(GameActivity.this);
                }
            }

            @Override
            public void onLoginSuccess(String userId, String token) {
                Log.i(TAG, "onLoginSuccess " + userId + " " + token);
            }

            @Override
            public void onLoginFail(String error) {
                Log.i(TAG, "onLoginFail " + error);
            }

            @Override
            public void onSwitchAccount(String userId, String token) {
                Log.i(TAG, "onSwitchAccount " + userId + " " + token);
            }

            @Override
            public void onLogout() {
                Log.i(TAG, "onLogout");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed either way, and nothing in this listener finishes the
            // activity; the exit or cancel result is only logged.
            GameSdkHelper.exit(this, new SdkExitListener() {
                @Override
                public void onExitSuccess() {
                    Log.i(TAG, "onExitSuccess");
                }

                @Override
                public void onExitCanceled() {
                    Log.i(TAG, "onExitCanceled");
                }
            });
            return true;
        }
        // Every other key keeps the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
