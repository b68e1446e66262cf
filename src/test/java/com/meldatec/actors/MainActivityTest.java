/*
 * Tests the menu screen as a user drives it: dispatched touch events stand in for swipes and taps,
 * and a Menu inflated by the activity itself is fed back to onOptionsItemSelected. The shown actor
 * is read from pictureList through the 1-based static pictureIndex, with pictures compared by
 * resource id. Further checks cover the level, language and toggle items, which set statics read
 * by both game screens, and the items that start each screen. The web screen and exit paths are
 * tested here too. Screens.reset clears the shared statics before each test.
 */
package com.meldatec.actors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.PopupMenu;

import app.ads.AdEventRelay;
import app.game.Player;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.LoggingInterstitialListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Rebuilt before every test so the picture list and index start from level 1 in English.
     */
    private MainActivity activity;
    /**
     * Created lazily on first use so the items keep their checked state across later calls.
     */
    private Menu menu;

    @Before
    public void start() {
        Screens.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Player shown() {
        // pictureIndex counts from 1, so the list slot is one less.
        return activity.pictureList.get(MainActivity.pictureIndex - 1);
    }

    private int pictureOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Sends a down event and, 10 ms later, an up event. The direction and size of the move decide
     * between next, previous, or a tap that opens the link.
     */
    private void swipe(float fromX, float fromY, float toX, float toY) {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private Menu menu() {
        if (menu == null) {
            // A PopupMenu only supplies an empty Menu for the activity to inflate into. The null
            // anchor is never shown.
            menu = new PopupMenu(activity, null).getMenu();
            activity.onCreateOptionsMenu(menu);
        }
        // Called on every use so titles and checks reflect the latest selections, as the reopened
        // menu in the level test shows.
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    @Test
    public void startShowsARandomActorOfTheLevelWithItsNameAndTheAppTitle() {
        Player player = shown();
        // Level 1 draws only actors with ids 1 to 25.
        assertTrue(player.id >= 1 && player.id <= 25);
        assertEquals(player.nameEnglish.toUpperCase(), activity.playerName.getText().toString());
        int picture = activity.getResources().getIdentifier("a" + player.id, "drawable", activity.getPackageName());
        assertEquals(picture, pictureOf(activity.background2.getDrawable()));
        assertEquals(activity.getString(R.string.app_name), activity.getActionBar().getTitle().toString());
    }

    @Test
    public void swipesMoveToTheNextOrPreviousActorAndWrapAtBothEnds() {
        MainActivity.pictureIndex = activity.pictureCount;
        // A leftward swipe at the last picture wraps to the first. A rightward swipe then wraps
        // back to the last.
        swipe(200, 100, 100, 100);
        assertEquals(1, MainActivity.pictureIndex);
        assertEquals(shown().nameEnglish.toUpperCase(), activity.playerName.getText().toString());
        swipe(100, 100, 200, 110);
        assertEquals(activity.pictureCount, MainActivity.pictureIndex);
        // Mostly vertical moves count too: an upward move steps back, from count to count - 1, and
        // a downward move steps forward again.
        swipe(100, 200, 105, 100);
        assertEquals(activity.pictureCount - 1, MainActivity.pictureIndex);
        swipe(100, 100, 105, 200);
        assertEquals(activity.pictureCount, MainActivity.pictureIndex);
    }

    @Test
    public void everySeventhSwipeLoadsAnInterstitialAndShowsTheOneHeld() {
        for (int i = 0; i < 6; i++) {
            swipe(200, 100, 100, 100);
        }
        // The interstitial is only requested after six swipes and loads once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(MainActivity.interstitialAd);
        // The relay forwards full-screen events to a logging listener, so showing the ad leaves
        // one entry under the "Ads" tag.
        MainActivity.interstitialAd.setFullScreenContentCallback(new AdEventRelay(new AbstractAdViewAdapter(), new LoggingInterstitialListener()));
        ShadowLog.clear();
        for (int i = 0; i < 6; i++) {
            swipe(200, 100, 100, 100);
        }
        // Six more swipes show nothing. The swipe right after them shows the held ad exactly once.
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
        swipe(200, 100, 100, 100);
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
    }

    @Test
    public void aTapOpensTheActorsLinkAndAnEmptyLinkOnlyToasts() {
        // A move of only 5 px counts as a tap and opens WebActivity with the shown actor's link.
        swipe(100, 100, 105, 105);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(shown().link, WebActivity.url);

        // An empty link starts nothing and only shows the not_picture_link toast.
        MainActivity.pictureLink = "";
        swipe(100, 100, 105, 105);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.not_picture_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void levelAndLanguageChoicesReshuffleAndRetitle() {
        Menu menu = menu();
        // Level 3 loads 12 actors, all with ids 51 to 75, and the level item's title follows the
        // choice.
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.level3)));
        assertEquals("Level: 3", menu.findItem(R.id.game_level_menu).getTitle().toString());
        assertEquals(12, activity.pictureCount);
        for (Player player : activity.pictureList) {
            assertTrue(player.id > 50 && player.id <= 75);
        }
        activity.onOptionsItemSelected(menu.findItem(R.id.russian));
        assertEquals("Language: Russian", menu.findItem(R.id.language_menu).getTitle().toString());
        // A language change retitles the menu and renames the current actor without moving
        // pictureIndex.
        assertEquals(shown().nameRussian.toUpperCase(), activity.playerName.getText().toString());

        activity.onOptionsItemSelected(menu.findItem(R.id.include_prev_levels));
        // Including earlier levels with level 3 grows the list to 36 actors.
        assertEquals(36, activity.pictureCount);
        menu = menu();
        assertTrue(menu.findItem(R.id.level3).isChecked());
        assertTrue(menu.findItem(R.id.russian).isChecked());
    }

    @Test
    public void aShorterListAfterAMenuChoicePullsThePositionBackIntoRange() {
        Menu menu = menu();
        activity.onOptionsItemSelected(menu.findItem(R.id.level3));
        activity.onOptionsItemSelected(menu.findItem(R.id.include_prev_levels));
        MainActivity.pictureIndex = activity.pictureCount;
        // Going back from 36 actors to 12 while pictureIndex is 36 resets it to 1, not to the new
        // last picture.
        activity.onOptionsItemSelected(menu.findItem(R.id.include_prev_levels));
        assertEquals(1, MainActivity.pictureIndex);
        assertEquals(shown().nameEnglish.toUpperCase(), activity.playerName.getText().toString());
    }

    /**
     * Each toggle flips the flag on both GameActivity and GameActivityPhotos, so a second
     * selection turns all three back off.
     */
    @Test
    public void toggleItemsSetBothGameScreens() {
        Menu menu = menu();
        activity.onOptionsItemSelected(menu.findItem(R.id.music_menu));
        activity.onOptionsItemSelected(menu.findItem(R.id.sound_menu));
        activity.onOptionsItemSelected(menu.findItem(R.id.start_game_time));
        assertTrue(GameActivity.soundEnabled && GameActivityPhotos.musicEnabled);
        assertTrue(GameActivity.sfxEnabled && GameActivityPhotos.soundEffectsEnabled);
        assertTrue(GameActivity.timedMode && GameActivityPhotos.timedMode);
        activity.onOptionsItemSelected(menu.findItem(R.id.music_menu));
        activity.onOptionsItemSelected(menu.findItem(R.id.sound_menu));
        activity.onOptionsItemSelected(menu.findItem(R.id.start_game_time));
        assertFalse(GameActivity.soundEnabled || GameActivityPhotos.musicEnabled);
        assertFalse(GameActivity.sfxEnabled || GameActivityPhotos.soundEffectsEnabled);
        assertFalse(GameActivity.timedMode || GameActivityPhotos.timedMode);
    }

    private String open(Menu menu, int item) {
        activity.onOptionsItemSelected(menu.findItem(item));
        // Returns only the class name of the next started activity, so each call also consumes
        // that Intent.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menuItemsOpenEachScreenInItsMode() {
        Menu menu = menu();
        assertEquals(GameActivity.class.getName(), open(menu, R.id.start_game_true_false));
        // The two single-picture modes share GameActivity and differ only in the static yesNoMode.
        assertTrue(GameActivity.yesNoMode);
        assertEquals(GameActivity.class.getName(), open(menu, R.id.start_game));
        assertFalse(GameActivity.yesNoMode);
        assertEquals(GameActivityPhotos.class.getName(), open(menu, R.id.start_game_six));
        // The grid items all open GameActivityPhotos, and each sets gridSize to 6, 9 or 4.
        assertEquals(6, GameActivityPhotos.gridSize);
        assertEquals(GameActivityPhotos.class.getName(), open(menu, R.id.start_game_nine));
        assertEquals(9, GameActivityPhotos.gridSize);
        assertEquals(GameActivityPhotos.class.getName(), open(menu, R.id.start_game_four));
        assertEquals(4, GameActivityPhotos.gridSize);
        assertEquals(ScoresActivity.class.getName(), open(menu, R.id.scores_menu));
        assertEquals(PlayersListActivity.class.getName(), open(menu, R.id.actors_list));
    }

    @Test
    public void webScreenLoadsTheLinkWithANetworkAndStepsBackThroughItsHistory() {
        WebActivity.url = "https://example.org/actor";
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        // With a network the page is loaded and a wait toast is shown.
        assertEquals(web.getString(R.string.wait_please), ShadowToast.getTextOfLatestToast());
        assertEquals(WebActivity.url, shadowOf(web.webView).getLastLoadedUrl());
        shadowOf(web.webView).pushEntryToHistory(WebActivity.url);
        shadowOf(web.webView).pushEntryToHistory("https://example.org/next");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back with history is consumed: it steps the WebView back one entry and leaves the screen
        // open.
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(WebActivity.url, web.webView.getUrl());
        assertFalse(web.isFinishing());

        ConnectivityManager connectivity = (ConnectivityManager) web.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen only toasts and never loads a URL.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WebActivity offline = Robolectric.buildActivity(WebActivity.class).setup().get();
        assertEquals(web.getString(R.string.not_network_connection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(offline.webView).getLastLoadedUrl());
    }

    @Test
    public void exitItemAndBackEndTheApp() {
        activity.onOptionsItemSelected(menu().findItem(R.id.exit_menu));
        // Both the exit item and Back kill the app's own process, so the record is cleared in
        // between to prove that Back did it too.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        ShadowProcess.clearKilledProcesses();
        activity.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
