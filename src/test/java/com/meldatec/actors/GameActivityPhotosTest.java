/*
 * Robolectric tests of the photo-grid game, each started from the main menu through picked items.
 * They cover the portraits dealt for a level, tap scoring and hearts, refilling a cleared set, the
 * timed mode, music and sounds, and the exit dialog that saves scores. The tests read
 * GameActivityPhotos' static fields (gridSize, the option ids, currentAnswerResId, roundStartTime)
 * and ScoresActivity's score state directly, so each starts from Screens.reset().
 */
package com.meldatec.actors;

import static com.meldatec.actors.Screens.idle;
import static com.meldatec.actors.Screens.pick;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.game.Player;
import app.game.PlayerDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameActivityPhotosTest {
    /**
     * Tile k pairs with option k+1 from options(); only the first gridSize tiles are in play.
     */
    static final int[] TILES = {R.id.imgAnswer1, R.id.imgAnswer2, R.id.imgAnswer3, R.id.imgAnswer4,
            R.id.imgAnswer5, R.id.imgAnswer6, R.id.imgAnswer7, R.id.imgAnswer8, R.id.imgAnswer9};

    @Before
    public void reset() {
        Screens.reset();
    }

    /** Opens the main screen, picks the menu items in order (the last starts the game) and starts the game screen. */
    GameActivityPhotos start(int... items) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = pick(main, items);
        // Checks that the last picked item opened the photo game rather than another screen.
        assertEquals(GameActivityPhotos.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GameActivityPhotos.class, intent).setup().get();
    }

    /**
     * The option fields are read at call time and change when a new set is dealt, so call again
     * after a refill.
     */
    static int[] options() {
        return new int[] {GameActivityPhotos.option1ResId, GameActivityPhotos.option2ResId,
                GameActivityPhotos.option3ResId, GameActivityPhotos.option4ResId, GameActivityPhotos.option5ResId,
                GameActivityPhotos.option6ResId, GameActivityPhotos.option7ResId, GameActivityPhotos.option8ResId,
                GameActivityPhotos.option9ResId};
    }

    /** Index of the first enabled tile (in play) that is right (want true) or wrong (want false). */
    static int tile(GameActivityPhotos g, boolean want) {
        int[] opt = options();
        for (int k = 0; k < GameActivityPhotos.gridSize; k++) {
            ImageView v = g.findViewById(TILES[k]);
            // A tile answered correctly leaves answerViews, so it is never picked again even while
            // its shrink animation runs.
            if (v.isEnabled() && g.answerViews.contains(v)
                    && (opt[k] == GameActivityPhotos.currentAnswerResId) == want) return k;
        }
        // fail() throws, so the return below is never reached.
        fail("no " + (want ? "right" : "wrong") + " tile in play");
        return -1;
    }

    static String text(GameActivityPhotos g, int id) {
        return ((TextView) g.findViewById(id)).getText().toString();
    }

    @Test
    public void menuStartsFourSixAndNineTilesWithLevelPortraitsAndAskedNameInLanguage() {
        // Pairs of menu item and expected tile count.
        int[][] grids = {{R.id.start_game_four, 4}, {R.id.start_game_six, 6}, {R.id.start_game_nine, 9}};
        for (int[] grid : grids) {
            GameActivityPhotos g = start(R.id.level3, R.id.russian, grid[0]);
            int n = grid[1];
            assertEquals(n, GameActivityPhotos.gridSize);
            int[] opt = options();
            Set<Integer> ids = new HashSet<>();
            for (int k = 0; k < n; k++) {
                ImageView v = g.findViewById(TILES[k]);
                assertNotEquals(0, opt[k]);
                assertEquals(opt[k], shadowOf(v.getDrawable()).getCreatedFromResId());
                String name = g.getResources().getResourceEntryName(opt[k]);
                // Portrait resources are named "a" plus the actor id, so dropping the first
                // character gives the id; level 3 deals ids 51 to 62.
                int id = Integer.parseInt(name.substring(1));
                assertTrue(name, name.startsWith("a") && id >= 51 && id <= 62);
                ids.add(opt[k]);
            }
            assertEquals("distinct portraits", n, ids.size());
            assertEquals(n, g.answerViews.size());
            assertTrue(ids.contains(GameActivityPhotos.currentAnswerResId));
            String asked = g.getResources().getResourceEntryName(GameActivityPhotos.currentAnswerResId);
            String expected = null;
            // The question shows the asked actor's Russian name in upper case, since Russian was
            // picked.
            for (Player p : PlayerDatabase.getInstance(g).loadPlayers(3)) {
                if (("a" + p.id).equals(asked)) expected = p.nameRussian.toUpperCase();
            }
            assertEquals(expected, text(g, R.id.question));
        }
    }

    @Test
    public void rightTileScoresWrongCostsHeartThirdMissEndsGameAndSavesResult() {
        GameActivityPhotos g = start(R.id.level3, R.id.start_game_four);
        ImageView heart1 = g.findViewById(R.id.imgHeart1);

        ImageView wrong = g.findViewById(TILES[tile(g, false)]);
        wrong.performClick();
        assertNotNull(wrong.getColorFilter());
        assertEquals(0, g.score);
        assertNotEquals("Score: 1", text(g, R.id.count));
        // The first miss empties heart 1: its image is cleared and its background becomes
        // heart_empty.
        assertNull(heart1.getDrawable());
        assertEquals(R.drawable.heart_empty, shadowOf(heart1.getBackground()).getCreatedFromResId());

        ImageView right = g.findViewById(TILES[tile(g, true)]);
        right.performClick();
        assertNotNull(right.getColorFilter());
        assertFalse(g.answerViews.contains(right));
        assertEquals("Score: 1", text(g, R.id.count));
        idle(600);
        // After 600 ms the correctly answered tile has shrunk to zero width.
        assertEquals(0f, right.getScaleX(), 0.001f);

        g.findViewById(TILES[tile(g, false)]).performClick();
        ImageView answer = g.findViewById(TILES[tile(g, true)]);
        // Before the third miss the right tile is not highlighted; after it, that tile gets a
        // filter and all tiles lock.
        assertNull(answer.getColorFilter());
        GameActivityPhotos.roundStartTime = new Date(System.currentTimeMillis() - 60000);
        g.findViewById(TILES[tile(g, false)]).performClick();
        assertNotNull("right tile highlighted", answer.getColorFilter());
        for (int k = 0; k < 4; k++) assertFalse(g.findViewById(TILES[k]).isEnabled());
        // The new-game button stays hidden until the 2000 ms idle after the game ends.
        assertEquals(View.GONE, g.findViewById(R.id.b_new).getVisibility());

        idle(2000);
        assertEquals(View.VISIBLE, g.findViewById(R.id.b_new).getVisibility());
        assertEquals(View.VISIBLE, g.findViewById(R.id.b_back).getVisibility());
        ImageView wall = g.findViewById(R.id.imageView1);
        assertEquals(R.drawable.wall_portrait, shadowOf(wall.getDrawable()).getCreatedFromResId());
        assertEquals("Level: 3\nResult: 1   Best: 1", text(g, R.id.count));
        assertEquals("[03@@0@@1@@0@@0@@0]", ScoresActivity.highScores.toString());
    }

    @Test
    public void aLaterGameOnAScoredLevelStillCountsInTheTotals() {
        GameActivityPhotos g = start(R.id.level3, R.id.start_game_four);
        // Seeds an earlier best of 5 for level 3 and running totals before this game ends.
        ScoresActivity.highScores.add("03@@0@@5@@0@@0@@0");
        ScoresActivity.totalGames = "3@@100";
        g.findViewById(TILES[tile(g, false)]).performClick();
        g.findViewById(TILES[tile(g, true)]).performClick();
        idle(600);
        GameActivityPhotos.roundStartTime = new Date(System.currentTimeMillis() - 60000);
        for (int i = 0; i < 2; i++) g.findViewById(TILES[tile(g, false)]).performClick();
        idle(2000);
        assertEquals("Level: 3\nResult: 1   Best: 5", text(g, R.id.count));
        // A result of 1 leaves the stored best of 5 in place, while the totals still count this
        // game.
        assertEquals("[03@@0@@5@@0@@0@@0]", ScoresActivity.highScores.toString());
        assertTrue(ScoresActivity.totalGames, ScoresActivity.totalGames.startsWith("4@@16"));
    }

    @Test
    public void clearedSetBringsNewTilesAfterHalfASecond() {
        GameActivityPhotos g = start(R.id.start_game_four);
        int[] first = options();
        for (int i = 0; i < 4; i++) {
            g.findViewById(TILES[tile(g, true)]).performClick();
            // No idle after the fourth tap, so the empty set can be seen before the 500 ms refill.
            if (i < 3) idle(200);
        }
        assertTrue(g.answerViews.isEmpty());
        idle(500);
        assertEquals(4, g.answerViews.size());
        int[] next = options();
        for (int k = 0; k < 4; k++) {
            assertTrue(g.findViewById(TILES[k]).isEnabled());
            // Every new option differs from every old one, so a refill never repeats a portrait
            // from the cleared set.
            for (int old = 0; old < 4; old++) assertNotEquals(first[old], next[k]);
        }
        assertEquals("Score: 4", text(g, R.id.count));
    }

    @Test
    public void timedGameCountsDownFromFirstTapWrongCostsTwoAndTimeUpEndsGame() {
        GameActivityPhotos g = start(R.id.start_game_time, R.id.start_game_six);
        // Timed games hide the hearts, and the clock stays at 60 through 3000 ms with no tap.
        assertEquals(View.INVISIBLE, g.findViewById(R.id.imgHeart1).getVisibility());
        idle(3000);
        assertEquals("60", text(g, R.id.countDownTimerView));

        g.findViewById(TILES[tile(g, false)]).performClick();
        assertEquals("Score: 0", text(g, R.id.count));
        for (int i = 0; i < 3; i++) {
            g.findViewById(TILES[tile(g, true)]).performClick();
            idle(200);
        }
        g.findViewById(TILES[tile(g, false)]).performClick();
        // A wrong tap at score 0 leaves 0, but after three right answers a wrong tap leaves 1, so
        // a miss costs two points: 3 - 2 = 1.
        assertEquals("Score: 1", text(g, R.id.count));
        idle(2000);
        assertNotEquals("60", text(g, R.id.countDownTimerView));

        ImageView answer = g.findViewById(TILES[tile(g, true)]);
        GameActivityPhotos.roundStartTime = new Date(System.currentTimeMillis() - 60000);
        idle(58000);
        // When time runs out, the clock reads 00, all six tiles lock and the right tile is
        // highlighted.
        assertEquals("00", text(g, R.id.countDownTimerView));
        for (int k = 0; k < 6; k++) assertFalse(g.findViewById(TILES[k]).isEnabled());
        assertNotNull(answer.getColorFilter());
        assertEquals(View.GONE, g.findViewById(R.id.b_new).getVisibility());
        idle(2000);
        assertEquals(View.VISIBLE, g.findViewById(R.id.b_new).getVisibility());
        assertEquals("[01@@0@@0@@1@@0@@0]", ScoresActivity.timeScores.toString());
        assertTrue(ScoresActivity.totalGamesTime, ScoresActivity.totalGamesTime.startsWith("1@@"));
        // The timed result goes to timeScores and totalGamesTime, and nothing is added to
        // highScores.
        assertTrue(ScoresActivity.highScores.isEmpty());
    }

    @Test
    public void musicSoundsAndBackAsksBeforeExitingAndSaving() {
        // Robolectric's media player plays a data source only after info for it is registered.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.meldatec.actors/"
                + R.raw.fleximino_music), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<GameActivityPhotos> screen = Robolectric.buildActivity(GameActivityPhotos.class,
                pick(main, R.id.music_menu, R.id.sound_menu, R.id.start_game_four)).setup();
        GameActivityPhotos g = screen.get();
        assertTrue(g.mp.isPlaying());
        assertTrue(g.mp.isLooping());
        // Pausing and resuming the screen must leave the looping music playing.
        screen.pause().resume();
        assertTrue("music back after leaving the app briefly", g.mp.isPlaying());

        g.findViewById(TILES[tile(g, false)]).performClick();
        // shadowOf(soundPool) records which raw sounds were played, so the wrong tap plays only
        // the incorrect sound.
        assertTrue(shadowOf(g.soundPool).wasResourcePlayed(R.raw.incorrect));
        assertFalse(shadowOf(g.soundPool).wasResourcePlayed(R.raw.correct));
        g.findViewById(TILES[tile(g, true)]).performClick();
        assertTrue(shadowOf(g.soundPool).wasResourcePlayed(R.raw.correct));

        // A seeded entry gives the exit path something to save; after Yes, preference "s0" holds
        // it and "totalGames" reads "0@@0".
        ScoresActivity.highScores.add("02@@0@@5@@0@@0@@0");
        g.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("\n\nExit the game?", ((TextView) dialog.findViewById(R.id.dilog_prompt)).getText().toString());
        // Back only opens the dialog; the screen starts finishing only after Yes is tapped.
        assertFalse(g.isFinishing());
        dialog.findViewById(R.id.btnYes).performClick();
        assertTrue(g.isFinishing());
        assertFalse(dialog.isShowing());
        assertEquals("02@@0@@5@@0@@0@@0", g.getSharedPreferences("PREFS", 0).getString("s0", null));
        assertEquals("0@@0", g.getSharedPreferences("PREFS", 0).getString("totalGames", null));
    }
}
