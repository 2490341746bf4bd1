/*
 * Stores the application in CommonLibSetting before any activity runs, so preference and API
 * helpers have a context.
 */
package com.hy.gb.happyplanet;

import android.app.Application;

import com.hy.gamebox.libcommon.CommonLibSetting;

public class GameBoxApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CommonLibSetting.setContext(this);
    }
}
