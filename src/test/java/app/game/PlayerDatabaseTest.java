/*
 * Robolectric tests for PlayerDatabase. They cover the first-run copy of actors.db into the app's
 * database path, and how loadPlayers picks rows for a level, with and without
 * MainActivity.includePrevLevels, and for level 0. They also cover recovery after a failed copy,
 * and reuse of an already copied file on a later start.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.meldatec.actors.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerDatabaseTest {
    private Context context;

    @Before
    public void reset() {
        // Dropping the static singleton forces each test to open the database afresh rather than
        // reuse one opened by an earlier test.
        PlayerDatabase.instance = null;
        MainActivity.includePrevLevels = false;
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstRunCopiesTheDataAndALevelGivesItsOwnActors() {
        assertFalse(context.getDatabasePath("actors.db").exists());
        List<Player> players = PlayerDatabase.getInstance(context).loadPlayers(3);
        assertTrue(context.getDatabasePath("actors.db").exists());
        assertEquals(12, players.size());
        for (Player player : players) {
            // Level 3 alone yields twelve rows, all with ids in the range 51 to 75, each with
            // filled names and a link.
            assertTrue(player.id > 50 && player.id <= 75);
            assertFalse(player.nameEnglish.isEmpty() || player.nameRussian.isEmpty() || player.nameItalian.isEmpty());
            assertTrue(player.link.startsWith("https://"));
        }
    }

    @Test
    public void previousLevelsWidenTheRangeAndLevelZeroGivesTheWholeTable() {
        MainActivity.includePrevLevels = true;
        PlayerDatabase database = PlayerDatabase.getInstance(context);
        List<Player> players = database.loadPlayers(3);
        // With previous levels included, level 3 gives 36 rows across ids 1 to 75; level 0 then
        // returns every row, 252.
        assertEquals(36, players.size());
        for (Player player : players) {
            assertTrue(player.id >= 1 && player.id <= 75);
        }
        MainActivity.includePrevLevels = false;
        assertEquals(252, database.loadPlayers(0).size());
    }

    @Test
    public void aCopyThatFailsIsMadeAgainAtTheNextStart() {
        // System assets lack the database file, so the copy in this constructor fails.
        Context withoutData = new ContextWrapper(context) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        new PlayerDatabase(withoutData).close();

        // Twelve rows from a normal context show the failed copy left nothing that blocks a fresh
        // copy on the next start.
        assertEquals(12, PlayerDatabase.getInstance(context).loadPlayers(1).size());
    }

    @Test
    public void aLaterStartReadsTheCopiedFileAgainWithoutCopying() {
        // Deleting row 1 and reopening gives 251 rows instead of 252, proving the existing file
        // was read again rather than recopied from assets.
        PlayerDatabase.getInstance(context).getWritableDatabase().delete("actors", "id = ?", new String[] {"1"});
        PlayerDatabase.instance.close();
        PlayerDatabase.instance = null;

        assertEquals(251, PlayerDatabase.getInstance(context).loadPlayers(0).size());
    }
}
