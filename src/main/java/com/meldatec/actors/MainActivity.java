/*
 * Shows one actor picture at a time from a shuffled list for the chosen level, with the actor's
 * name in the chosen language above it. Swipes move through the list with wrap-around and
 * animations, and a tap opens the current picture's link in WebActivity. The options menu changes
 * level and language and sets static flags that the game activities hold, and it also opens the
 * games, scores and list screens. pictureIndex is 1-based into pictureList, so shufflePictures
 * must fill the list before any loadPicture call. updateMenuTitles needs the menu items that
 * onPrepareOptionsMenu stores. onCreate also reads stored score strings from shared preferences
 * into ScoresActivity's static lists.
 */
package com.meldatec.actors;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.game.MainAdCallback;
import app.game.Player;
import app.game.PlayerDatabase;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity {	
	/**
	 * Selected level, 1 to 21 through the menu; shufflePictures passes it to loadPlayers, and
	 * onPrepareOptionsMenu checks the matching item, falling back to level1 for other values.
	 */
	public static int level = 1;
	/**
	 * Compared before and after a change in updateMenuTitles to decide whether the list must be
	 * reshuffled.
	 */
	public static String levelLabel = "Level: 1";
	/**
	 * Language code 1 to 7 (English, Russian, Bulgarian, German, French, Spanish, Italian); any
	 * other value is treated as English by loadPicture, updateMenuTitles and onPrepareOptionsMenu.
	 */
	public static int language = 1;
	public static String languageLabel = "Language: English";
	/**
	 * Toggled by the include_prev_levels item, which reshuffles and reloads the picture right
	 * after.
	 */
	public static boolean includePrevLevels = false;
	/**
	 * Starts at 25 but shufflePictures replaces it with the list size before onCreate draws a
	 * random index.
	 */
	public int pictureCount = 25;
	/**
	 * 1-based position in pictureList; valid values are 1 to pictureCount, and loadPicture
	 * subtracts one.
	 */
	public static int pictureIndex = 0;
	/**
	 * Link of the most recently loaded picture; an empty value makes a tap show a toast instead of
	 * opening WebActivity.
	 */
	public static String pictureLink = "";
	public ImageView background = null;
	public ImageView background2 = null;
	public TextView playerName = null;
	public int sdkVersion = 0;
	/**
	 * Touch-down and touch-up coordinates, kept between the two events so ACTION_UP can measure
	 * the gesture.
	 */
	public static float downX = 0;
	public static float downY = 0;
	public static float upX = 0;
	public static float upY = 0;
	/**
	 * Counts calls to maybeShowInterstitialAd; it is per instance, so a recreated activity starts
	 * again at zero.
	 */
	public int adCounter = 0;
	public Random rnd = null;
	public int screenWidth = 0;
	
	/**
	 * Only read in this class; show runs only when it is non-null.
	 */
	public static InterstitialAd interstitialAd = null; 
	
	public List<Player> pictureList = null;
	public MenuItem levelMenu = null;
	public MenuItem musicMenu = null;
	public MenuItem soundMenu = null;
	public MenuItem languageMenu = null;
	
	/**
	 * Resource id, player id, drawable name and upper-cased title from the last loadPicture call.
	 */
	public int imageResId = 0;
	public int pictureId = 1;
	public String pictureName = "a1";
	public String pictureTitle = "";
	
	@SuppressLint("NewApi")
    @Override
	public void onBackPressed() {
		 // Replaces the default back handling; the exit menu item routes here as well.
		 AppExit.exit();
	} 
	
	
	@SuppressWarnings("static-access")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    // Locks the screen to portrait, so screenWidth stays the width used for swipes.
	    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    
	    Drawable actionBarBackground = null;
	    // The overlay feature has to be requested before setContentView; the window rejects
	    // feature requests once content is set.
	    getDelegate().requestWindowFeature(android.view.Window.FEATURE_ACTION_BAR_OVERLAY);
	    setContentView(R.layout.activity_main);
	        
	    // Each setBackgroundDrawable replaces the previous one, so the bar ends up
	    // semi-transparent blue with alpha 0x33 rather than the title drawable.
	    actionBarBackground = this.getResources().getDrawable(R.drawable.bkg_app_title);
	    this.getSupportActionBar().setBackgroundDrawable(actionBarBackground);
		        
		actionBarBackground = new ColorDrawable(Color.parseColor("#330000ff"));
		this.getSupportActionBar().setBackgroundDrawable(actionBarBackground);
		        
		actionBarBackground = new ColorDrawable(Color.parseColor("#550000ff"));
		this.getSupportActionBar().setStackedBackgroundDrawable(actionBarBackground);
		        
	    playerName = (TextView)this.findViewById(R.id.player_name);
	    playerName.setVisibility(playerName.VISIBLE);
	    
	    String title = String.valueOf(this.getResources().getString(R.string.app_name));
	    SpannableString s = new SpannableString(title);
	    
	    // Both spans cover the whole title, from 0 to its length, turning it serif and white.
	    s.setSpan(new TypefaceSpan("serif"), 0, title.length(),
		          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		  s.setSpan(new ForegroundColorSpan(Color.WHITE), 0, title.length(),
		          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);		          
		  this.getSupportActionBar().setTitle(s);
	    
	    // Must run before the random pick below, since it fills pictureList and sets pictureCount
	    // from its size.
	    shufflePictures();
	    
	    // The first call per instance raises adCounter to 1.
	    maybeShowInterstitialAd();
	    
	    rnd = new Random();	    	   
	    background = ((ImageView)this.findViewById(R.id.background));
	    background2 = ((ImageView)this.findViewById(R.id.background2));
	    	    	    
	    pictureLink = "";
	      
	    // nextInt(n) returns 0 to n-1, so adding one gives 1 to n; with 25 players the index is 1
	    // to 25. The list must not be empty.
	    pictureIndex = rnd.nextInt(pictureCount) + 1;
	    // Both views start on the same picture, so the first swipe shrinks the picture already on
	    // screen.
	    loadPicture(background, pictureIndex);
	    loadPicture(background2, pictureIndex);
	    
	    Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics displaymetrics = new DisplayMetrics();
		display.getMetrics(displaymetrics);
		int screenHeight = displaymetrics.heightPixels/2;
		screenWidth = displaymetrics.widthPixels;
		
		// Parsed once; slideText and the swipe animations check it against API level 10.
		sdkVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
			
		SharedPreferences pref = getSharedPreferences("PREFS", MODE_PRIVATE);
			
		// Clears before loading, so a recreated activity does not append duplicates to the static
		// list.
		ScoresActivity.highScores.clear();
		ScoresActivity.totalGames = pref.getString("totalGames", null);
		
		if(ScoresActivity.totalGames == null) {
			// Default used when nothing is stored under totalGames.
			ScoresActivity.totalGames = "0@@0";
		}
			
		// Reads s0, s1 and so on up to maxScores, stopping at the first missing key; with s0 and
		// s1 stored and s2 missing, two entries load even if s3 exists.
		for (int i = 0; i < ScoresActivity.maxScores; i++) {
			String key = "s" + i;
			String value = pref.getString(key, null);
			if (value != null) {
				ScoresActivity.highScores.add(value);
			}
			else
				break;
		}
		
		// Same loading for the timed scores, under totalGamesTime and the keys sm0, sm1 and so on.
		ScoresActivity.timeScores.clear();
		ScoresActivity.totalGamesTime = pref.getString("totalGamesTime", null);
		
		if(ScoresActivity.totalGamesTime == null) {
			ScoresActivity.totalGamesTime = "0@@0";
		}
		
		for (int i = 0; i < ScoresActivity.maxScores; i++) {
			String key = "sm" + i;
			String value = pref.getString(key, null);
			if (value != null) {
				ScoresActivity.timeScores.add(value);
			}
			else
				break;
		}
		
		// Timed mode is reset on every create, for both game types.
		GameActivity.timedMode = false;
		GameActivityPhotos.timedMode = false;
	}
	
	
	@SuppressLint("NewApi") 
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		 int slideDir = 0;
		 int slideDest = 0;
		 
		 // Only DOWN and UP are handled; MOVE events are consumed without effect.
		 if(event.getAction() == MotionEvent.ACTION_DOWN) {
		        downX = event.getX();
		        downY = event.getY();
		 }
		 	
		 if(event.getAction() == MotionEvent.ACTION_UP) 
		 {
		      upX = event.getX();
		      upY = event.getY();

		      // A gesture that moves less than 20 pixels on both axes counts as a tap; any larger
		      // move counts as a swipe.
		      final double ignoreRange = 20;
		      double deltaX = Math.abs(downX - upX);
		      double deltaY = Math.abs(downY - upY);

		      if (deltaX < ignoreRange && deltaY < ignoreRange) {		          		          
		    	  if (pictureLink.isEmpty()){
		    		  Toast.makeText(MainActivity.this, R.string.not_picture_link, Toast.LENGTH_LONG).show();
		    	  }
		    	  else {		    	    			    				    				    		  		    		  
		    		  Intent myIntent = new Intent(MainActivity.this, WebActivity.class);
		    		  
		    		  // The address reaches WebActivity through its static field, not through an
		    		  // intent extra, and is set before the launch.
		    		  WebActivity.url = pictureLink;
		    		  				    		  
		    		  MainActivity.this.startActivity(myIntent); 
		    		 
		    	  }	    	  		    	  
		       }
		       else {
		    	   // Reloads the current picture into the back view so it shows what is being
		    	   // left; it also resets pictureLink and the title before the new picture
		    	   // replaces them.
		    	   if (pictureIndex > pictureCount) { pictureIndex = 1; }
		    	   loadPicture(background, pictureIndex);
		    	   		    	   
		    	   // The larger movement picks the axis. Dragging right or up goes back one, and
		    	   // dragging left or down goes forward one. From index 1 a right drag gives 0,
		    	   // which wraps to pictureCount, for example 25.
		    	   if(deltaX > deltaY) {
		    		   if(downX < upX) {
		    			   slideDir = -1;
			    		   pictureIndex = pictureIndex - 1;
		    		   }
		    		   else {
		    			   slideDir = 1;
			    		   pictureIndex = pictureIndex + 1;
		    		   }
		    		   	    		   
		    		   if(pictureIndex > pictureCount) { pictureIndex = 1; }
		    		   if(pictureIndex < 1) { pictureIndex = pictureCount; }
		    	   }
		    	   else {
		    		   if(downY > upY) {
		    			   slideDir = -1;
			    		   pictureIndex = pictureIndex - 1;
		    		   }
		    		   else {
		    			   slideDir = 1;
			    		   pictureIndex = pictureIndex + 1;
		    		   }
		    		   
		    		   if(pictureIndex > pictureCount) { pictureIndex = 1; }
		    		   if(pictureIndex < 1) { pictureIndex = pictureCount; }

		    	   } 
		    	  
		    	   // Always plus or minus the screen width, because slideDir is never 0 here; a
		    	   // forward swipe on a 1080-pixel screen gives 1080.
		    	   slideDest = slideDir*screenWidth;
		    	   // This second load sets pictureLink last, so a tap afterwards opens the new
		    	   // picture's link.
		    	   loadPicture(background2, pictureIndex);
		    	   
		    	   if(sdkVersion > 10) {
			    	   // Jumps the front view off screen at once (duration 0), then slides it back
			    	   // to 0 over 300 ms, so a forward swipe brings the picture in from the
			    	   // right.
			    	   ObjectAnimator.ofFloat(background2, "translationX", slideDest).setDuration(0).start();
			    	   ObjectAnimator.ofFloat(background2, "translationX", 0).setDuration(300).start();
		    	   }
		    	   
		    	   if(sdkVersion >= 11) {
			    	   // Both axes go from 1 to 0 over 600 ms; with a repeat count of 0 it plays
			    	   // once. Each run starts at scale 1, so the left picture shows full size and
			    	   // then shrinks.
			    	   ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(background, "scaleX", 1f, 0f); 
			           ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(background, "scaleY", 1f, 0f);
			       
				       animatorScaleX.setRepeatMode(ValueAnimator.REVERSE);
				       animatorScaleY.setRepeatMode(ValueAnimator.REVERSE);
				 
				       animatorScaleX.setRepeatCount(0);
				       animatorScaleY.setRepeatCount(0);
				 
				       animatorScaleX.setDuration(600);
				       animatorScaleY.setDuration(600);
				 
				       AnimatorSet animSetXY = new AnimatorSet();
				       
				       animSetXY.play(animatorScaleX).with(animatorScaleY);	 
				       animSetXY.start();
				       
		    	   }
		    	   
		    	   // The name enters from the side opposite the picture: from the left on a
		    	   // forward swipe and from the right on a backward one.
		    	   if(slideDest > 0) {			
			    		slideText(playerName, false);
			    	}
			    	else {
			    		slideText(playerName, true);
			    	}		    	     	   
		    	   
		    	   // Each swipe counts toward the next ad.
		    	   maybeShowInterstitialAd();
		      }
		 }
		 
		 // Returning true for ACTION_DOWN is what keeps the later events, including ACTION_UP,
		 // coming to this handler.
		 return true;
    }
	
	// Every seventh call loads an interstitial ad and shows the last loaded one.
	public final void maybeShowInterstitialAd() {
		this.adCounter = this.adCounter + 1;

		// onCreate's call counts as the first, so after a fresh start the sixth swipe reaches 7
		// and resets the counter.
		if(this.adCounter >= 7) {
			this.adCounter = 0;			
			AdRequest adRequest = new AdRequest.Builder().build();
		        // Begin loading your interstitial.
		    InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new MainAdCallback(this));
		    // load delivers its result later through the callback, so this check sees only what
		    // interstitialAd already held before this load.
		    if (interstitialAd != null) {
	    	   	 interstitialAd.show(this);
		    }
		}
	}
	
	public void updateMenuTitles() {
		// Kept so a level change can be told apart from a language change further down.
		String oldLevelLabel = levelLabel;
		levelLabel = "Level: " + level;
		
		switch(language) {
		case 1:
	 		  languageLabel = "Language: English";
			  break;
		case 2:
			  languageLabel = "Language: Russian";
			  break;
		case 3:
			  languageLabel = "Language: Bulgarian";
			  break;
		case 4:
			  languageLabel = "Language: German";
			  break;
		case 5:
			  languageLabel = "Language: French";
			  break;
		case 6:
			  languageLabel = "Language: Spanish";
			  break;
		case 7:
			  languageLabel = "Language: Italian";
			  break;
		
		default:
			  languageLabel = "Language: English";
			  break;
		}
		
		SpannableString s = new SpannableString(levelLabel);
	    s.setSpan(new TypefaceSpan("serif"), 0, levelLabel.length(),
	              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    
	    // levelMenu and languageMenu must already be set by onPrepareOptionsMenu, which stores
	    // them before calling this method.
	    levelMenu.setTitle(s);
	    
	    SpannableString s2 = new SpannableString(languageLabel);
	    s2.setSpan(new TypefaceSpan("serif"), 0, languageLabel.length(),
	              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    
	    languageMenu.setTitle(s2);
	    
	    // A new level needs a new player list, while a language change keeps the order and only
	    // renames.
	    if(!oldLevelLabel.equals(levelLabel)) {
	    	shufflePictures();
	    }
	    
	    // Called directly so both views reload the current index with the new list or language.
	    this.onResume();
	}
 

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	}
	
	 /**Method is called when an options menu item is selected
     * */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
	   switch (item.getItemId()) {
	   case R.id.level1:
		   // Selecting an item that is already checked does nothing, so the list is not reloaded
		   // when nothing changes.
		   if (!item.isChecked()) {
		        item.setChecked(true);
		        
		        level = 1;
		        updateMenuTitles();
		        
		      } 
		      return true;
	
	  case R.id.level2:
		  if (!item.isChecked()) {
		        item.setChecked(true);
		        
		        level = 2;
		        updateMenuTitles();
		        
		      } 
		      return true;
		      
	  case R.id.level3:
		  if (!item.isChecked()) {
		        item.setChecked(true);
		        
		        level = 3;
		        updateMenuTitles();
		        
		      } 
		      return true;
		      
	  case R.id.level4:
		  if (!item.isChecked()) {
		        item.setChecked(true);
		        
		        level = 4;
		        updateMenuTitles();
		        
		      } 
		      return true;
		      
	  case R.id.level5:
		  if (!item.isChecked()) {
		        item.setChecked(true);
		        
		        level = 5;
		        updateMenuTitles();
		        
		      } 
		      return true;
		      
	  case R.id.level6:
		  if (!item.isChecked()) {
		        item.setChecked(true);
		        
		        level = 6;
		        updateMenuTitles();
		        
		      } 
		      return true;
		      
	  case R.id.level7:
		  if (!item.isChecked()) {
		        item.setChecked(true);
		        
		        level = 7;
		        updateMenuTitles();
		        
		      } 
		      return true;
		      
	  case R.id.level8:
		  if (!item.isChecked()) {
		        item.setChecked(true);
		        
		        level = 8;
		        updateMenuTitles();
		        
		      } 
		     return true;
		      
	  case R.id.level9:
		  if (!item.isChecked()) {
		        item.setChecked(true);
		        
		        level = 9;
		        updateMenuTitles();
		        
		     } 
		     return true;
		     
	  case R.id.level10:
		if (!item.isChecked()) {
	        item.setChecked(true);
	        
	        level = 10;
	        updateMenuTitles();
	        
	      } 
	      return true;
	      
	  case R.id.level11:
		if (!item.isChecked()) {
	        item.setChecked(true);
	        
	        level = 11;
	        updateMenuTitles();
	        
	      } 
	      return true;
	  case R.id.level12:
		 if (!item.isChecked()) {
			 item.setChecked(true);
		        
			 level = 12;
			 updateMenuTitles();
		        
		 } 
		 return true;
			      
	  case R.id.level13:
		 if (!item.isChecked()) {
		     item.setChecked(true);
		        
		     level = 13;
		     updateMenuTitles();
		        
		 } 
		 return true;
				      
	  case R.id.level14:
		 if (!item.isChecked()) {
			 item.setChecked(true);
		        
			 level = 14;
			 updateMenuTitles();
		        
		 } 
		 return true;
					      
	  case R.id.level15:
		 if (!item.isChecked()) {
			 item.setChecked(true);
		        
			 level = 15;
			 updateMenuTitles();
		        
		 } 
		 return true;
						      
	  case R.id.level16:
		 if (!item.isChecked()) {
			 item.setChecked(true);
		        
		     level = 16;
		     updateMenuTitles();
		        
		 } 
		 return true;
		 
	  case R.id.level17:
		 if (!item.isChecked()) {
			 item.setChecked(true);
		        
		     level = 17;
		     updateMenuTitles();
		        
		 } 
		 return true;
		 
	  case R.id.level18:
		 if (!item.isChecked()) {
			 item.setChecked(true);
		        
		     level = 18;
		     updateMenuTitles();
		        
		 } 
		 return true;
		 
      case R.id.level19:
    	 if (!item.isChecked()) {
		     item.setChecked(true);
		        
		     level = 19;
		     updateMenuTitles();
		        
		 } 
		 return true;
		 
	  case R.id.level20:
		 if (!item.isChecked()) {
			 item.setChecked(true);
		        
			 level = 20;
			 updateMenuTitles();
		        
		 } 
		 return true;
			      
	  case R.id.level21:
		 if (!item.isChecked()) {
			 item.setChecked(true);
		        
		     level = 21;
		     updateMenuTitles();
		        
		 } 
		 return true;
		 
	  // Language items follow the same pattern with codes 1 to 7, matching the switch in
	  // loadPicture.
	  case R.id.english:
		   if (!item.isChecked()) {
		        item.setChecked(true);
		        
		        language = 1;
		        updateMenuTitles();
		        
		   } 
		   return true;
		   
	  case R.id.russian:
   		   if (!item.isChecked()) {
	    	    item.setChecked(true);
	            
   		        language = 2;
   		        updateMenuTitles();
   		        
   		   } 
   		   return true;
   		   
   	  case R.id.bulgarian:
  		   if (!item.isChecked()) {
  	    	    item.setChecked(true);
  	            
  		        language = 3;
  		        updateMenuTitles();
  		        
  		   } 
  		   return true;
  		   
  	  case R.id.german:
  		   if (!item.isChecked()) {
  	    	    item.setChecked(true);
  	            
  		        language = 4;
  		        updateMenuTitles();
  		        
  		   } 
  		   return true;
  		   
  	 case R.id.french:
 		   if (!item.isChecked()) {
 	    	    item.setChecked(true);
 	            
 		        language = 5;
 		        updateMenuTitles();
 		        
 		  } 
 		  return true;
 		  
 	 case R.id.spanish:
		   if (!item.isChecked()) {
	    	    item.setChecked(true);
	            
		        language = 6;
		        updateMenuTitles();
		        
		  } 
		  return true;
		  
	 case R.id.italian:
		   if(!item.isChecked()) {
			   item.setChecked(true);

			   language = 7;
			   updateMenuTitles();

		   }
		   return true;
		   
  	  // The music item sets GameActivity.soundEnabled and GameActivityPhotos.musicEnabled
  	  // together; the checked state flips on each selection.
  	  case R.id.music_menu:
  	      if (!item.isChecked()) {
  	    	    item.setChecked(true);
  	            GameActivity.soundEnabled = true;
  	            GameActivityPhotos.musicEnabled = true;
  	       }
  	       else {
  	    	    item.setChecked(false);
  	            GameActivity.soundEnabled = false;
  	          	GameActivityPhotos.musicEnabled = false;
  	       }
  		   return true; 
  		   
  	  // The sound item sets the effect flags of both game types together.
  	  case R.id.sound_menu:
  	      if (!item.isChecked()) {
  	    	    item.setChecked(true);
  	    	    GameActivity.sfxEnabled = true;
  	    	    GameActivityPhotos.soundEffectsEnabled = true;
  	      }
  	      else {
  	    	    item.setChecked(false);
  	    	    GameActivity.sfxEnabled = false;
			    GameActivityPhotos.soundEffectsEnabled = false;
  	      }
  		  return true; 
  		   
  	  case R.id.start_game:
  		     Intent intent = new Intent(this, GameActivity.class);
             startActivity(intent);
             // Setting the flag after startActivity still takes effect, because the new activity
             // is created only after this handler returns on the main thread.
             GameActivity.yesNoMode = false;
             return true;
             
  	  case R.id.start_game_true_false:
  		     Intent intentTrueFalseMode = new Intent(this, GameActivity.class);
             startActivity(intentTrueFalseMode);
             GameActivity.yesNoMode = true;
             return true;
      
  	  case R.id.start_game_four:
		      Intent intentPhotosFour = new Intent(this, GameActivityPhotos.class);
		      startActivity(intentPhotosFour);
		      // Grid sizes of 4, 6 or 9 are stored in GameActivityPhotos' static field, set the
		      // same way as the flag above.
		      GameActivityPhotos.gridSize = 4;
		      return true;
      
  	  case R.id.start_game_six:
  		      Intent intentPhotosSix = new Intent(this, GameActivityPhotos.class);
  		      startActivity(intentPhotosSix);
  		      GameActivityPhotos.gridSize = 6;
  		      return true;
  	 
  	  case R.id.start_game_nine:
		      Intent intentPhotosNine = new Intent(this, GameActivityPhotos.class);
		      startActivity(intentPhotosNine);
		      GameActivityPhotos.gridSize = 9;
		      return true;
		      
  	  // Sets the timed flag of both game types together; onCreate clears both again.
  	  case R.id.start_game_time:
    	  if (!item.isChecked()) {
    		    item.setChecked(true);
    	        GameActivity.timedMode = true;
    	        GameActivityPhotos.timedMode = true;
  	       }
  	       else {
  	    	    item.setChecked(false);
  	            GameActivity.timedMode = false;
  	            GameActivityPhotos.timedMode = false;
  	       }
  		   return true; 
         
     case R.id.scores_menu:
        Intent myIntent = new Intent(MainActivity.this, ScoresActivity.class);
      		    		  		    		  
        MainActivity.this.startActivity(myIntent);
	    return true;
	   
     case R.id.actors_list:
         Intent listIntent = new Intent(MainActivity.this, PlayersListActivity.class);
       		    		  		    		  
         MainActivity.this.startActivity(listIntent);
 	     return true;
     case R.id.exit_menu:
	     onBackPressed();
 	     return true;
  	     
     case R.id.include_prev_levels:
      	   if (!item.isChecked()) {
      	    	item.setChecked(true); 
      	   
      	    	includePrevLevels = true;
      	   }
      	   else {
      	    	item.setChecked(false); 
      	   
      	    	includePrevLevels = false;
      	   }
      	   
      	   // Reshuffles even though the level is unchanged, then reloads both views.
      	   shufflePictures();
      	   
      	   this.onResume();
      	   
      	  return true; 
  	     
	   default:
	     
		   // For any other item, the music and sound check marks are matched to the stored flags
		   // before the default handling.
		   if (musicMenu != null) {
			   if (GameActivity.soundEnabled == true) {
				   musicMenu.setChecked(true);
			   }
			   else {
				   musicMenu.setChecked(false);
			   }
		   }
		   
		   if (soundMenu != null) {
			   if (GameActivity.sfxEnabled == true) {
				   soundMenu.setChecked(true);
			   }
			   else {
				   soundMenu.setChecked(false);
			   }
		   }
		   
		   return super.onOptionsItemSelected(item);
	   }		
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu){
    
    	// Each id must exist in the inflated menu, since a missing item makes findItem return null
    	// and getTitle fail. Only these items get the serif title; the language items are left
    	// unstyled.
    	int[] menuResIds = new int[] { R.id.start_game, R.id.start_game_time, 
     								  R.id.game_level_menu, 
     								  R.id.game_settings_menu, R.id.sound_menu,R.id.music_menu, 
     								  R.id.scores_menu, R.id.exit_menu, R.id.level1, R.id.level2,  
     								  R.id.level3,  R.id.level4, R.id.level5, R.id.level6, R.id.level7, R.id.level8,
     								  R.id.level9, R.id.level10, R.id.level11, R.id.level12, R.id.level13, 
     								  R.id.level14, R.id.level15, R.id.level16, R.id.level17, R.id.level18,
     								  R.id.level19, R.id.level20, R.id.level21, R.id.language_menu, R.id.actors_list };
    	String title = null;
    	
    	for (int menuItemId : menuResIds){
    	    MenuItem menuItem = menu.findItem(menuItemId); //get reference
    	    title = menuItem.getTitle().toString();
    	    
    	    SpannableString s = new SpannableString(title);
    	    s.setSpan(new TypefaceSpan("serif"), 0, title.length(),
    	              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	
    	    menuItem.setTitle(s);
    	   }
    	
    	MenuItem menuItem = null;
    	// Checks the item for the current language, falling back to English.
    	switch(language) {
    	case 1:
    		  menuItem = menu.findItem(R.id.english);
    		  break;
    	case 2:
    		  menuItem = menu.findItem(R.id.russian);
    		  break;
    	case 3:
    		  menuItem = menu.findItem(R.id.bulgarian);
    		  break;
    	case 4:
    		  menuItem = menu.findItem(R.id.german);
    		  break;
    	case 5:
    		  menuItem = menu.findItem(R.id.french);
    		  break;
    	case 6:
    		  menuItem = menu.findItem(R.id.spanish);
    		  break;
    	case 7:
    		  menuItem = menu.findItem(R.id.italian);
    		  break;
    	 default:
    		  menuItem = menu.findItem(R.id.english);
    		  break;
    	}
	   	menuItem.setChecked(true);

    	   
    	switch(level) {
    	case 1:
    		  menuItem = menu.findItem(R.id.level1);
    		  break;
    	case 2:
    		  menuItem = menu.findItem(R.id.level2);
    		  break;
    	case 3:
    		  menuItem = menu.findItem(R.id.level3);
    		  break;
    	case 4:
    		  menuItem = menu.findItem(R.id.level4);
    		  break;
    	case 5:
    		  menuItem = menu.findItem(R.id.level5);
    		  break;
    	case 6:
  		      menuItem = menu.findItem(R.id.level6);
  		      break;
    	case 7:
  		      menuItem = menu.findItem(R.id.level7);
  		      break;
    	case 8:
  		      menuItem = menu.findItem(R.id.level8);
  		      break;
    	case 9:
  		      menuItem = menu.findItem(R.id.level9);
  		      break;
    	case 10:
  		      menuItem = menu.findItem(R.id.level10);
  		      break;
    	case 11:
  		      menuItem = menu.findItem(R.id.level11);
  		      break;
  		case 12:
		      menuItem = menu.findItem(R.id.level12);
		      break;
		case 13:
		      menuItem = menu.findItem(R.id.level13);
		      break;
		 case 14:
		      menuItem = menu.findItem(R.id.level14);
		      break;
		 case 15:
		      menuItem = menu.findItem(R.id.level15);
		      break;
		 case 16:
		      menuItem = menu.findItem(R.id.level16);
		      break;
		 case 17:
		      menuItem = menu.findItem(R.id.level17);
		      break;
		 case 18:
		      menuItem = menu.findItem(R.id.level18);
		      break;
		 case 19:
		      menuItem = menu.findItem(R.id.level19);
		      break;
		 case 20:
		      menuItem = menu.findItem(R.id.level20);
		      break;
		 case 21:
		      menuItem = menu.findItem(R.id.level21);
		      break;	
    	 default:
    		  menuItem = menu.findItem(R.id.level1);
    		  break;
    	}
	   	menuItem.setChecked(true);
	   	
	   	// Stored before updateMenuTitles, which sets their titles and would fail on null.
	   	languageMenu = menu.findItem(R.id.language_menu);
	    levelMenu = menu.findItem(R.id.game_level_menu);
        
	    // This also runs onResume and reloads both pictures every time the menu is prepared; the
	    // level label is unchanged here, so there is no reshuffle.
	    this.updateMenuTitles();

    	// Check marks follow the static flags, which may have changed while a game was running.
    	musicMenu = menu.findItem(R.id.music_menu);
        if (GameActivity.soundEnabled == true)
  	       musicMenu.setChecked(true);
  	    else
  	       musicMenu.setChecked(false);
        
        soundMenu = menu.findItem(R.id.sound_menu);
        if (GameActivity.sfxEnabled == true)
  	        soundMenu.setChecked(true);
  	    else
  	    	soundMenu.setChecked(false); 
        
    	return super.onPrepareOptionsMenu(menu);
    	}
    
    @Override
    public synchronized void onResume() {
        super.onResume();  // Always call the superclass method first
        
        // Reloads both views at the current index, so the title follows any language change and
        // both views show the same picture after returning from another screen.
        loadPicture(background, pictureIndex);
        loadPicture(background2, pictureIndex);
        
    }
    
    @SuppressLint("NewApi")
	public void slideText(TextView tv, boolean slideLeft) {
    	if(sdkVersion > 10) {
    		Display display = getWindowManager().getDefaultDisplay();
    		DisplayMetrics displaymetrics = new DisplayMetrics();
    		display.getMetrics(displaymetrics);
    		// The width is read again on each call rather than taken from screenWidth.
    		int width = displaymetrics.widthPixels;
    	    	
    		if(slideLeft) {
 	            // With slideLeft the view starts one screen width to the right and moves to 0 over
 	            // 300 ms; on a 1080-pixel screen it goes from 1080 to 0.
 	            ObjectAnimator.ofFloat(tv, "translationX", width, 0).setDuration(300).start();
    		}
    		else {
 	            ObjectAnimator.ofFloat(tv, "translationX", -width, 0).setDuration(300).start();
    		}
    	}
    }
    
    public final void shufflePictures() { 
	   // Runs whenever the level changes and when previous levels are toggled, so the same index
	   // may then point to a different player.
	   this.pictureList = PlayerDatabase.getInstance(this).loadPlayers(level);
	   Collections.shuffle(this.pictureList);
	   pictureCount = this.pictureList.size();
	   // The list may have become shorter after a level change, so the index is pulled back
	   // into range before the menu paths reload the picture.
	   if (pictureIndex > pictureCount) { pictureIndex = 1; }
 	}
	
    public final void loadPicture(ImageView bkg, int index) {
    	// index is 1-based; index 1 reads element 0, and a value of 0 or above pictureCount is out
    	// of range for get.
    	pictureLink = this.pictureList.get(index - 1).link;
    	
    	switch(language) {
      	case 1:
      		 pictureTitle = this.pictureList.get(index - 1).nameEnglish;
      		 break;
      	case 2:
      		 pictureTitle = this.pictureList.get(index - 1).nameRussian;
      		 break;
      	case 3:
   		 	 pictureTitle = this.pictureList.get(index - 1).nameBulgarian;
   		 	 break;
      	case 4:
  		 	 pictureTitle = this.pictureList.get(index - 1).nameGerman;
  		 	 break;
      	case 5:
 		 	 pictureTitle = this.pictureList.get(index - 1).nameFrench;
 		 	 break;
      	case 6:
		 	 pictureTitle = this.pictureList.get(index - 1).nameSpanish;
		 	 break;
      	case 7:
		 	 pictureTitle = this.pictureList.get(index - 1).nameItalian;
		 	 break;
      	 default:
      		 pictureTitle = this.pictureList.get(index - 1).nameEnglish;	
      		 break;
      	}
    	
    	
    	// Upper-cased with the default locale before it is shown.
    	pictureTitle = pictureTitle.toUpperCase();
      	
      	playerName.setText(pictureTitle);
      	
      	pictureId = this.pictureList.get(index - 1).id;
    	// The drawable is chosen by name from the player id; id 12 gives "a12".
    	pictureName = "a" + pictureId;
    	
	    // getIdentifier returns 0 when the package has no drawable with that name.
	    imageResId = this.getResources().getIdentifier(pictureName, "drawable", this.getPackageName());
	    bkg.setImageResource(imageResId);
    }
}
