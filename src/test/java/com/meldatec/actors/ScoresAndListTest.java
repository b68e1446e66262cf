/*
 * Tests the scores screen and the actors list. Scores are stored in the "PREFS" preferences under
 * per-entry keys plus games@@seconds totals, which MainActivity loads into ScoresActivity's
 * statics at startup. Normal and timed results live on separate tabs, and each has its own list
 * and totals. The list test checks that names are sorted in the chosen language and that a tapped
 * row opens a dialog whose name and photo lead to WebActivity. It also checks the drawer panel
 * opened from the home button.
 */
package com.meldatec.actors;

import static com.meldatec.actors.Screens.idle;
import static com.meldatec.actors.Screens.pick;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.game.Player;
import app.game.PlayerDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ScoresAndListTest {
    @Before
    public void reset() {
        Screens.reset();
    }

    @Test
    public void scoresTabsListRowsAndClearAsksFirst() {
        // s keys hold normal entries and sm keys timed ones. They must be written before
        // MainActivity starts, since startup is when they are read.
        SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("PREFS", 0);
        p.edit().putString("s0", "12@@7@@0@@0@@0@@0").putString("s1", "05@@3@@0@@0@@0@@1")
                .putString("totalGames", "2@@90").putString("sm0", "03@@0@@0@@0@@0@@4")
                .putString("totalGamesTime", "1@@60").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScoresActivity s = Robolectric.buildActivity(ScoresActivity.class, pick(main, R.id.scores_menu)).setup().get();
        TextView rows = s.findViewById(R.id.scores);
        String pad = "           ";
        // Rows are ordered by level, not by key: s1 (level 5) comes before s0 (level 12). Each row
        // pads the level to the same width and splits the remaining five fields with 11 spaces.
        assertEquals("Level    5" + pad + "3" + pad + "0" + pad + "0" + pad + "0" + pad + "1\n\n"
                + "Level  12" + pad + "7" + pad + "0" + pad + "0" + pad + "0" + pad + "0\n\n", rows.getText().toString());

        View clear = s.findViewById(R.id.btnClear);
        // The second tab switches the title and rows to the timed list.
        s.findViewById(R.id.btnScore2).performClick();
        assertEquals(s.getString(R.string.high_scores_time), ((TextView) s.findViewById(R.id.scoreTitle)).getText().toString());
        assertTrue(rows.getText().toString().startsWith("Level    3" + pad + "0"));
        clear.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // No in the clear dialog leaves both the list and the stored sm0 entry in place.
        d.findViewById(R.id.btnNo).performClick();
        assertFalse(d.isShowing());
        assertEquals(1, ScoresActivity.timeScores.size());
        assertTrue(p.contains("sm0"));
        clear.performClick();
        // Yes empties the list, removes its keys and resets that tab's totals to zero games and
        // zero seconds.
        d.findViewById(R.id.btnYes).performClick();
        assertFalse(d.isShowing());
        assertTrue(ScoresActivity.timeScores.isEmpty());
        assertFalse(p.contains("sm0"));
        assertEquals("0@@0", p.getString("totalGamesTime", null));
        assertEquals("0@@0", ScoresActivity.totalGamesTime);
        assertEquals("", rows.getText().toString());
        // Clearing an already empty tab opens no dialog, so the earlier dialog stays closed.
        clear.performClick(); // empty tab: no dialog
        assertFalse(d.isShowing());

        s.findViewById(R.id.btnScore1).performClick();
        assertTrue(rows.getText().toString().contains("Level  12"));
        assertTrue(p.contains("s1"));
        // Clearing the first tab removes every s key and resets only the normal totals.
        clear.performClick();
        assertTrue(d.isShowing());
        d.findViewById(R.id.btnYes).performClick();
        assertTrue(ScoresActivity.highScores.isEmpty());
        assertFalse(p.contains("s0") || p.contains("s1"));
        assertEquals("0@@0", p.getString("totalGames", null));
        assertEquals("", rows.getText().toString());
    }

    @Test
    public void finishedGameIsSavedAndReadBackOnNextStart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A timed entry is seeded only in memory. It is expected back after the reload, so
        // finishing this normal game has to store it as well.
        ScoresActivity.timeScores.add("04@@0@@0@@0@@0@@6");
        ScoresActivity.totalGamesTime = "1@@45";
        GameActivity g = Robolectric.buildActivity(GameActivity.class, pick(main, R.id.start_game)).setup().get();
        // Slot 0 is padding so the 1-based correctButtonIndex indexes the button ids directly.
        int[] ids = {0, R.id.btnAnswer1, R.id.btnAnswer2, R.id.btnAnswer3, R.id.btnAnswer4};
        g.findViewById(ids[g.correctButtonIndex]).performClick();
        idle(1000);
        GameActivity.startDate = new Date(System.currentTimeMillis() - 60000);
        for (int i = 0; i < 3; i++) {
            // correctButtonIndex % 4 + 1 is the next button round the ring, always a wrong one: 4
            // gives 1 and 2 gives 3.
            g.findViewById(ids[g.correctButtonIndex % 4 + 1]).performClick();
            idle(100);
        }
        idle(2500);
        assertTrue(g.scoreView.getText().toString().endsWith("Result: 1   Best: 1"));
        g.backButton.performClick();
        idle(1100);
        assertTrue(g.isFinishing());

        ScoresActivity.highScores.clear();
        ScoresActivity.timeScores.clear();
        // Wiping the statics means the values checked below can only come from what a new
        // MainActivity reads back out of PREFS.
        ScoresActivity.totalGames = ScoresActivity.totalGamesTime = "";
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(Arrays.asList("01@@1@@0@@0@@0@@0"), ScoresActivity.highScores);
        assertEquals(Arrays.asList("04@@0@@0@@0@@0@@6"), ScoresActivity.timeScores);
        // The game was backdated 60 s, so the stored seconds are 60 or 61 depending on timing.
        assertTrue(ScoresActivity.totalGames, ScoresActivity.totalGames.matches("1@@6[01]"));
        assertEquals("1@@45", ScoresActivity.totalGamesTime);
    }

    private static List<String> rows(PlayersListActivity a) {
        List<String> r = new ArrayList<>();
        for (int i = 0; i < a.playersListView.getCount(); i++) r.add((String) a.playersListView.getItemAtPosition(i));
        return r;
    }

    @Test
    public void actorsListSortedByLanguageTapOpensDialogAndLink() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlayersListActivity en = Robolectric.buildActivity(PlayersListActivity.class, pick(main, R.id.actors_list)).setup().get();
        // Level 0 loads every actor, 252 of them, as the full list shows.
        List<Player> all = PlayerDatabase.getInstance(main).loadPlayers(0);
        List<String> names = new ArrayList<>(), italian = new ArrayList<>();
        for (Player p : all) { names.add(p.nameEnglish); italian.add(p.nameItalian); }
        names.sort(String.CASE_INSENSITIVE_ORDER);
        italian.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(252, names.size());
        assertEquals(names, rows(en));

        // Only the language choice matters here. The Intent from this pick is discarded.
        pick(main, R.id.italian);
        PlayersListActivity it = Robolectric.buildActivity(PlayersListActivity.class, pick(main, R.id.actors_list)).setup().get();
        assertEquals(italian, rows(it));

        Player p = null;
        // Looks up the actor whose Italian name sits in row 5, so the dialog can be checked
        // against it.
        for (Player q : all) if (q.nameItalian.equals(italian.get(5))) p = q;
        ListView lv = it.playersListView;
        lv.performItemClick(lv.getAdapter().getView(5, null, lv), 5, 5);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(p.nameItalian, ((TextView) d.findViewById(R.id.player_name)).getText().toString());
        int pic = it.getResources().getIdentifier("a" + p.id, "drawable", it.getPackageName());
        assertEquals(pic, shadowOf(it.playerPhotoView.getDrawable()).getCreatedFromResId());
        for (int id : new int[] {R.id.player_name, R.id.player_photo}) {
            // Cleared before each click so the check proves that the click itself set the link.
            WebActivity.url = "";
            d.findViewById(id).performClick();
            assertEquals(WebActivity.class.getName(), shadowOf(it).getNextStartedActivity().getComponent().getClassName());
            assertEquals(p.link, WebActivity.url);
        }

        // The drawer's second child is the side panel: home toggles it open and closed, row 1 only
        // closes it, and row 2 finishes the screen.
        View panel = ((ViewGroup) it.findViewById(R.id.drawer_layout)).getChildAt(1);
        it.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(View.VISIBLE, panel.getVisibility());
        it.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(View.GONE, panel.getVisibility());
        it.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        it.findViewById(R.id.lay_row1).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(it.isFinishing());
        it.findViewById(R.id.lay_row2).performClick();
        assertTrue(it.isFinishing());
    }
}
