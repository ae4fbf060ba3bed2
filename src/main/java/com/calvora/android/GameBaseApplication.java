/*
 * Application class whose onCreate starts the analytics manager and then the crash reporter with
 * the application context, logging before and after; attachBaseContext only logs. setApplication
 * stores a host application in a field for later use.
 */
package com.calvora.android;

import android.app.Application;
import android.content.Context;

import com.calvora.base.channels.AnalyticsManager;
import com.calvora.base.crash.CrashReporter;
import com.calvora.base.log.Logger;

public class GameBaseApplication extends Application {
    // The application that hosts this one through ChannelsApplication, when there is one.
    private Application hostApplication;

    public void setApplication(Application application) {
        this.hostApplication = application;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        Logger.d("game.base.", "Uwan_Init attachBaseContext ");

    }

    @Override
    public void onCreate() {

        Logger.d("game.base.", "Uwan_Init onCreate ");

        super.onCreate();
        initAnalytics();

        CrashReporter.getInstance().init(getApplicationContext());
        Logger.d("game.base.", "Uwan_Init onCreate success ");
    }

    /**
     * Any exception from the analytics manager is printed and swallowed, so onCreate still goes on
     * to initialize the crash reporter.
     */
    private void initAnalytics() {
        try {
            AnalyticsManager.getInstance().onCreate(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
