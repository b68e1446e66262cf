/*
 * Ends the app by killing its own process at once, skipping activity teardown.
 */
package com.meldatec.actors;

import android.os.Process;

/**
 * Ends the app from the main screen's Exit item and Back key.
 */
public class AppExit {
    public static void exit() {
        Process.killProcess(Process.myPid());
    }
}
