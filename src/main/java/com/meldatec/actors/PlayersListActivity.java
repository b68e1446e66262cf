/*
 * Shows the players from PlayerDatabase as a list of names in the language chosen by
 * MainActivity.language, and opens a dialog with the name and photo when a row is tapped. Tapping
 * the dialog's name or photo opens WebActivity on that player's link. onCreate sorts the players
 * and builds the row labels with the same language mapping, so row positions equal indices into
 * the players list. The row click stores the chosen player's link, name, id and image in fields
 * that OpenWebListener later reads. A drawer toggle is created in onCreate and synced in
 * onPostCreate and on configuration changes, and two drawer rows either close the drawer or finish
 * the activity.
 */
package com.meldatec.actors;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import app.game.Player;
import app.game.PlayerDatabase;
import app.util.ResourceNameBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Its fields are shared state between onCreate, the row click listener and the dialog's
 * OpenWebListener.
 */
public class PlayersListActivity extends Activity {
    public DrawerLayout drawerLayout;
    public Dialog playerDialog;
    public ListView playersListView;
    public TextView playerNameView;
    public ImageView playerPhotoView;
    public ActionBarDrawerToggle drawerToggle;

    /**
     * Sorted in place in onCreate, so index i matches row i of playersListView.
     */
    public List<Player> players;
    /**
     * Values 2 to 7 select one localized name field, and any other value selects nameEnglish, in
     * the comparator, the label loop and the row click alike.
     */
    public int sortMode;
    /**
     * This and the following player fields hold the last tapped row; until a tap they keep the
     * constructor's defaults.
     */
    public String imageName;
    public String playerName;
    /**
     * Read by OpenWebListener; stays "" until a row has been tapped.
     */
    public String playerUrl;

    public int imageResourceId;
    public int playerId;


    public PlayersListActivity() {
        this.players = null;
        this.playerDialog = null;
        this.imageResourceId = 0;
        this.playerId = 1;
        this.imageName = "a1";
        this.playerName = "";
        this.playerUrl = "";
        // Mode 1 reads nameEnglish; onCreate replaces it with MainActivity.language.
        this.sortMode = 1;
    }

    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Re-syncs the toggle after a configuration change so the indicator reflects the drawer's
        // current state.
        drawerToggle.activityImpl.showUpIndicator();
        drawerToggle.syncState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_players_list);
        this.drawerLayout = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        // Must be assigned here because onPostCreate, onConfigurationChanged and
        // onOptionsItemSelected all dereference drawerToggle.
        this.drawerToggle = new DrawerToggle( this, this.drawerLayout, R.string.drawer_open, R.string.drawer_close);
        AdView adView = (AdView) this.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        LinearLayout firstRow = this.findViewById(R.id.lay_row1);
        LinearLayout secondRow = this.findViewById(R.id.lay_row2);
        // The first drawer row only closes the drawer, while the second closes the whole screen.
        View.OnClickListener closeListener = new CloseDrawerClickListener();
        View.OnClickListener finishListener = new FinishClickListener();
        firstRow.setOnClickListener(closeListener);
        secondRow.setOnClickListener(finishListener);
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        }
        catch (final PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
        }
        this.playersListView = (ListView) this.findViewById(R.id.listView);
        (this.playerDialog = new Dialog(this) ).requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.playerDialog.setContentView(R.layout.custom_dialog_player);
        (this.playerNameView = (TextView) this.playerDialog.findViewById(R.id.player_name)).setText ("");
        (this.playerPhotoView = (ImageView) this.playerDialog.findViewById(R.id.player_photo)).setOnClickListener(new OpenWebListener());
        this.playerNameView.setOnClickListener(new OpenWebListener());
        // Values 2 to 7 pick nameRussian to nameItalian; 1 and every other value use nameEnglish.
        this.sortMode = MainActivity.language;
        this.players = PlayerDatabase.getInstance(this).loadPlayers(0);
        // Holds the display labels in the same order as players once the loop below fills it.
        ArrayList<String> list = new ArrayList<String>();

        // Sort by the name field that matches the current mode.
        Collections.sort( this.players, new Comparator<Player>() {
                @Override
                public int compare(final Player player1, final Player player2) {
                    String second;
                    String first;
                    if (sortMode != 1) {
                        if (sortMode == 2) {
                            first = player1.nameRussian;
                            second = player2.nameRussian;
                        } else if (sortMode == 3) {
                            first = player1.nameBulgarian;
                            second = player2.nameBulgarian;
                        } else if (sortMode == 4) {
                            first = player1.nameGerman;
                            second = player2.nameGerman;
                        } else if (sortMode == 5) {
                            first = player1.nameFrench;
                            second = player2.nameFrench;
                        } else if (sortMode == 6) {
                            first = player1.nameSpanish;
                            second = player2.nameSpanish;
                        } else if (sortMode != 7) {
                            first = player1.nameEnglish;
                            second = player2.nameEnglish;
                        } else {
                            first = player1.nameItalian;
                            second = player2.nameItalian;
                        }
                    }
                    else {
                        first = player1.nameEnglish;
                        second = player2.nameEnglish;
                    }
                    // Ordering ignores case, so "adams" sorts before "Baker"; a null name in the
                    // compared field makes this call throw a NullPointerException and aborts
                    // onCreate.
                    return first.compareToIgnoreCase( second );
                }
            }
        );
        // Uses the same mode-to-field mapping as the comparator, so with sortMode 4 both sorting
        // and labels use nameGerman and the labels come out in sorted order.
        int i = 0;
        while (i < this.players.size()) {
            String name2;
            if (this.sortMode != 1) {
                if (this.sortMode != 2) {
                    if (this.sortMode != 3) {
                        if (this.sortMode != 4) {
                            if (this.sortMode != 5) {
                                if (this.sortMode != 6) {
                                    if (this.sortMode != 7) {
                                        // Reached for any mode outside 1 to 7, such as 0 or 8,
                                        // matching the comparator's fallback to English.
                                        name2 = this.players.get(i).nameEnglish;
                                    }
                                    else {
                                        name2 = this.players.get(i).nameItalian;
                                    }
                                }
                                else {
                                    name2 = this.players.get(i).nameSpanish;
                                }
                            }
                            else {
                                name2 = this.players.get(i).nameFrench;
                            }
                        }
                        else {
                            name2 = this.players.get(i).nameGerman;
                        }
                    }
                    else {
                        name2 = this.players.get(i).nameBulgarian;
                    }
                }
                else {
                    name2 = this.players.get(i).nameRussian;
                }
            }
            else {
                name2 = this.players.get(i).nameEnglish;
            }
            list.add(name2);
            ++i;
        }
        // Each label string is shown in a row inflated from child_list_item.
        final ArrayAdapter<String> listContent = new ArrayAdapter<String>(this, R.layout.child_list_item, list);
        this.playersListView.setAdapter(listContent);
        this.playersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long rowId) {
                    final PlayersListActivity activity = PlayersListActivity.this;
                    // Saved before the dialog opens so a tap on its name or photo finds this
                    // player's link.
                    activity.playerUrl = activity.players.get(position).link;
                    String name;
                    // Picks the name with the same mapping as the sort and labels, so the dialog
                    // shows the text of the tapped row.
                    final int sortMode = activity.sortMode;
                    if (sortMode != 1) {
                        if (sortMode == 2) {
                            name = activity.players.get(position).nameRussian;
                        } else if (sortMode == 3) {
                            name = activity.players.get(position).nameBulgarian;
                        } else if (sortMode == 4) {
                            name = activity.players.get(position).nameGerman;
                        } else if (sortMode == 5) {
                            name = activity.players.get(position).nameFrench;
                        } else if (sortMode == 6) {
                            name = activity.players.get(position).nameSpanish;
                        } else if (sortMode == 7) {
                            name = activity.players.get(position).nameItalian;
                        } else {
                            name = activity.players.get(position).nameEnglish;
                        }
                    } else {
                        name = activity.players.get(position).nameEnglish;
                    }
                    activity.playerName = name;
                    activity.playerNameView.setText(name);
                    activity.playerId = activity.players.get(position).id;
                    // Photo drawables are named "a" followed by the player id.
                    activity.imageName = ResourceNameBuilder.newBuilder("a").append(activity.playerId).toString();
                    // getIdentifier returns 0 when no drawable has that name; the looked-up id is
                    // kept in imageResourceId as well as shown.
                    activity.playerPhotoView.setImageResource(activity.imageResourceId = activity.getResources()
                            .getIdentifier(activity.imageName, "drawable", activity.getPackageName()));
                    // Shown only after every field is updated, so the dialog's listeners read the
                    // new values.
                    PlayersListActivity.this.playerDialog.show();
                }
            }
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu into the given Menu before the default handling runs.
        this.getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    public class CloseDrawerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // closeDrawers closes every open drawer of the layout.
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Adds nothing to ActionBarDrawerToggle; it only forwards the constructor arguments.
     */
    public class DrawerToggle extends ActionBarDrawerToggle {

        public DrawerToggle(Activity activity, DrawerLayout drawerLayout, int openDrawerContentDesRes,
                     int closeDrawerContentDesRes) {
            super(activity, drawerLayout, openDrawerContentDesRes, closeDrawerContentDesRes);
        }


    }

    public class FinishClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Passing 0 for both animation resources requests no transition animation.
            overridePendingTransition(0, 0);
            PlayersListActivity.this.finish();
            drawerLayout.closeDrawers();

        }
    }

    public class OpenWebListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(PlayersListActivity.this, WebActivity.class);
            // WebActivity reads its address from this static field, so it is set before
            // startActivity launches it.
            WebActivity.url = playerUrl;
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        // Throws NullPointerException if called before onCreate has created the toggle.
        Objects.requireNonNull(drawerToggle);
        boolean handleMenuItemClick;
        // The toggle takes the home item only while its drawer indicator is enabled; everything
        // else falls through to the switch and super.
        if (item != null && item.getItemId() == android.R.id.home && drawerToggle.drawerIndicatorEnabled) {
            drawerToggle.toggle();
            handleMenuItemClick = true;
        } else {
            handleMenuItemClick = false;
        }
        if (handleMenuItemClick) {
            return true;
        }

        // Item id 1 is consumed without any action; all other ids go to the default handling.
        switch (item.getItemId()) {
            case 1:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after onPostCreate lets the indicator match the drawer state restored from
        // savedInstanceState.
        drawerToggle.syncState();
    }

    // Title changes are ignored.
    @Override
    public void setTitle( CharSequence title) {
    }
}
