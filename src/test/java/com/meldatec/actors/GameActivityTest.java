/*
 * Checks both GameActivity modes as a player reaches them: each test picks MainActivity menu items
 * through Screens.pick, checks that the returned Intent targets GameActivity, and builds the game
 * from that Intent. Most checks read the game's widgets directly. Right answers are located
 * through the 1-based correctButtonIndex, and pictures are compared by the drawable resource they
 * were loaded from. Static state on MainActivity, GameActivity and ScoresActivity carries between
 * tests, so it is reset before each one. The tests call Screens.idle with millisecond amounts
 * before checking what follows a tap, such as the next question or the end-of-game buttons.
 */
package com.meldatec.actors;

import static com.meldatec.actors.Screens.idle;
import static com.meldatec.actors.Screens.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.game.Player;
import app.game.PlayerDatabase;

/** GameActivity ("4 names" and true/false), started as MainActivity's menu starts it. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Rebuilt before every test so each one starts from the menu screen's default level, language
     * and mode.
     */
    private MainActivity main;

    @Before
    public void reset() {
        // Runs before MainActivity is built because the scores, modes and startDate are static and
        // would otherwise leak in from the previous test.
        Screens.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Picks the menu items and opens the GameActivity that MainActivity starts. */
    private GameActivity start(int... itemIds) {
        // pick selects the items in order, so a language or timed toggle listed first is already
        // set when the start item opens the game.
        Intent intent = pick(main, itemIds);
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    /** Upper-case names of the level's actors in the current language, by picture resource. */
    private Map<Integer, String> names(GameActivity game) {
        Map<Integer, String> names = new HashMap<>();
        // Uses the level currently chosen on MainActivity, so the map holds exactly the actors the
        // game can ask about.
        for (Player p : PlayerDatabase.getInstance(game).loadPlayers(MainActivity.level)) {
            // Keys by the drawable resource "a" plus the actor id, which is what questionImage is
            // loaded from, so the shown picture can be looked up directly.
            int res = game.getResources().getIdentifier("a" + p.id, "drawable", game.getPackageName());
            // Upper-cased because the answer buttons and prompts show names in upper case.
            names.put(res, game.getAnswerText(p).toUpperCase());
        }
        return names;
    }

    private static int resOf(Drawable drawable) {
        // Gives the resource id Robolectric recorded when the drawable was inflated, so pictures
        // and backgrounds are compared as ids rather than as Drawable objects.
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void fourNamesScoresRightTapsAndEndsAfterThreeWrongOnes() {
        GameActivity game = start(R.id.start_game);
        // The array is 0-based while correctButtonIndex runs from 1 to 4, hence the "- 1" wherever
        // the right button is taken.
        Button[] b = {game.answer1Button, game.answer2Button, game.answer3Button, game.answer4Button};
        Map<Integer, String> names = names(game);
        int picture = resOf(game.questionImage.getDrawable());
        assertTrue(names.containsKey(picture));
        for (Button button : b) {
            String text = button.getText().toString();
            assertTrue(names.containsValue(text));
        }
        Button right = b[game.correctButtonIndex - 1];
        assertEquals(names.get(picture), right.getText().toString());

        // A right tap adds one point and turns that button green at once, before any idle time has
        // passed.
        right.performClick();
        assertEquals("Score: 1", game.scoreView.getText().toString());
        assertEquals(R.drawable.button_green, resOf(right.getBackground()));
        // After 600 ms the next question must show a different picture, and the new right button
        // must carry that actor's name.
        idle(600);
        int next = resOf(game.questionImage.getDrawable());
        assertNotEquals(picture, next);
        assertEquals(names.get(next), b[game.correctButtonIndex - 1].getText().toString());
        assertNotNull("interstitial loaded through GameAdCallback", game.interstitialAd);

        // Backdates the start by a minute so the recorded play time is about 60 seconds, which the
        // totals check below relies on.
        GameActivity.startDate = new Date(System.currentTimeMillis() - 60_000);
        ImageView[] hearts = {game.heart1View, game.heart2View, game.heart3View};
        int rightIndex = game.correctButtonIndex - 1;
        for (int i = 0; i < 3; i++) {
            // Steps through the other three buttons: with rightIndex 2 it taps 3, 0, then 1, so
            // the right answer is never hit.
            Button wrong = b[(rightIndex + 1 + i) % 4];
            wrong.performClick();
            assertEquals(R.drawable.button_red, resOf(wrong.getBackground()));
            // Each wrong tap empties one heart in order. The right button stays enabled until the
            // third heart is gone.
            assertNull(hearts[i].getDrawable());
            if (i < 2) {
                assertNotNull(hearts[i + 1].getDrawable());
                assertTrue(b[rightIndex].isEnabled());
            }
        }
        // After the third miss the game reveals the right button in green, but the new-game button
        // stays hidden until the 2000 ms wait has passed.
        assertEquals(R.drawable.button_green, resOf(b[rightIndex].getBackground()));
        assertEquals(View.GONE, game.newGameButton.getVisibility());
        idle(2000);
        for (Button button : b) {
            assertEquals("", button.getText().toString());
        }
        assertEquals(View.VISIBLE, game.newGameButton.getVisibility());
        assertEquals(View.VISIBLE, game.backButton.getVisibility());
        // The score line is replaced by the level, this game's result and the best for the level.
        assertEquals("Level: 1\nResult: 1   Best: 1", game.scoreView.getText().toString());
        // An entry starts with the zero-padded level and then the score, matching the rows
        // ScoresAndListTest shows.
        assertEquals(Collections.singletonList("01@@1@@0@@0@@0@@0"), ScoresActivity.highScores);
        // Totals are games@@seconds, so one game of about 60 seconds gives "1@@6" followed by the
        // last digit.
        assertTrue(ScoresActivity.totalGames, ScoresActivity.totalGames.startsWith("1@@6"));

        // Back after the game has ended finishes at once with no confirm dialog, and by then the
        // entry and totals are stored in PREFS.
        game.onBackPressed();
        assertTrue(game.isFinishing());
        SharedPreferences prefs = game.getSharedPreferences("PREFS", 0);
        assertEquals("01@@1@@0@@0@@0@@0", prefs.getString("s0", null));
        assertEquals(ScoresActivity.totalGames, prefs.getString("totalGames", null));
    }

    @Test
    public void aLaterGameOnAScoredLevelStillCountsInTheTotals() {
        // Seeds a best of 5 for level 1 and three earlier games lasting 100 seconds in total.
        ScoresActivity.highScores.add("01@@5@@0@@0@@0@@0");
        ScoresActivity.totalGames = "3@@100";
        GameActivity game = start(R.id.start_game);
        Button[] b = {game.answer1Button, game.answer2Button, game.answer3Button, game.answer4Button};
        b[game.correctButtonIndex - 1].performClick();
        idle(600);
        GameActivity.startDate = new Date(System.currentTimeMillis() - 60_000);
        int right = game.correctButtonIndex - 1;
        for (int i = 1; i <= 3; i++) {
            b[(right + i) % 4].performClick();
        }
        idle(2000);
        // A result of 1 below the stored 5 leaves the best unchanged and adds no list entry. The
        // totals still grow: 3@@100 becomes 4@@16x after about 60 more seconds.
        assertEquals("Level: 1\nResult: 1   Best: 5", game.scoreView.getText().toString());
        assertEquals(Collections.singletonList("01@@5@@0@@0@@0@@0"), ScoresActivity.highScores);
        assertTrue(ScoresActivity.totalGames, ScoresActivity.totalGames.startsWith("4@@16"));
    }

    @Test
    public void trueFalseAsksIsThisXAndAWrongTapShowsTheRightName() {
        GameActivity game = start(R.id.start_game_true_false);
        String name = names(game).get(resOf(game.questionImage.getDrawable()));
        String prompt = game.questionYesNoView.getText().toString();
        assertTrue(prompt, prompt.matches("IS THIS .+\\?"));
        // The prompt names the shown actor exactly when YES, button 1, is the right answer.
        assertEquals(prompt.equals("IS THIS " + name + "?"), game.correctButtonIndex == 1);
        assertEquals("YES", game.answer1Button.getText().toString());
        assertEquals("NO", game.answer2Button.getText().toString());

        // Taps whichever of YES or NO is wrong for this question.
        Button wrong = game.correctButtonIndex == 1 ? game.answer2Button : game.answer1Button;
        wrong.performClick();
        assertEquals("INCORRECT! \n THIS IS " + name + "!", game.questionYesNoView.getText().toString());
        assertNull(game.heart1View.getDrawable());
        assertNotNull(game.heart2View.getDrawable());

        // Russian and Bulgarian texts, each in a new game after leaving through Back and Yes.
        String[][] texts = {{"ЭТО ", "?", "ДА", "НЕТ"}, {"ТОВА ", " ЛИ Е?", "ДА", "НЕ"}};
        int[] languages = {R.id.russian, R.id.bulgarian};
        for (int i = 0; i < 2; i++) {
            // Leaving a running game needs Back and then Yes in the confirm dialog.
            game.onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
            // The language item comes before the start item, so the new game is built in that
            // language.
            game = start(languages[i], R.id.start_game_true_false);
            name = names(game).get(resOf(game.questionImage.getDrawable()));
            prompt = game.questionYesNoView.getText().toString();
            // Bulgarian puts " ЛИ Е?" after the name, so the check tests prefix and suffix
            // separately rather than one fixed pattern.
            assertTrue(prompt, prompt.startsWith(texts[i][0]) && prompt.endsWith(texts[i][1]));
            assertEquals(prompt.equals(texts[i][0] + name + texts[i][1]), game.correctButtonIndex == 1);
            assertEquals(texts[i][2], game.answer1Button.getText().toString());
            assertEquals(texts[i][3], game.answer2Button.getText().toString());
        }
    }

    @Test
    public void timedModeCountsDownFromTheFirstAnswerAndEndsAtZero() {
        // Hearts are hidden in timed mode and the clock shows a full 60 before any answer.
        GameActivity game = start(R.id.start_game_time, R.id.start_game);
        Button[] b = {game.answer1Button, game.answer2Button, game.answer3Button, game.answer4Button};
        assertEquals(View.INVISIBLE, game.heart1View.getVisibility());
        assertEquals(View.INVISIBLE, game.heart3View.getVisibility());
        assertEquals(View.VISIBLE, game.countDownTimerView.getVisibility());
        assertEquals("60", game.countDownTimerView.getText().toString());

        // correctButtonIndex % 4 is the 0-based slot after the right button, so the tap is always
        // wrong: right button 4 gives slot 0. At zero the score stays 0 and play goes on.
        b[game.correctButtonIndex % 4].performClick();
        assertEquals("Score: 0", game.scoreView.getText().toString());
        assertTrue(b[game.correctButtonIndex - 1].isEnabled());
        // Ten seconds after the first answer the clock reads 50, so the countdown runs from that
        // tap.
        idle(10_000);
        assertEquals("50", game.countDownTimerView.getText().toString());
        for (int i = 0; i < 3; i++) {
            b[game.correctButtonIndex - 1].performClick();
            idle(600);
        }
        assertEquals("Score: 3", game.scoreView.getText().toString());
        b[game.correctButtonIndex % 4].performClick();
        // A wrong tap at 3 points leaves 1, so a miss costs two points and never takes the score
        // below zero.
        assertEquals("Score: 1", game.scoreView.getText().toString());

        GameActivity.startDate = new Date(System.currentTimeMillis() - 60_000);
        // The 10 s already waited plus three 600 ms waits (1800 ms) plus this wait add up to 60 s,
        // bringing the clock to "00".
        idle(60_000 - 10_000 - 1_800);
        assertEquals("00", game.countDownTimerView.getText().toString());
        for (Button button : b) {
            assertFalse(button.isEnabled());
        }
        assertEquals(View.GONE, game.newGameButton.getVisibility());
        idle(2000);
        assertEquals(View.VISIBLE, game.newGameButton.getVisibility());
        // A timed game is filed under timeScores and totalGamesTime, never under the normal high
        // scores.
        assertEquals(Collections.singletonList("01@@1@@0@@0@@0@@0"), ScoresActivity.timeScores);
        assertTrue(ScoresActivity.totalGamesTime.startsWith("1@@"));
        assertTrue(ScoresActivity.highScores.isEmpty());

        game.newGameButton.performClick();
        // New game finishes this screen and starts a fresh GameActivity, whose Intent is rebuilt
        // below to check that it begins with a zero score and a full clock.
        idle(1000);
        assertTrue(game.isFinishing());
        Intent next = shadowOf(game).getNextStartedActivity();
        GameActivity fresh = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        assertEquals("Score: 0", fresh.scoreView.getText().toString());
        assertEquals("60", fresh.countDownTimerView.getText().toString());
        assertFalse(fresh.answer1Button.getText().toString().isEmpty());
    }

    @Test
    public void backDuringPlayAsksBeforeLeaving() {
        GameActivity game = start(R.id.start_game);
        SharedPreferences prefs = game.getSharedPreferences("PREFS", 0);
        game.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("\n\nExit the game?",
                ((TextView) dialog.findViewById(R.id.dilog_prompt)).getText().toString());
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
        // Choosing No closes the dialog, keeps playing and writes no totals.
        assertFalse(prefs.contains("totalGames"));

        game.onBackPressed();
        dialog.findViewById(R.id.btnYes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(game.isFinishing());
        // Choosing Yes ends the game uncounted, storing zero games and zero seconds, and sets
        // gameStarted back to 0.
        assertEquals("0@@0", prefs.getString("totalGames", null));
        assertEquals(0, GameActivity.gameStarted);
    }

    @Test
    public void musicLoopsAndRightAndWrongSoundsPlay() {
        // Registers the music resource with ShadowMediaPlayer with a 1000 ms duration so the
        // player can prepare and reach STARTED.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.meldatec.actors/"
                + R.raw.fleximino_music), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<GameActivity> screen = Robolectric.buildActivity(GameActivity.class,
                pick(main, R.id.music_menu, R.id.sound_menu, R.id.start_game)).setup();
        GameActivity game = screen.get();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(game.musicPlayer).getState());
        assertTrue(game.musicPlayer.isLooping());
        // Pausing and resuming the screen must leave the looping music playing.
        screen.pause().resume();
        assertTrue("music back after leaving the app briefly", game.musicPlayer.isPlaying());

        Button[] b = {game.answer1Button, game.answer2Button, game.answer3Button, game.answer4Button};
        // A wrong tap plays only the incorrect sound. The right tap that follows then plays the
        // correct sound.
        b[game.correctButtonIndex % 4].performClick();
        assertTrue(shadowOf(game.soundPool).wasResourcePlayed(R.raw.incorrect));
        assertFalse(shadowOf(game.soundPool).wasResourcePlayed(R.raw.correct));
        b[game.correctButtonIndex - 1].performClick();
        assertTrue(shadowOf(game.soundPool).wasResourcePlayed(R.raw.correct));
    }
}
