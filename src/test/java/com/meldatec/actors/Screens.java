/*
 * Holds the shared steps of the Robolectric screen tests. reset should run first in each test,
 * because these statics outlive any one activity and would carry an earlier test's level, modes
 * and scores into the next. pick drives the options menu as a user would, and idle moves the
 * looper clock on so that posted work runs.
 */
package com.meldatec.actors;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.PopupMenu;

import app.game.PlayerDatabase;

import java.time.Duration;

/**
 * What the screen tests share: the app's static state set back to a fresh start, MainActivity's
 * own menu, and the main looper's clock.
 */
final class Screens {
    static void reset() {
        PlayerDatabase.instance = null;
        MainActivity.level = 1;
        MainActivity.levelLabel = "Level: 1";
        MainActivity.language = 1;
        MainActivity.includePrevLevels = false;
        MainActivity.interstitialAd = null;
        GameActivity.gameStarted = 0;
        GameActivity.lastAnswerIndex = 0;
        GameActivity.yesNoMode = GameActivity.timedMode = false;
        GameActivity.sfxEnabled = GameActivity.soundEnabled = false;
        GameActivityPhotos.roundIndex = 0;
        GameActivityPhotos.gridSize = 4;
        GameActivityPhotos.timedMode = GameActivityPhotos.musicEnabled = false;
        GameActivityPhotos.soundEffectsEnabled = false;
        ScoresActivity.highScores.clear();
        ScoresActivity.timeScores.clear();
        ScoresActivity.totalGames = ScoresActivity.totalGamesTime = "";
    }

    /** Picks MainActivity's menu items in order and returns the screen the last one started. */
    static Intent pick(MainActivity main, int... itemIds) {
        // A PopupMenu supplies a working Menu without needing an action bar, and its null anchor
        // does no harm because the popup is never shown.
        Menu menu = new PopupMenu(main, null).getMenu();
        main.onCreateOptionsMenu(menu);
        for (int id : itemIds) {
            // The menu is prepared again before every pick, so items that an earlier pick showed,
            // hid or retitled are current; findItem gives null for an id the menu lacks.
            main.onPrepareOptionsMenu(menu);
            main.onOptionsItemSelected(menu.findItem(id));
        }
        // Gives null when no pick started an activity.
        return shadowOf(main).getNextStartedActivity();
    }

    static void idle(long ms) {
        // Moves the main looper's clock on by ms and runs the tasks that fall due, such as the
        // load callbacks the ad stubs post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
