package app.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.util.ResourceNameBuilder;

import com.meldatec.actors.MainActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper over a prebuilt actors.db shipped in assets, at schema version 1; tables come from that
 * file, not from onCreate.
 */
public class PlayerDatabase extends SQLiteOpenHelper {
    public static PlayerDatabase instance;
    public final Context context;


    public PlayerDatabase(Context context){
        super(context,"actors.db",null, 1);
        this.context = context;

        //The database is copied only if it cannot be opened.
        boolean copyNeeded = false;
        try {
            // The path is the one this helper opens (getDatabasePath) and must match the path
            // copyDatabase writes to.
            SQLiteDatabase.openDatabase(context.getDatabasePath("actors.db").getPath(),null,SQLiteDatabase.OPEN_READONLY).close();
        }catch(SQLiteException e){
            // Any open failure, such as a missing or unreadable file, marks the file for a fresh
            // copy from assets.
            copyNeeded = true;
        }
        try{
            if(copyNeeded) {
                copyDatabase();
                Log.e("SUCCESS", "Database Success Copy!");
            }
        }catch(IOException e){
            e.printStackTrace();
            Log.e("ERROR","Database Copy Error!");
            // Drops the empty or partial file, so the next start copies it again.
            context.deleteDatabase("actors.db");
        }
    }
    /**
     * Synchronized so that two threads making the first call at once still share a single
     * instance.
     */
    public static synchronized PlayerDatabase getInstance(Context context) {
        // Use the application context to keep the data caching in this SQLiteOpenHelper.
        // since we're a singleton it's ok to have a static reference.
        if (instance == null) {
            instance = new PlayerDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //No need to create because the database actors.db is already copied in assets.
    }

    @SuppressLint("NewApi")
    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // Foreign keys are a per-connection setting, and onConfigure runs for every connection the
        // helper opens.
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising the version above 1 drops the actors table here, and onCreate does not recreate
        // it.
        if (oldVersion != newVersion) {
            // Drop older table if existed
            db.execSQL("DROP TABLE IF EXISTS actors");
        }
    }
    @SuppressLint("SdCardPath")
    public final void copyDatabase() throws IOException {
        try {
            //Copy the database from the assets
            //to the default SQL databases path.
            getReadableDatabase();
            InputStream myInput = context.getAssets().open("actors.db");
            OutputStream myOutput = new FileOutputStream(context.getDatabasePath("actors.db"));

            // Copies in 1 KB chunks; read returns -1 at end of stream, which ends the loop.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();

        } catch (Exception e) {
            Log.e("Error",e.toString());
            throw new IOException(e);
        }
    }
    public List<Player> loadPlayers(int currentLevel) {
        List<Player> players = new ArrayList<>();

        //Initialize an SQL query string and take the values
        //according to the current level the user is playing.
        String playersQuery = "SELECT * FROM actors";
        // Each level covers 25 ids. Level 2 gives ids 26 to 50, or 1 to 50 with previous levels
        // included. Level 0 gives the whole table.
        int lastId = currentLevel * 25;
        if (lastId != 0) {
            playersQuery = "SELECT * FROM actors where id <= " + lastId + " AND id > " + (lastId - 25);
            //If previous levels are included than
            //include the previous levels to the sql query also.
            if (MainActivity.includePrevLevels) {
                playersQuery = ResourceNameBuilder.concatInt("SELECT * FROM actors where id <= ", lastId);
            }
        }
        //Read the database with the sql query.
        Cursor cursor = getReadableDatabase().rawQuery(playersQuery, null);
        try {
            // An empty result returns an empty list. An error while reading is logged, and the
            // rows read before it are still returned.
            if (cursor.moveToFirst()) {
                do {
                    //Initialize a new player model with the values extracted
                    //from the database and add them to the ArrayList.
                    Player player = new Player();
                    // getColumnIndex returns -1 for a missing column; the get call then throws,
                    // which the catch below handles.
                    player.id = cursor.getInt(cursor.getColumnIndex("id"));
                    player.nameRussian = cursor.getString(cursor.getColumnIndex("name_ru"));
                    player.nameEnglish = cursor.getString(cursor.getColumnIndex("name_en"));
                    player.nameBulgarian = cursor.getString(cursor.getColumnIndex("name_bg"));
                    player.nameGerman = cursor.getString(cursor.getColumnIndex("name_de"));
                    player.nameFrench = cursor.getString(cursor.getColumnIndex("name_fr"));
                    player.nameSpanish = cursor.getString(cursor.getColumnIndex("name_es"));
                    player.nameItalian = cursor.getString(cursor.getColumnIndex("name_it"));
                    player.link = cursor.getString(cursor.getColumnIndex("wiki"));
                    players.add(player);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("DBHelper", "Error while trying to get football players from database");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        //Return the list of loaded players.
        return players;
    }
}
