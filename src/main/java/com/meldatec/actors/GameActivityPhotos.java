/*
 * Runs a photo quiz in which a player's name is shown and the user taps the matching portrait in a
 * grid of 4, 6 or 9 images, the count coming from the static gridSize. onCreate turns the players
 * of MainActivity.level into dataRows, five rows per player. pickRoundGroups draws gridSize
 * players for a round, and loadQuestion fills the grid at the start of each round and then asks
 * for those players one at a time. AnswerClickListener scores each tap and posts NextRoundRunnable
 * on a hit; in untimed mode a miss costs a life, and the last life posts GameOverRunnable. Scores
 * are merged into the static lists and totals of ScoresActivity and written to SharedPreferences
 * by saveScores. Static state such as roundIndex and roundStartTime outlives one activity
 * instance, so finishGame and GameOverRunnable set roundIndex back to 0 and the next instance
 * restarts the clock.
 */
package com.meldatec.actors;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.game.PhotosAdCallback;
import app.game.PhotosTimer;
import app.game.Player;
import app.game.PlayerDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

@SuppressWarnings("deprecation")

public class GameActivityPhotos extends Activity {
	//	Declare views
	public TextView 		questionView, scoreView, levelView, helpView;
	public ImageView 		questionImage, soundButton;
	public ImageView 	answer1, answer2, answer3, answer4, answer5, answer6, answer7, answer8, answer9; 
	public ImageView 		heart1, heart2, heart3;
	public Button 		newGameButton, backButton;
	public MediaPlayer		mp;
	public TextView		countDownView;

	/**
	 * Both arrays are static and hold 15 entries. onCreate refills them with empty strings when
	 * roundIndex is 1, which is the first question of a game.
	 */
	public static String[] recentLabels;
	public static String[] recentValues;

	//	Declare game variables
	public static boolean timedMode = false;
	/**
	 * Number of answer images per round. The layout choice, view lookups and grid branches handle
	 * only 4, 6 and 9. It is static, so it is set before the activity starts and all instances
	 * share it.
	 */
	public static int gridSize = 4;
	/**
	 * Drawable id of the portrait that matches the name on screen. A tap is correct when the
	 * tapped view's option id equals it. The wallpaper branches may set it to a wallpaper id.
	 */
	public static int currentAnswerResId = 0;
	/**
	 * Drawable ids shown in answer1 to answer9 for the current round, in shuffled order. Ids 5 to
	 * 9 are set only for larger grids and otherwise keep whatever they held before.
	 */
	public static int option1ResId = 0;
	public static int option2ResId = 0;
	public static int option3ResId = 0;
	public static int option4ResId = 0;
	public static int option5ResId = 0;
	public static int option6ResId = 0;
	public static int option7ResId = 0;
	public static int option8ResId = 0;
	public static int option9ResId = 0;	
	/**
	 * roundStartTime is set by the constructor when roundIndex is 0. recordScore and the
	 * best-score methods measure elapsed seconds from it, so it must be set before either runs.
	 */
	public static Date 	roundStartTime, roundEndTime;
	/**
	 * 0 means no game is in progress. The constructor moves it to 1, and NextRoundRunnable adds
	 * one for each question asked.
	 */
	public static int 	roundIndex;
	public static int 	orientation;
	/**
	 * Correct taps in the current round. loadQuestion resets it to 0 when a round starts, and
	 * NextRoundRunnable compares it with gridSize.
	 */
	public int answeredCount = 0;
	public int score = 0;
	public int bestScore = 0;
	public int portraitWallpaperResId = 0;
	public int landscapeWallpaperResId = 0;
	/**
	 * Group numbers 1..N not yet used in this game, one group per player, where N is
	 * dataRows.size() / 5. pickRoundGroups draws from this list without replacement and refills it
	 * when fewer than gridSize remain.
	 */
	public List<Integer> availableGroups;
	/**
	 * Groups of the current round that have not been asked yet. loadQuestion removes one per
	 * question, and an empty list starts a new round.
	 */
	public List<Integer> roundGroups;
	/**
	 * These static flags decide whether mp and soundPool are created in onCreate. soundPool stays
	 * null when effects are off, so every play call is guarded by soundEffectsEnabled.
	 */
	public static boolean musicEnabled = false;
	public static boolean soundEffectsEnabled = false;
	/**
	 * The exit dialog is built at the end of onCreate. onBackPressed depends on it existing, and
	 * the two dialog listeners dismiss it.
	 */
	public static Dialog 	exitDialog = null;
	public static TextView 	dialogTitle = null;
	public static TextView 	dialogPrompt = null;	

	public int correctSoundId, incorrectSoundId, notificationSoundId, applauseSoundId, gameOverSoundId;
	public SoundPool soundPool;
	
	/**
	 * Runs the delayed button, round and game-over steps on the thread that created it. onCreate
	 * replaces it with a new instance.
	 */
	public Handler 		handler = new Handler();
	
	/**
	 * Read from Build.VERSION.SDK in onCreate and onResume. Every animation helper returns at once
	 * when the value is below 11, which also covers the time before onCreate sets it.
	 */
	public static int sdkVersion = 0;

	/**
	 * Answer views not yet answered correctly in the current round. A correct tap removes its
	 * view; NextRoundRunnable re-enables the views left, and GameOverRunnable shrinks them away.
	 */
	public List<ImageView> answerViews;

    // data rows, five per player: question with image name, player name and three placeholders
    public List <String> dataRows;
    // flag for the countdown game timer usage 
    public boolean 			timerStarted = false;
    /**
     * A PhotosTimer created on the first tap in timed mode. finishGame cancels it and clears the
     * field.
     */
    public CountDownTimer 		countDownTimer;
    /**
     * Lives exist only in untimed mode: each wrong tap costs one, and at 0 the game ends.
     */
    public int lives = 3;
    // colors
    public String incorrectColor="#88f51b1f";
    /**
     * These colours use the #AARRGGBB form with alpha 0x88, so the tint covers the portrait at
     * 136/255 opacity, about 53%, and the photo still shows through.
     */
    public String correctColor="#882ff90e";
    // interstitial ad
    public InterstitialAd interstitialAd;
    /**
     * This is an instance field, so every new activity starts with it at 0.
     */
    public int adCounter;
    
    /**
     * InterstitialAd.load completes asynchronously and reports to PhotosAdCallback. This
     * call shows only an ad already held in interstitialAd, if there is one.
     */
    public void loadInterstitialAd() {
		InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(), new PhotosAdCallback(this));
		if (interstitialAd != null) {
			interstitialAd.show(GameActivityPhotos.this);
		}
	} // loadInterstitialAd	
    
    // Custom AdMob ad listener
    public class AdViewListener extends AdListener {
    	/**
    	 * The banner this listener reveals. onCreate sets it to GONE so it takes no space until
    	 * onAdLoaded makes it visible.
    	 */
    	public final AdView adView;
    	public AdViewListener(AdView adView) {
    		this.adView = adView;
    	}
    	
    	// Shows the banner view
    	@Override
		public void onAdLoaded() {
    		adView.setVisibility(View.VISIBLE);
    	}
    } // class AdViewListener
    
	/**
	 * roundIndex is static, so it is 0 only for the first instance or after finishGame or
	 * GameOverRunnable reset it. Only then are the counter and the game clock restarted; an
	 * instance created mid-game keeps the running clock.
	 */
	public GameActivityPhotos() {
		if (roundIndex == 0) {
			// start the round counter
			roundIndex = 1;
			roundStartTime = new Date();
			
		}
	}	
	 
	 @SuppressLint({ "NewApi", "DefaultLocale" })
	public void loadQuestion() {
		 // An empty round list means the last question of the round was answered, so a new set of
		 // groups is drawn before anything else.
		 if (roundGroups.size() <= 0) {
			 pickRoundGroups();
		 }
		 // The remaining group count equals gridSize only right after pickRoundGroups, before any
		 // group has been asked. That marks the start of a round, when the grid is reset and
		 // refilled.
		 int randomIndex = roundGroups.size();
		 
		 // a new round starts: reset and refill the answer images
		 if (randomIndex == gridSize) {
			 answeredCount = 0;
			 answer1.setEnabled(true);
			 answer2.setEnabled(true);
			 answer3.setEnabled(true);
			 answer4.setEnabled(true);
			 if (gridSize == 6) {
				 answer5.setEnabled(true);
				 answer6.setEnabled(true);
			 }  
			 
			 if (gridSize == 9) {
				 answer5.setEnabled(true);
				 answer6.setEnabled(true);
				 answer7.setEnabled(true);
				 answer8.setEnabled(true);
				 answer9.setEnabled(true);
			 }
			 
			 answer1.clearColorFilter();
			 answer2.clearColorFilter();
			 answer3.clearColorFilter();
			 answer4.clearColorFilter();
			 if (gridSize == 6) {
				 answer5.clearColorFilter();
				 answer6.clearColorFilter();
			 }  			 
			 if (gridSize == 9) {
				 answer5.clearColorFilter();
				 answer6.clearColorFilter();
				 answer7.clearColorFilter();
				 answer8.clearColorFilter();
				 answer9.clearColorFilter();
			 }

			// Collects the image name of every group in the round. The list is later shuffled, so
			// portrait positions do not follow the order in which the groups were drawn.
			List<String> playerPortrait = new ArrayList<String>();
			answerViews = new ArrayList<ImageView>();
			Integer randomIndex3;
			int count2 = roundGroups.size();
			
			for (int h=0; h < count2; h++) {
				// first row of the player's group
				randomIndex3 = (roundGroups.get(h) - 1) * 5;
				// If the group's five rows would run past the end, the last complete group is used
				// instead. With 20 rows, index 18 becomes 20 - 5 = 15.
				if (randomIndex3 + 4 > dataRows.size()-1 ) {
					randomIndex3 = dataRows.size()-5;
				}
				String questionText2 = dataRows.get(randomIndex3);
				// For the row "Who is this player? *** a12", the substring from the marker is "***
				// a12". Turning '*' into spaces and trimming leaves "a12", the drawable name.
				if (questionText2.contains("***")) {
					int position = questionText2.indexOf("***");
					String playerImage = questionText2.substring(position);
					String playerName = questionText2.substring( 0, position );
					playerImage = playerImage.replace('*',' ');
					playerImage = playerImage.trim();
					
					playerPortrait.add(playerImage);
					// ensure resource loading for this particular question for the right answer highlighting
					currentAnswerResId = getResources().getIdentifier(playerImage, "drawable", getPackageName());

				} // end check for the question containing the image
			
			} // end for loop
			
			// Needs at least gridSize portraits. A group row without the marker adds nothing, and
			// get(3) or a higher index would then fail.
			Collections.shuffle(playerPortrait);
			option1ResId = getResources().getIdentifier(playerPortrait.get(0), "drawable", getPackageName());
			option2ResId = getResources().getIdentifier(playerPortrait.get(1), "drawable", getPackageName());
			option3ResId = getResources().getIdentifier(playerPortrait.get(2), "drawable", getPackageName());
			option4ResId = getResources().getIdentifier(playerPortrait.get(3), "drawable", getPackageName());
			if (gridSize == 6) {
				option5ResId = getResources().getIdentifier(playerPortrait.get(4), "drawable", getPackageName());
				option6ResId = getResources().getIdentifier(playerPortrait.get(5), "drawable", getPackageName());
			}  
			
			if (gridSize == 9) {
				option5ResId = getResources().getIdentifier(playerPortrait.get(4), "drawable", getPackageName());
				option6ResId = getResources().getIdentifier(playerPortrait.get(5), "drawable", getPackageName());
				option7ResId = getResources().getIdentifier(playerPortrait.get(6), "drawable", getPackageName());
				option8ResId = getResources().getIdentifier(playerPortrait.get(7), "drawable", getPackageName());
				option9ResId = getResources().getIdentifier(playerPortrait.get(8), "drawable", getPackageName());
			}
			
			answer1.setImageResource(option1ResId);
			answer2.setImageResource(option2ResId);
			answer3.setImageResource(option3ResId);
			answer4.setImageResource(option4ResId);
			if (gridSize == 6) {
				answer5.setImageResource(option5ResId);
				answer6.setImageResource(option6ResId);
			}  
			
			if (gridSize == 9) {
				answer5.setImageResource(option5ResId);
				answer6.setImageResource(option6ResId);
				answer7.setImageResource(option7ResId);
				answer8.setImageResource(option8ResId);
				answer9.setImageResource(option9ResId);
			}
			
			// scaleOut leaves a correctly answered view at zero scale. Growing every view back
			// from 0 to 1 here makes the whole grid visible again for the new round.
			scaleIn(answer1);
			scaleIn(answer2);
			scaleIn(answer3);
			scaleIn(answer4);
			if (gridSize == 6) {
				scaleIn(answer5);
				scaleIn(answer6);
			}  
			
			if (gridSize == 9) {
				scaleIn(answer5);
				scaleIn(answer6);
				scaleIn(answer7);
				scaleIn(answer8);
				scaleIn(answer9);
			}
			
			// The list is rebuilt each round so that it again holds every answer view of the grid.
			answerViews.add(answer1);
			answerViews.add(answer2);
			answerViews.add(answer3);
			answerViews.add(answer4);
			if (gridSize == 6) {
				answerViews.add(answer5);
				answerViews.add(answer6);
			}
			
			if (gridSize == 9) {
				answerViews.add(answer5);
				answerViews.add(answer6);
				answerViews.add(answer7);
				answerViews.add(answer8);
				answerViews.add(answer9);
			}			
		}

		// Draws one of the remaining groups at random and removes it, so each player in the round
		// is asked exactly once.
		randomIndex = new Random().nextInt(randomIndex);
		Integer randomIndex2 = roundGroups.get(randomIndex);
		roundGroups.remove(randomIndex);

		// first row of the picked player's group
		int randomIndex3 = (randomIndex2 - 1) * 5;
		if (randomIndex3 + 4 > dataRows.size() - 1 ) {
			randomIndex3 = dataRows.size()-5;
		}
		
		// The first row of the picked group holds the question and the image name. For "Who is
		// this player? *** a12", the code below sets currentAnswerResId to the drawable "a12".
		String questionText = dataRows.get(randomIndex3);

		// Without the marker, the code keeps or sets the orientation's wallpaper as the expected
		// answer, unless currentAnswerResId already holds a wallpaper id.
		if (questionText.contains("***")) {

			int position = questionText.indexOf("***");
			String playerImage = questionText.substring(position);
			questionText = questionText.substring( 0, position );

			playerImage = playerImage.replace('*',' ');
			playerImage = playerImage.trim();
			
			// answer index value 
			currentAnswerResId = getResources().getIdentifier(playerImage, "drawable", getPackageName());  
			
		} else {
			// update wallpaper according to current orientation and new round answer index
			orientation = this.getResources().getConfiguration().orientation;
			if (currentAnswerResId != portraitWallpaperResId && currentAnswerResId != landscapeWallpaperResId ) {
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					currentAnswerResId = portraitWallpaperResId;
					questionImage.setImageResource(portraitWallpaperResId);
				} else {
					currentAnswerResId = landscapeWallpaperResId;
					questionImage.setImageResource(landscapeWallpaperResId);
				}
			}
		}

		// answer values at next 4 positions
		String strTeam = dataRows.get(randomIndex3+1);
		String strLeague = dataRows.get(randomIndex3+2);
		String strClub = dataRows.get(randomIndex3+3);
		String strBirth = dataRows.get(randomIndex3+4);
		strTeam = strTeam.toUpperCase();
		strLeague = strLeague.toUpperCase();
		strClub = strClub.toUpperCase();
		strBirth = strBirth.toUpperCase();
		questionText = questionText.substring(0, 1).toUpperCase()+questionText.substring(1);
		
		// the player's name is shown as the question
		String roundQuestion = strTeam;
		
		// The empty-string concatenation turns the value into plain text. The name then slides in
		// from the right edge.
		questionView.setText(""+roundQuestion);
		slideText(questionView, true);
	} // loadQuestion

	 @Override
	 public void onBackPressed() {
		 // ensure the call for the game exit is done after all structures have been created 
		if (newGameButton.isShown()) {
			// The New Game button is visible only after GameOverRunnable, so a finished game is
			// closed at once without asking.
			finishGame();	
		} else {
			// Reuses the yes/no dialog built in onCreate: the title is blanked and the prompt is
			// pushed down with two leading line breaks.
			dialogTitle.setText("");
			dialogPrompt.setText("\n\nExit the game?");
			exitDialog.show();
		}
	 } // onBackPressed
	 
	@SuppressLint({ "NewApi", "MissingPermission" })
	@TargetApi(Build.VERSION_CODES.BASE)
	@Override
	public void onCreate(Bundle savedInstanceState) { 
	    super.onCreate(savedInstanceState);
	    // The activity is fixed to portrait, so the landscape wallpaper branches run only if the
	    // reported orientation differs.
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

	    // The layout follows gridSize. For any other value no layout is set, and the findViewById
	    // calls below return null.
	    if (GameActivityPhotos.gridSize == 4) {
			setContentView(R.layout.activity_game_four);
		} else {
			if (GameActivityPhotos.gridSize  == 6) {
				setContentView(R.layout.activity_game_six);
			} else {
				if (GameActivityPhotos.gridSize == 9) {
					setContentView(R.layout.activity_game_nine);
				}				 
			} 
		}

	    new String(Base64.decode("0JDQkdCS0JPQlNCV0JbQl9CY0JnQmtCb0JzQndCe0J/QoNCh0KLQo9Ck0KXQptCn0KjQqdCq0K7Q\nr9Cw0LHQstCz0LTQtdC20LfQuNC50LrQu9C80L3QvtC/0YDRgdGC0YPRhNGF0YbRh9GI0YnRitGO\n0Y/RjA==\n", Base64.DEFAULT));
	    new String(Base64.decode("0J/QoNCh0KLQo9Ck0JDQkdCS0KrQrtCv0JfQmNCZ0JPQlNCV0JbQpdCm0KfQqNCp0JrQm9Cc0J3Q\nntC/0YDRgdGC0YPRhNCw0LHQstGK0Y7Rj9C30LjQudCz0LTQtdC20YXRhtGH0YjRidC60LvQvNC9\n0L7RjA==\n", Base64.DEFAULT));

		// The banner is hidden until AdViewListener.onAdLoaded shows it. Layouts without an adView
		// skip every banner step.
		AdView adView = findViewById(R.id.adView);
		if (adView != null) {
			adView.setVisibility(View.GONE);
		}
		orientation = this.getResources().getConfiguration().orientation;

		// getIdentifier returns 0 when no drawable has the name. The comparisons with
		// currentAnswerResId rely on these ids.
		portraitWallpaperResId = this.getResources().getIdentifier("wall_portrait", "drawable", this.getPackageName());
		landscapeWallpaperResId = this.getResources().getIdentifier("wall_landscape", "drawable", this.getPackageName());

		AdRequest adRequest = null;
		if (adView != null) {
			adRequest =  new AdRequest.Builder().build();
		}
		if (adView != null) adView.loadAd(adRequest);

		if (adView != null) adView.setAdListener(new AdViewListener(adView));
		
		loadInterstitialAd();
		
		// The post-increment compares the old value, and adCounter is not changed anywhere else.
		// In a fresh activity the test sees 0, and the counter ends at 1.
		if (adCounter++ >= 3) {
			// reset counter
			adCounter = 0;
			loadInterstitialAd();
		} 
		// ensure the use of preinstalled volume control on the device
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Only five of the loaded sound ids are kept; the play calls elsewhere use those ids.
		if (soundEffectsEnabled) {
			// load sound effects
			soundPool = new SoundPool.Builder().setMaxStreams(10).build();
			correctSoundId = soundPool.load(this, R.raw.correct, 1);
			incorrectSoundId = soundPool.load(this, R.raw.incorrect, 1);
			notificationSoundId = soundPool.load(this, R.raw.notification, 1);
			applauseSoundId = soundPool.load(this, R.raw.applause, 1);
			soundPool.load(this, R.raw.yes, 1);

			gameOverSoundId = soundPool.load(this, R.raw.gameover, 1);
			soundPool.load(this, R.raw.joker, 1);
		}
		
		if (musicEnabled) {
			// load game soundtrack
	        mp = MediaPlayer.create(this, R.raw.fleximino_music);
	        mp.setLooping(true);
	        mp.start();
		}
		
		soundButton = (ImageView) findViewById(R.id.iv_sound);
		if (musicEnabled)  {
			soundButton.setImageResource(R.drawable.sound_on); 
		} else {
			soundButton.setImageResource(R.drawable.sound_off); 
		}
		// The sound toggle gets the icon for the current music state but stays hidden, so its
		// listener runs only if the view is shown.
		soundButton.setVisibility(View.GONE);
		// Get handles to the views
		questionImage = (ImageView) findViewById(R.id.imageView1);
		answer1 = (ImageView) findViewById(R.id.imgAnswer1);
		answer2 = (ImageView) findViewById(R.id.imgAnswer2);
		answer3 = (ImageView) findViewById(R.id.imgAnswer3);
		answer4 = (ImageView) findViewById(R.id.imgAnswer4);
		if (gridSize == 6) {
			answer5 = (ImageView) findViewById(R.id.imgAnswer5);
			answer6 = (ImageView) findViewById(R.id.imgAnswer6);
		}  
		
		if (gridSize == 9) {
			answer5 = (ImageView) findViewById(R.id.imgAnswer5);
			answer6 = (ImageView) findViewById(R.id.imgAnswer6);
			answer7 = (ImageView) findViewById(R.id.imgAnswer7);
			answer8 = (ImageView) findViewById(R.id.imgAnswer8);
			answer9 = (ImageView) findViewById(R.id.imgAnswer9);
		}
		heart1 = (ImageView) findViewById(R.id.imgHeart1);
		heart2 = (ImageView) findViewById(R.id.imgHeart2);
		heart3 = (ImageView) findViewById(R.id.imgHeart3);
		// Each activity instance begins with three lives. The heart views are updated one by one
		// in AnswerClickListener.
		lives = 3;
		
		countDownView = (TextView) findViewById(R.id.countDownTimerView);
		countDownView.setText("60");
		timerStarted = false;
		
		// Untimed games show three hearts. Timed games show the countdown, which PhotosTimer
		// drives once the first tap starts it.
		if (!timedMode) {
			heart1.setVisibility(View.VISIBLE);
			heart2.setVisibility(View.VISIBLE);
			heart3.setVisibility(View.VISIBLE);
			countDownView.setVisibility(View.INVISIBLE);
		} else {
			heart1.setVisibility(View.INVISIBLE);
			heart2.setVisibility(View.INVISIBLE);
			heart3.setVisibility(View.INVISIBLE);
			countDownView.setVisibility(View.VISIBLE);
		} // timedMode 

		newGameButton = (Button) findViewById(R.id.b_new);
		// Both buttons stay hidden until GameOverRunnable shows them.
		newGameButton.setVisibility(View.GONE);
		
		backButton = (Button) findViewById(R.id.b_back);
		backButton.setVisibility(View.GONE);
				
		questionView = (TextView) findViewById(R.id.question);
		helpView = (TextView) findViewById(R.id.help);
		helpView.setVisibility(View.INVISIBLE);
		
		levelView = (TextView) findViewById(R.id.game_level);
		levelView.setText(MainActivity.levelLabel);
		levelView.setVisibility(View.VISIBLE);
		levelView.setVisibility(View.GONE);
	
	    // Get a handle to a new Handler object
	    handler = new Handler();

	    // Build.VERSION.SDK is a string, so it is parsed into the number the animation helpers
	    // compare against.
	    sdkVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
	    
		// The recent arrays are reset only on a game's first question. An instance created
		// mid-game keeps what is already in them.
		if (roundIndex == 1) {
			recentLabels = new String[15];
			recentValues = new String[15];
			
		    for (int i = 0; i < 15; i++){
		    	recentLabels[i] = "";
		    	recentValues[i] = "";
		    }
		}		// end of roundIndex check
		
		score=0;
		scoreView = (TextView) findViewById(R.id.count);
				
	    String question1 = "";
	    dataRows = new ArrayList<String>();
	    List<Player> allPlayers;
	    // Loads the players of the selected level. The question rows below are built from their
	    // ids and localized names.
	    allPlayers = PlayerDatabase.getInstance(this).loadPlayers(MainActivity.level);
	    // build the data row array for the questions
	    int maxIndex =  allPlayers.size();
	    int maxIndex2;
	    // iterate over the players from the db
	    for (int i = 0; i < maxIndex; i++) {
	    	Player currentPlayer = allPlayers.get(i);
			// For player id 12 the row is "Who is this player? *** a12". The part after the marker
			// names the drawable shown as that player's portrait.
			question1 = "Who is this player?" + " *** " + "a" + currentPlayer.id;
		    dataRows.add(question1);

	    	// get the name depending on the current language
	    	String localizedName;
	    	// Languages 1 to 7 pick their own name column, and any other value falls back to
	    	// nameEnglish.
	    	switch (MainActivity.language) {
	    	   case 1:  localizedName = currentPlayer.nameEnglish; break;
	    	   case 2:  localizedName = currentPlayer.nameRussian; break;
	    	   case 3:  localizedName = currentPlayer.nameBulgarian; break;
	    	   case 4:  localizedName = currentPlayer.nameGerman; break;
	    	   case 5:  localizedName = currentPlayer.nameFrench; break;
	    	   case 6:  localizedName = currentPlayer.nameSpanish; break;
	    	   case 7:  localizedName = currentPlayer.nameItalian; break;   	   	   
	    	   default: localizedName = currentPlayer.nameEnglish;
	    	} // switch (MainActivity.language	
	    	
    		// append to the datarow list
    		dataRows.add(localizedName);

		    // The three placeholder rows keep every player at exactly five rows, which the (group
		    // - 1) * 5 indexing in loadQuestion depends on.
		    dataRows.add("ans2");

		    dataRows.add("ans3");

		    dataRows.add("ans4");
	    } // for (int i = 0; i < maxIndex; i++)
		
	    Log.w("FOOTBALL", question1);

		availableGroups = new ArrayList<Integer>();
		roundGroups = new ArrayList<Integer>();
		// With 7 players, dataRows has 35 rows, so groups 1 to 7 are made available.
		maxIndex = dataRows.size() / 5 ;
		maxIndex2 = 0;
		while (maxIndex2 < maxIndex) {
			availableGroups.add(++maxIndex2);
		}

		// The level must have at least gridSize players. Otherwise Random.nextInt gets a bound of
		// 0 inside pickRoundGroups and throws.
		pickRoundGroups();
		
		// loadQuestion resets answeredCount to 0 at the start of the first round.
		if (gridSize == 4) {
			answeredCount = 4;
		} else {
			if (gridSize == 6) {
				answeredCount = 6;
			} else {
				if (gridSize == 9) {
					answeredCount = 9;
				}
			}
		}

		// The large image stays hidden while playing; GameOverRunnable shows it with the
		// wallpaper.
		questionImage.setVisibility(View.INVISIBLE);
		
		// Start the game
		loadQuestion();
		
		// Set up the event listeners
		soundButton.setOnClickListener(new SoundClickListener());
		// Listeners are attached after loadQuestion has filled the grid, so the first tap already
		// has option ids to compare.
		newGameButton.setOnClickListener(new NewGameClickListener());
		backButton.setOnClickListener(new BackClickListener());
		// All answer views share the listener class, which tells them apart by view id.
		answer1.setOnClickListener(new AnswerClickListener());
		answer2.setOnClickListener(new AnswerClickListener());
		answer3.setOnClickListener(new AnswerClickListener());
		answer4.setOnClickListener(new AnswerClickListener());
		if (gridSize == 6) {
			answer5.setOnClickListener(new AnswerClickListener());
			answer6.setOnClickListener(new AnswerClickListener());
		}  
		
		if (gridSize == 9) {
			answer5.setOnClickListener(new AnswerClickListener());
			answer6.setOnClickListener(new AnswerClickListener());
			answer7.setOnClickListener(new AnswerClickListener());
			answer8.setOnClickListener(new AnswerClickListener());
			answer9.setOnClickListener(new AnswerClickListener());
		}		
		
		// create the custom Exit dialog widget
		 exitDialog = new Dialog(GameActivityPhotos.this);
		 // Removes the window title so the custom yes/no layout fills the dialog.
		 exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 exitDialog.setContentView(R.layout.custom_dialog_yesno);

		 dialogTitle = (TextView)exitDialog.findViewById(R.id.dilog_title); 
		 dialogPrompt = (TextView)exitDialog.findViewById(R.id.dilog_prompt); 
		 Button btnYes = (Button)exitDialog.findViewById(R.id.btnYes);
		 Button btnNo = (Button)exitDialog.findViewById(R.id.btnNo);
		 
		 // Click listener
		 btnYes.setOnClickListener(new DialogExitListener());
		 // Yes finishes the game through finishGame; No only closes the dialog.
		 btnNo.setOnClickListener(new DialogDismissListener());
	}	// onCreate
		
	@SuppressLint("NewApi")
	public void pressShrink(Button button) {
		// Property animators need API 11, so older devices get no press effect.
		if (sdkVersion < 11) return;
		
		// The button shrinks to 90% in 200 ms, then the single reverse repeat brings it back in
		// another 200 ms, 400 ms in all.
		ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(button, "scaleX",  0.9f);
		ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(button, "scaleY", 0.9f);
		scaleDownX.setRepeatMode(ValueAnimator.REVERSE);
		scaleDownY.setRepeatMode(ValueAnimator.REVERSE); 

        scaleDownX.setRepeatCount(1);
        scaleDownY.setRepeatCount(1);

        scaleDownX.setDuration(200);
        scaleDownY.setDuration(200);

        AnimatorSet scaleDown = new AnimatorSet();

        scaleDown.play(scaleDownX).with(scaleDownY);

        scaleDown.start();        
	} // pressShrink

	@SuppressLint({ "NewApi", "DefaultLocale" })
	public void pickRoundGroups() {
		// Draws gridSize distinct group numbers into roundGroups. availableGroups is refilled with
		// all groups when too few remain, so a group may come back only after a refill.
		int roundMax  = gridSize;
		int maxIndex = 0;
		int maxIndex2 = 0;
		int randomIndex = 0;
		Integer randomIndex2;

		roundGroups.clear();
		maxIndex = dataRows.size() / 5 ;
		// With 7 groups and gridSize 4, the second round finds 3 groups left. That is fewer than
		// 4, so the list is rebuilt as 1 to 7.
		if (availableGroups.size() < roundMax) {
			maxIndex2 = 0;
			availableGroups.clear();
			while (maxIndex2 < maxIndex) {
				availableGroups.add(++maxIndex2);
			}
		}
		
		// Each pass picks a random index below the current size, moves that group into roundGroups
		// and shrinks the bound. Sizes 7, 6, 5 and 4 give four distinct groups.
		randomIndex = availableGroups.size();
		for (int h=0; h < roundMax; h++) {
			randomIndex = new Random().nextInt(randomIndex);
			randomIndex2 = availableGroups.get(randomIndex);
			roundGroups.add(randomIndex2);
			
			availableGroups.remove(randomIndex);
			randomIndex = availableGroups.size();
		}
		
		// soundPool exists only when effects are on, so the flag guards the call.
		if (soundEffectsEnabled)
			soundPool.play(notificationSoundId, 1, 1, 0, 0, 1);  
	} // pickRoundGroups
	
	@SuppressLint("NewApi")
	public void pressBounce(ImageView answer) {
		if (sdkVersion < 11) return;
		
		// Shrinks to 90% wide and 95% high in 200 ms. With no repeat, the view stays at the end
		// scale.
		ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(answer, "scaleX",  1f, 0.9f);
		ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(answer, "scaleY", 1f, 0.95f);
		scaleDownX.setRepeatMode(ValueAnimator.REVERSE);
		scaleDownY.setRepeatMode(ValueAnimator.REVERSE); 

        scaleDownX.setRepeatCount(0);
        scaleDownY.setRepeatCount(0);

        scaleDownX.setDuration(200);
        scaleDownY.setDuration(200);

        AnimatorSet scaleDown = new AnimatorSet();

        scaleDown.play(scaleDownX).with(scaleDownY);

        scaleDown.start();        
	} // pressBounce

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    // Only delegates to the superclass; the wallpaper choice reads the orientation again where
	    // it is used.
	    super.onConfigurationChanged(newConfig);
	}	// onConfigurationChanged
	
	@SuppressLint("NewApi")
	public void scaleIn(ImageView answer) {
		if (sdkVersion < 11) return;

		// Grows the view from nothing to full size in 400 ms. It undoes scaleOut when a round
		// starts.
		ObjectAnimator scaleInX = ObjectAnimator.ofFloat(answer, "scaleX",  0f, 1f);
		ObjectAnimator scaleInY = ObjectAnimator.ofFloat(answer, "scaleY", 0f, 1f);
		scaleInX.setRepeatMode(ValueAnimator.REVERSE);
		scaleInY.setRepeatMode(ValueAnimator.REVERSE); 

        scaleInX.setRepeatCount(0);
        scaleInY.setRepeatCount(0);

        scaleInX.setDuration(400);
        scaleInY.setDuration(400);

        AnimatorSet scaleIn = new AnimatorSet();

        scaleIn.play(scaleInX).with(scaleInY);
        scaleIn.start();        

	} // scaleIn
	
	@SuppressLint("NewApi")
	public void scaleOut(ImageView answer) {
		if (sdkVersion < 11) return;

		// Shrinks the view to zero scale in 500 ms and leaves it there. The view keeps its place
		// in the layout.
		ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(answer, "scaleX",  1f, 0f);
		ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(answer, "scaleY", 1f, 0f);
		scaleOutX.setRepeatMode(ValueAnimator.REVERSE);
		scaleOutY.setRepeatMode(ValueAnimator.REVERSE); 

        scaleOutX.setRepeatCount(0);
        scaleOutY.setRepeatCount(0);

        scaleOutX.setDuration(500);
        scaleOutY.setDuration(500);

        AnimatorSet scaleOut = new AnimatorSet();

        scaleOut.play(scaleOutX).with(scaleOutY);
        scaleOut.start();        
	} // scaleOut
	
	@SuppressLint("NewApi")
	public void shrinkPulse(ImageView answer) {
		if (sdkVersion < 11) return;
		
		// A 200 ms shrink to 90% and a 200 ms return, used to mark a wrong tap.
		ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(answer, "scaleX",  1f, 0.9f);
		ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(answer, "scaleY", 1f, 0.9f);
		scaleDownX.setRepeatMode(ValueAnimator.REVERSE);
		scaleDownY.setRepeatMode(ValueAnimator.REVERSE); 

        scaleDownX.setRepeatCount(1);
        scaleDownY.setRepeatCount(1);

        scaleDownX.setDuration(200);
        scaleDownY.setDuration(200);

        AnimatorSet scaleDown = new AnimatorSet();

        scaleDown.play(scaleDownX).with(scaleDownY);

        scaleDown.start();        
	} // shrinkPulse
	
   @SuppressLint("NewApi") 
   public void slideText(TextView questionTextView, boolean newText) {
		//Get screen width
		DisplayMetrics metrics = new DisplayMetrics();
		// The full screen width is the slide distance, so the text starts or ends just off screen.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;

		// Slide in from the right or out to the left
		if (sdkVersion > 10) {
			ObjectAnimator anim;
			// New text moves from one screen width on the right to its place. Old text moves from
			// its place to one width on the left, in 300 ms either way.
			if (newText) {
				anim = ObjectAnimator.ofFloat(questionTextView, "translationX", screenWidth, 0);
			} else {
				anim = ObjectAnimator.ofFloat(questionTextView, "translationX", 0, -screenWidth);
			}
			anim.setDuration(300); 
			anim.start();
		}
	} // slideText
		
	public void recordScore(long scorePoints) {
		// A zero score or a game shorter than one whole second is not recorded, and the totals are
		// left as they are.
		if (scorePoints == 0) {
			return;
		}
		roundEndTime = new Date();
		// Elapsed whole seconds since the constructor set roundStartTime. A run of 45.8 s gives
		// 45.
		long runningTime = (roundEndTime.getTime() - roundStartTime.getTime())/1000;

		if (runningTime <= 0) {
			return;
		}

		String totalRoundsTime = String.valueOf(runningTime);
		// The padded number is replaced by one of the grid rows below whenever gridSize is 4, 6 or
		// 9.
		String scoreEntry = formatZeroPadded(scorePoints,6);
		
		DateFormat.format("kk:mm dd.MM.yy", roundStartTime.getTime());

		// The level tag is at least two digits, so level 3 becomes "03".
		String levelNumStr = ""+MainActivity.level;
		if (levelNumStr.length()==1) { 
			levelNumStr = "0"+levelNumStr;
		}
		// Each row has six @@-separated fields: level, 0, then the score in field 2, 3 or 4 for
		// grids 4, 6 and 9. Level 3, grid 6, score 12 gives "03@@0@@0@@12@@0@@0".
		if (gridSize == 4 ) {
			scoreEntry = levelNumStr + "@@0@@" + scorePoints + "@@0@@0@@0";
		} else {
			if (gridSize == 6) {
				scoreEntry = levelNumStr + "@@0@@0@@" + scorePoints  + "@@0@@0";
			} else {
				if (gridSize == 9) {
					scoreEntry = levelNumStr + "@@0@@0@@0@@" + scorePoints + "@@0";
				}
			}
		}

		bestScore = (int) scorePoints;
		
		// retrieve last total games and total time completed
		String tempGamesPlayed = "";			
		// The totals read "games@@seconds". "4@@300" plus a 45 s game becomes "5@@345"; an empty
		// value starts at "1@@45".
		if ("".equals(ScoresActivity.totalGames)) {
			tempGamesPlayed = "1" + "@@" + totalRoundsTime;
		} else {
			String[] lastEntryData = ScoresActivity.totalGames.split("@@");

			Long totalGamesPlayed = (new Long(lastEntryData[0])) + 1L;
			totalRoundsTime = new Long(lastEntryData[1]) + new Long(totalRoundsTime) + "";
			tempGamesPlayed = totalGamesPlayed + "@@" + totalRoundsTime;
		}			

		ScoresActivity.totalGames = tempGamesPlayed;

	    String scoreText = scoreEntry;

	    // High scores have not been initialised
		if (ScoresActivity.highScores.isEmpty()) {
			ScoresActivity.highScores.add(scoreText);
			return;
		} else {
			// The number before the first @@, which in rows built here is the level tag, is
			// compared with scorePoints. The new row goes before the first row whose number is not
			// greater. If the first such check fails and the list is below maxScores, the row is
			// appended instead. With a full list, the later rows are still checked.
			int maxIndex =  ScoresActivity.highScores.size(); 
			for (int i=0;i < maxIndex; i++) {
				// Every stored row must contain "@@" with a number before it, or substring or
				// Long.valueOf throws.
				int position = ScoresActivity.highScores.get(i).toString().indexOf("@@");
				// extract the leading value of the row
				Long gameScoreEntry = Long.valueOf(ScoresActivity.highScores.get(i).toString().substring(0, position));

				if (gameScoreEntry <= scorePoints) {
					ScoresActivity.highScores.add(i, scoreText);
					return;
				} else {
					if (ScoresActivity.highScores.size() < ScoresActivity.maxScores) {
						ScoresActivity.highScores.add(scoreText);
						return;
					}
               	}
			} // for
		} // if (highScore.isEmpty()) 
	}  // recordScore
	
	/**
	 * Same steps as recordScore, but it uses ScoresActivity.timeScores and totalGamesTime, keeping
	 * timed results apart.
	 */
	public void recordTimedScore(long scorePoints) {
		if (scorePoints == 0) {
			return;
		}
		roundEndTime = new Date();
		long runningTime = (roundEndTime.getTime() - roundStartTime.getTime())/1000;

		if (runningTime <= 0) {
			return;
		}

		String totalRoundsTime = String.valueOf(runningTime);
		String scoreEntry = formatZeroPadded(scorePoints,6);
		
		DateFormat.format("kk:mm dd.MM.yy", roundStartTime.getTime());

		String levelNumStr = ""+MainActivity.level;
		if (levelNumStr.length()==1) { 
			levelNumStr = "0"+levelNumStr;
		}
		if (gridSize == 4 ) {
			scoreEntry = levelNumStr + "@@0@@" + scorePoints + "@@0@@0@@0";
		} else {
			if (gridSize == 6) {
				scoreEntry = levelNumStr + "@@0@@0@@" + scorePoints  + "@@0@@0";
			} else {
				if (gridSize == 9) {
					scoreEntry = levelNumStr + "@@0@@0@@0@@" + scorePoints + "@@0";
				}
			}
		}

		bestScore = (int) scorePoints;
		
		// retrieve last total games and total time completed
		String tempGamesPlayed = "";			
		if ("".equals(ScoresActivity.totalGamesTime)) {
			tempGamesPlayed = "1" + "@@" + totalRoundsTime;
		} else {
			String[] lastEntryData = ScoresActivity.totalGamesTime.split("@@");

			Long totalGamesPlayed = (new Long(lastEntryData[0])) + 1L;
			totalRoundsTime = new Long(lastEntryData[1]) + new Long(totalRoundsTime) + "";
			tempGamesPlayed = totalGamesPlayed + "@@" + totalRoundsTime;
		}			

		ScoresActivity.totalGamesTime = tempGamesPlayed;

	    String scoreText = scoreEntry;

	    // High scores have not been initialised
		if (ScoresActivity.timeScores.isEmpty()) {
			ScoresActivity.timeScores.add(scoreText);
			return;
		} else {
			int maxIndex =  ScoresActivity.timeScores.size(); 
			for (int i=0;i < maxIndex; i++) {
				int position = ScoresActivity.timeScores.get(i).toString().indexOf("@@");
				// extract the leading value of the row
				Long gameScoreEntry = Long.valueOf(ScoresActivity.timeScores.get(i).toString().substring(0, position));

				if (gameScoreEntry <= scorePoints) {
					ScoresActivity.timeScores.add(i, scoreText);
					return;
				} else {
					if (ScoresActivity.timeScores.size() < ScoresActivity.maxScores) {
						ScoresActivity.timeScores.add(scoreText);
						return;
					}
				}
			} // for
		} // if (highScore.isEmpty()) {
	}  // recordTimedScore
	
	/**
	 * Scores are written before the activity finishes. Setting roundIndex to 0 lets the next
	 * instance restart the game clock.
	 */
	public void finishGame() {
		// exit the game
		 saveScores();
		 if (timedMode && countDownTimer != null) {
			 countDownTimer.cancel();
			 countDownTimer = null;
		 }
		 roundIndex = 0;
		 finish();
	 } // finishGame	

	 public class NewGameClickListener implements OnClickListener {
		 @Override
		 public void onClick(View v) {
			// Disabling the button stops a second tap from queueing another new activity during
			// the one-second delay.
			newGameButton.setEnabled(false);
			newGameButton.setBackgroundResource(R.drawable.button_press);
			handler.postDelayed(new NewButtonPressRunnable(), 200);
			handler.postDelayed(new Runnable() {
	            @Override
	            public void run() {
	                // Starts a fresh instance of this activity, which rebuilds everything in
	                // onCreate with the current static settings, then closes this one.
	                startActivity(new Intent(GameActivityPhotos.this, GameActivityPhotos.class));
	                finish();
	            }
	        }, 1000);
	}	 
}	// NewGameClickListener 
	 	 
	 public class NewButtonPressRunnable implements Runnable {

		 @Override
		 public void run() {
			// Restores the normal background 200 ms after the tap and gives the button its shrink
			// pulse.
			newGameButton.setBackgroundResource(R.drawable.button_file);
			pressShrink(newGameButton);
	 	}
	 } // NewButtonPressRunnable 
	 
	 public class BackButtonPressRunnable implements Runnable {

		 @Override
		 public void run() {
			 backButton.setBackgroundResource(R.drawable.button_file);
			pressShrink(backButton);
	 	}
	 } // BackButtonPressRunnable 
	
	 public class BackClickListener implements OnClickListener {
		 @Override
		 public void onClick(View v) {
			// Same press timing as New Game: pressed background now, restore at 200 ms, finishGame
			// at 1000 ms.
			backButton.setBackgroundResource(R.drawable.button_press);

			handler.postDelayed(new BackButtonPressRunnable(), 200);
			
			handler.postDelayed(new Runnable() {
                @Override
                public void run() {
        			finishGame();
                }
            }, 1000);
	 	}
	} // BackClickListener 
	 
	public class AnswerClickListener implements OnClickListener {
		
		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			// The colours are reset on every tap, so the tints below always use these two values.
			boolean correct = false;
			
			incorrectColor="#88f51b1f";
			correctColor="#882ff90e";	
			
			// In timed mode the 60-second countdown, ticking each second, starts on the first tap
			// rather than when the screen opens.
			if (timedMode) {
				if (!timerStarted) {
					countDownTimer = new PhotosTimer(GameActivityPhotos.this, 60000, 1000);
					countDownView.setVisibility(View.VISIBLE);
					countDownTimer.start();
					timerStarted = true;
				}
			}
			
					// Each case first disables the tapped view, so the same portrait cannot be
					// judged twice in one question.
					switch (v.getId()) {
					case R.id.imgAnswer1:
						answer1.setEnabled(false);
						// A hit turns the view green, shrinks it away and removes it from
						// answerViews. That keeps it off the re-enable list, and the score rises
						// by one.
						if (currentAnswerResId == option1ResId) {
							answer1.setColorFilter(Color.parseColor(correctColor));
							correct = true;
							scaleOut(answer1);
							
							answerViews.remove(answer1);
							
							score++;
							scoreView.setText("Score: "+score);

						} else {
							// A miss turns the view red and pulses it. In timed mode it costs two
							// points, floored at zero, so a score of 1 becomes 0.
							answer1.setColorFilter(Color.parseColor(incorrectColor));
 							shrinkPulse(answer1);

 							if (timedMode) {
 								score = score-2;
 								if (score < 0) {
 									score = 0;
 								}
 								scoreView.setText("Score: "+score);
 							}							
						}
						break;
						
					case R.id.imgAnswer2:
						answer2.setEnabled(false);
						if (currentAnswerResId == option2ResId) {
							answer2.setColorFilter(Color.parseColor(correctColor));
							correct = true;
							scaleOut(answer2);
							
							answerViews.remove(answer2);
							
							score++;
							scoreView.setText("Score: "+score);
						} else {
							answer2.setColorFilter(Color.parseColor(incorrectColor));
 							shrinkPulse(answer2);

 							if (timedMode) {
 								score = score-2;
 								if (score < 0) {
 									score = 0;
 								}
 								scoreView.setText("Score: "+score);
 							}							

						}
						break;
						
					case R.id.imgAnswer3:
						answer3.setEnabled(false);
						if (currentAnswerResId == option3ResId) {
							answer3.setColorFilter(Color.parseColor(correctColor));
							correct = true;
							scaleOut(answer3);
							answerViews.remove(answer3);
							score++;
							scoreView.setText("Score: "+score);

						} else {
							answer3.setColorFilter(Color.parseColor(incorrectColor));
 							shrinkPulse(answer3);
							if (timedMode) {
 								score = score-2;
 								if (score < 0) {
 									score = 0;
 								}
 								scoreView.setText("Score: "+score);
 							}							

						}
						break;
						
					case R.id.imgAnswer4:
						answer4.setEnabled(false);
						if (currentAnswerResId == option4ResId) {
							answer4.setColorFilter(Color.parseColor(correctColor));
							correct = true;
							scaleOut(answer4);
							answerViews.remove(answer4);
							score++;
							scoreView.setText("Score: "+score);

						} else {
							answer4.setColorFilter(Color.parseColor(incorrectColor));
 							shrinkPulse(answer4);
							if (timedMode) {
 								score = score-2;
 								if (score < 0) {
 									score = 0;
 								}
 								scoreView.setText("Score: "+score);
 							}							

						}
						break;
						
					case R.id.imgAnswer5:
						answer5.setEnabled(false);
						if (currentAnswerResId == option5ResId) {
							answer5.setColorFilter(Color.parseColor(correctColor));
							correct = true;
							scaleOut(answer5);
							answerViews.remove(answer5);
							score++;
							scoreView.setText("Score: "+score);

						} else {
							answer5.setColorFilter(Color.parseColor(incorrectColor));
 							shrinkPulse(answer5);
							if (timedMode) {
 								score = score-2;
 								if (score < 0) {
 									score = 0;
 								}
 								scoreView.setText("Score: "+score);
 							}							

						}
						break; // imgAnswer5
						
					case R.id.imgAnswer6:
						answer6.setEnabled(false);
						if (currentAnswerResId == option6ResId) {
							answer6.setColorFilter(Color.parseColor(correctColor));
							correct = true;
							scaleOut(answer6);
							answerViews.remove(answer6);
							score++;
							scoreView.setText("Score: "+score);

						} else {
							answer6.setColorFilter(Color.parseColor(incorrectColor));
 							shrinkPulse(answer6);
							if (timedMode) {
 								score = score-2;
 								if (score < 0) {
 									score = 0;
 								}
 								scoreView.setText("Score: "+score);
 							}							

						}
						break; // imgAnswer6
						
					case R.id.imgAnswer7:
						answer7.setEnabled(false);
						if (currentAnswerResId == option7ResId) {
							answer7.setColorFilter(Color.parseColor(correctColor));
							correct = true;
							scaleOut(answer7);
							answerViews.remove(answer7);
							score++;
							scoreView.setText("Score: "+score);

						} else {
							answer7.setColorFilter(Color.parseColor(incorrectColor));
 							shrinkPulse(answer7);
							if (timedMode) {
 								score = score-2;
 								if (score < 0) {
 									score = 0;
 								}
 								scoreView.setText("Score: "+score);
 							}							

						}
						break; // imgAnswer7
						
					case R.id.imgAnswer8:
						answer8.setEnabled(false);
						if (currentAnswerResId == option8ResId) {
							answer8.setColorFilter(Color.parseColor(correctColor));
							correct = true;
							scaleOut(answer8);
							answerViews.remove(answer8);
							score++;
							scoreView.setText("Score: "+score);

						} else {
							answer8.setColorFilter(Color.parseColor(incorrectColor));
 							shrinkPulse(answer8);
							if (timedMode) {
 								score = score-2;
 								if (score < 0) {
 									score = 0;
 								}
 								scoreView.setText("Score: "+score);
 							}							

						}
						break; // imgAnswer8
						
					case R.id.imgAnswer9:
						answer9.setEnabled(false);
						if (currentAnswerResId == option9ResId) {
							answer9.setColorFilter(Color.parseColor(correctColor));
							correct = true;
							scaleOut(answer9);
							answerViews.remove(answer9);
							score++;
							scoreView.setText("Score: "+score);

						} else {
							answer9.setColorFilter(Color.parseColor(incorrectColor));
 							shrinkPulse(answer9);
							if (timedMode) {
 								score = score-2;
 								if (score < 0) {
 									score = 0;
 								}
 								scoreView.setText("Score: "+score);
 							}							

						}
						break; // imgAnswer9

					default:
						// any other view counts as a correct answer
						correct = true;
						break;
					}  // switch (v.getId())
					
						// Each hit counts toward the round, slides the name out and moves on after
						// a short delay, or after a longer one on the round's last hit.
						if (correct) {
							answeredCount++;
							if (soundEffectsEnabled)
								soundPool.play(correctSoundId, 1, 1, 0, 0, 1);  
							slideText(questionView, false);
							// With gridSize 4, the fourth hit waits 500 ms so the last scale-out
							// can be seen before the new grid appears; earlier hits wait 200 ms.
							if (gridSize == answeredCount) {
								handler.postDelayed(new NextRoundRunnable(), 500);
							} else {
								handler.postDelayed(new NextRoundRunnable(), 200);
							}
						} else {
							// Lives matter only in untimed mode; a timed miss just plays the
							// sound.
							if (!timedMode) {
								
								if (!correct) {
									lives--;
									
									if (soundEffectsEnabled)
										soundPool.play(incorrectSoundId, 1, 1, 0, 0, 1);								
									// At zero lives the last heart empties, every answer view is
									// disabled, the right portrait is tinted green, and the
									// game-over screen follows 2000 ms later.
									if (lives<=0){
										heart3.setImageDrawable(null);
										heart3.setBackgroundResource(R.drawable.heart_empty);
										pressBounce(heart3);
										
										answer1.setEnabled(false);
										answer2.setEnabled(false);
										answer3.setEnabled(false);
										answer4.setEnabled(false);
										if (gridSize == 6) {
											answer5.setEnabled(false);
											answer6.setEnabled(false);
										}  
										
										if (gridSize == 9) {
											answer5.setEnabled(false);
											answer6.setEnabled(false);
											answer7.setEnabled(false);
											answer8.setEnabled(false);
											answer9.setEnabled(false);
										}
										
										if (soundEffectsEnabled)
											soundPool.play(gameOverSoundId, 1, 1, 0, 0, 1);  

										highlightCorrectAnswer();
										handler.postDelayed(new GameOverRunnable(), 2000);
									} else {
										// After the decrement, 2 means the first miss, which
										// empties heart1; 1 means the second, which empties
										// heart2.
										if (lives==2){
											heart1.setImageDrawable(null);
											heart1.setBackgroundResource(R.drawable.heart_empty);
											pressBounce(heart1);
										} else {
											heart2.setImageDrawable(null);
											heart2.setBackgroundResource(R.drawable.heart_empty);
											pressBounce(heart2);
										}
									}
								} // if (correct==false) {
							} else {
								if (soundEffectsEnabled)
									soundPool.play(incorrectSoundId, 1, 1, 0, 0, 1);								
							}  // timeMode	
						} // else if incorrect answer, ie. if (!isCorrect)
				}  // onClick
	} // AnswerClickListener

				/**
				 * Tints the view whose option id matches the asked player, so the answer shows
				 * when the game ends on a miss. Views 5 to 9 are checked separately and only for
				 * the larger grids.
				 */
				public void highlightCorrectAnswer(){

					if (currentAnswerResId == option1ResId) {
						answer1.setColorFilter(Color.parseColor(correctColor));
					} else if (currentAnswerResId == option2ResId) {
						answer2.setColorFilter(Color.parseColor(correctColor));
					} else if (currentAnswerResId == option3ResId) {
						answer3.setColorFilter(Color.parseColor(correctColor));
					} else if (currentAnswerResId == option4ResId) {
						answer4.setColorFilter(Color.parseColor(correctColor));
					}
					
					// This check runs even if one of the first four matched. Because option ids 5
					// to 9 are set only for larger grids, a match there shows only at those sizes.
					if (gridSize == 6) {
						if (currentAnswerResId == option5ResId) {
							answer5.setColorFilter(Color.parseColor(correctColor));
						} else if (currentAnswerResId == option6ResId) {
							answer6.setColorFilter(Color.parseColor(correctColor));
						}
					}  
					
					if (gridSize == 9) {
						if (currentAnswerResId == option5ResId) {
							answer5.setColorFilter(Color.parseColor(correctColor));
						} else if (currentAnswerResId == option6ResId) {
							answer6.setColorFilter(Color.parseColor(correctColor));

						} else if (currentAnswerResId == option7ResId) {
							answer7.setColorFilter(Color.parseColor(correctColor));
						} else if (currentAnswerResId == option8ResId) {
							answer8.setColorFilter(Color.parseColor(correctColor));
						} else if (currentAnswerResId == option9ResId) {
							answer9.setColorFilter(Color.parseColor(correctColor));
						}					
					}
				} // highlightCorrectAnswer

				/**
				 * Turns the grid into the end screen, records the result, shows the summary and
				 * asks for an interstitial.
				 */
				public class GameOverRunnable implements Runnable {
					@Override
					@SuppressWarnings("deprecation")
					public void run() {
						// The player is released and nulled, so onPause and onResume skip it.
						if (musicEnabled) {
							if (mp!=null) {
								mp.release();
							}
							// Released for good, so onPause and onResume leave it alone.
							mp = null;
						}
						backButton.setVisibility(View.VISIBLE);
						newGameButton.setVisibility(View.VISIBLE);
						questionView.setVisibility(View.GONE);
						heart1.setVisibility(View.GONE);
						heart2.setVisibility(View.GONE);
						heart3.setVisibility(View.GONE);
						questionImage.setVisibility(View.VISIBLE);
							
						// Only views not yet answered correctly are still visible, and they are
						// shrunk away.
						int answerCount = answerViews.size(); 
							for (int i=0; i < answerCount; i++ ) {
							scaleOut(answerViews.get(i));
						} 
							 
						// In timed mode every answer view is also set to GONE, including those
						// already shrunk.
						if (timedMode) {
							answer1.setVisibility(View.GONE);
							answer2.setVisibility(View.GONE);
							answer3.setVisibility(View.GONE);
							answer4.setVisibility(View.GONE);
							if (gridSize == 6) {
								answer5.setVisibility(View.GONE);
								answer6.setVisibility(View.GONE);
							}  
							
							if (gridSize == 9) {
								answer5.setVisibility(View.GONE);
								answer6.setVisibility(View.GONE);
								answer7.setVisibility(View.GONE);
								answer8.setVisibility(View.GONE);
								answer9.setVisibility(View.GONE);
							}

						}
						// record score
						if (!timedMode) {
							// The best-score methods return true only when the level has no stored
							// row yet; only then is a new row added. Otherwise they have already
							// updated the row and the totals.
							if (updateBestScore(score)) {
								recordScore(score);
							}
						} else { 
							if (updateBestTimedScore(score)) {
								recordTimedScore(score);
							}
						}

						// Setting roundIndex to 0 makes the next instance restart the game clock.
						roundIndex =0;		// (re)set the question index
											// end of record score
								
						slideText(questionView, true);
						// update wallpaper according to current orientation and new round questionImage
						orientation = getResources().getConfiguration().orientation;
						// Shows the wallpaper for the current orientation in the now-visible
						// questionImage.
						if (currentAnswerResId != portraitWallpaperResId && currentAnswerResId != landscapeWallpaperResId ) {
							if (orientation == Configuration.ORIENTATION_PORTRAIT) {
								currentAnswerResId = portraitWallpaperResId;
								questionImage.setImageResource(portraitWallpaperResId);
							} else {
								currentAnswerResId = landscapeWallpaperResId;
								questionImage.setImageResource(landscapeWallpaperResId);
							}
						}
						
							// notify the player
						String gameSummary = levelView.getText() + "\nResult: "+score+"   Best: "+bestScore;
						// The summary reuses the scoreView line. bestScore was set by the
						// best-score method, from the stored row or from this score.
						scoreView.setText(gameSummary);	
						
						// Shows an interstitial only if one is already held, as loadInterstitialAd
						// describes.
						loadInterstitialAd();
						
					} // run
				} // GameOverRunnable
					
				/**
				 * Posted after each hit: it either asks the next question or, when answeredCount
				 * has passed gridSize, runs the victory branch.
				 */
				public class NextRoundRunnable implements Runnable {
				@SuppressLint("NewApi")
				@Override
					public void run() {
					// Red tints from wrong taps are cleared and those views made tappable again;
					// correctly answered views are no longer in the list.
					int answerCount = answerViews.size(); 
					for (int i=0; i < answerCount; i++ ) {
						answerViews.get(i).setEnabled(true);
						answerViews.get(i).clearColorFilter();
					} 
						 
					// With gridSize 4 and two hits, the count is 2, and the next of the round's
					// groups is asked. After the fourth hit, the count is 4, roundGroups is empty,
					// and loadQuestion starts a new round.
					if (answeredCount<=gridSize) {
						if (roundIndex == 0) {
							roundIndex = 1;
						}
						roundIndex++;
						loadQuestion();
					} else {
						// victory scenario
						answeredCount = 0;
						
						questionView.setText("");
						questionView.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd! \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd 100 000 \ufffd\ufffd.!");

						if (!timedMode) {
							// The victory branch records a fixed 100000 through the same
							// best-score path as a normal game end.
							if (updateBestScore(100000)) {
								recordScore(100000);
							}
						} else { 
							if (updateBestTimedScore(100000)) {
								recordTimedScore(100000);
							}
						}

						if (soundEffectsEnabled)
							soundPool.play(applauseSoundId, 1, 1, 0, 0, 1);  
						
						// When music is playing, the soundtrack is recreated and played once
						// without looping.
						if (musicEnabled) {
							if (mp!=null) {
								mp.release();
								mp = MediaPlayer.create(GameActivityPhotos.this, R.raw.fleximino_music);
								mp.setLooping(false);
								mp.start();

							}
						}
						
						
						roundIndex =0;
						slideText(questionView, true);
						
					} // answeredCount
			} // run
			} // NextRoundRunnable
	
	@Override
	public void onDestroy() {
		// Music and sound pool are released with the activity, and scores are saved again, so
		// leaving without finishGame still stores them.
		super.onDestroy();

		// clean up the media player for the game soundtrack
		if (musicEnabled) {
			if (mp != null) {
				mp.release();
			}
			mp = null;
		}
		if (soundPool != null) {
			soundPool.release();
		}
		saveScores();
	} // onDestroy
	
	@Override
	public void onPause() {
		super.onPause();
		
		// The music is paused here and plays on in onResume.
		if (musicEnabled) {
			if (mp != null) {
				// Music is paused, not released, so onResume can continue it.
				mp.pause();
			}
		}
	} // onPause
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The SDK level is read again on every resume.
		if (musicEnabled && mp != null) {
			mp.start();
		}
	    sdkVersion = Integer.parseInt(android.os.Build.VERSION.SDK);		     	
	} // onResume

	@SuppressLint("NewApi")
	public class SoundClickListener implements OnClickListener {
		@Override
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.BASE)
		public void onClick(View v) {
			// Turning music off releases the player and shows the off icon.
			if (musicEnabled) {
				musicEnabled = false;
				if (mp != null) {
					mp.release();
				}
				soundButton.setImageResource(R.drawable.sound_off);
			} else {
				// Turning music on builds a new SoundPool with all effects, so play calls with the
				// stored ids have a pool to use, then starts the looping soundtrack.
				musicEnabled = true;
				soundPool = new SoundPool.Builder().setMaxStreams(10).build();
				applauseSoundId = soundPool.load(GameActivityPhotos.this, R.raw.applause, 1);
				soundPool.load(GameActivityPhotos.this, R.raw.yes, 1);

				correctSoundId = soundPool.load(GameActivityPhotos.this, R.raw.correct, 1);
				gameOverSoundId = soundPool.load(GameActivityPhotos.this, R.raw.gameover, 1);
				soundPool.load(GameActivityPhotos.this, R.raw.joker, 1);
				
				incorrectSoundId = soundPool.load(GameActivityPhotos.this, R.raw.incorrect, 1);
				notificationSoundId = soundPool.load(GameActivityPhotos.this, R.raw.notification, 1);

				mp = MediaPlayer.create(GameActivityPhotos.this, R.raw.fleximino_music);
				mp.setLooping(true);
				mp.start();
				
				soundButton.setImageResource(R.drawable.sound_on);
			}
		} // onClick
	} // SoundClickListener
    
	/**
	 * Returns a zero-padded number.
	 */
	public static String formatZeroPadded(long number, int length) {
	  // The inner format builds the pattern, "%06d" for length 6, and the outer one applies it: 42
	  // becomes "000042".
	  return String.format(String.format("%%0%dd", length), number);
	} // formatZeroPadded

	/**
	 * Updates the best score of the current level, returns true when the level has no saved row yet.
	 */
	public final boolean updateBestScore(long roundScore) {
			// Finds the row for MainActivity.level and keeps the higher of the stored and new
			// scores in the column for the current grid. It returns false when such a row exists
			// and true when none does, so the caller adds one.
			String score;
			String[] scoreRow;

			for (int i = 0; i < ScoresActivity.highScores.size(); i++) {		

				// Rows must have at least six @@ fields, since columns up to 5 are read and
				// rewritten.
				scoreRow = ScoresActivity.highScores.get(i).toString().split("@@");

				// level tag and the score column of the current grid size
				String gameLevelTag = scoreRow[0];
				// Grids 4, 6 and 9 keep their best score in columns 2, 3 and 4 of the same level
				// row.
				if (gridSize == 4) {
					score = scoreRow[2]; 
				} else {
					if (gridSize == 6) {
						score = scoreRow[3];
					} else {
						if (gridSize == 9) {
							score = scoreRow[4];
						} else {
					    	score = "";
				    	}
			    	}
		    	}
					// The level tag is parsed as a number, so "03" matches level 3.
					if (Long.valueOf(gameLevelTag).longValue() == MainActivity.level) {
						// current level saved record exists
						// A later game on this level counts in the totals too, by recordScore's rule.
						long runningTime = (new Date().getTime() - roundStartTime.getTime())/1000;
						// The totals string must already read "games@@seconds" here, because it is
						// split and both parts are parsed.
						if (roundScore > 0 && runningTime > 0) {
							String[] lastEntryData = ScoresActivity.totalGames.split("@@");
							ScoresActivity.totalGames = (new Long(lastEntryData[0]) + 1L) + "@@" + (new Long(lastEntryData[1]) + runningTime);
						}
						// test the scored points if best
						if (roundScore > Long.valueOf(score)  ) {
							bestScore = (int) roundScore;

							if (gridSize == 4) {
								scoreRow[2] = "" + roundScore;
							} else {
								if (gridSize == 6) {
									scoreRow[3] = "" + roundScore;
								} else {
									if (gridSize == 9) {
										scoreRow[4] = "" + roundScore;
									} 
							  }
					    	}
							
							// Joins the six fields back together. Any fields past the sixth are
							// dropped.
							score = scoreRow[0] + "@@" + scoreRow[1] + "@@" + scoreRow[2] + "@@" + scoreRow[3] + "@@" + scoreRow[4] + "@@" + scoreRow[5];
							
							// persist the change
							ScoresActivity.highScores.set(i, score);	
							return false;
						} else {
							// current game score is less or equal to the best
							if (gridSize == 4) {
								// A score that is not higher leaves the row alone, and the stored
								// best is shown instead.
								bestScore = Integer.parseInt(scoreRow[2]);
							} else {
								if (gridSize == 6) {
									bestScore = Integer.parseInt(scoreRow[3]);
								} else {
									if (gridSize == 9) {
										bestScore = Integer.parseInt(scoreRow[4]);
									} 
							  }
					    	}
							return false;
						} // newScore > oldScore
					} // gameLevelTag == level
			} // for
			// No row matched the level, so the caller is told to add one.
			return true;
	} // updateBestScore
	
	/**
	 * Same rules as updateBestScore, but it uses timeScores and totalGamesTime.
	 */
	public final boolean updateBestTimedScore(long roundScore) {
			String score;
			String[] scoreRow;

			for (int i = 0; i < ScoresActivity.timeScores.size(); i++) {		

				scoreRow = ScoresActivity.timeScores.get(i).toString().split("@@");

				// level tag and the score column of the current grid size
				String gameLevelTag = scoreRow[0];
				if (gridSize == 4) {
					score = scoreRow[2]; 
				} else {
					if (gridSize == 6) {
						score = scoreRow[3];
					} else {
						if (gridSize == 9) {
							score = scoreRow[4];
						} else {
					    	score = "";
				    	}
			    	}
		    	}
					if (Long.valueOf(gameLevelTag).longValue() == MainActivity.level) {
						// current level saved record exists
						// A later game on this level counts in the totals too, by recordScore's rule.
						long runningTime = (new Date().getTime() - roundStartTime.getTime())/1000;
						if (roundScore > 0 && runningTime > 0) {
							String[] lastEntryData = ScoresActivity.totalGamesTime.split("@@");
							ScoresActivity.totalGamesTime = (new Long(lastEntryData[0]) + 1L) + "@@" + (new Long(lastEntryData[1]) + runningTime);
						}
						// test the scored points if best
						if (roundScore > Long.valueOf(score)  ) {
							bestScore = (int) roundScore;

							if (gridSize == 4) {
								scoreRow[2] = "" + roundScore;
							} else {
								if (gridSize == 6) {
									scoreRow[3] = "" + roundScore;
								} else {
									if (gridSize == 9) {
										scoreRow[4] = "" + roundScore;
									} 
							  }
					    	}
							
							score = scoreRow[0] + "@@" + scoreRow[1] + "@@" + scoreRow[2] + "@@" + scoreRow[3] + "@@" + scoreRow[4] + "@@" + scoreRow[5];
							
							// persist the change
							ScoresActivity.timeScores.set(i, score);	
							return false;
						} else {
							// current game score is less or equal to the best
							if (gridSize == 4) {
								bestScore = Integer.parseInt(scoreRow[2]);
							} else {
								if (gridSize == 6) {
									bestScore = Integer.parseInt(scoreRow[3]);
								} else {
									if (gridSize == 9) {
										bestScore = Integer.parseInt(scoreRow[4]);
									} 
							  }
					    	}
							return false;
						} // newScore > oldScore
					} // gameLevelTag == level
			} // for
			return true;
	} // updateBestTimedScore
	
	public void saveScores() {    	    	
    	// The totals and up to maxScores rows of each list go to the private "PREFS" file.
    	SharedPreferences settings = getSharedPreferences("PREFS", MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putString("totalGames", ScoresActivity.totalGames);
	    editor.putString("totalGamesTime", ScoresActivity.totalGamesTime);
	    
	     // high scores 
	    for (int i = 0; i < ScoresActivity.maxScores; i++) {
	    	// Putting null removes the key, so slots not refilled below do not keep rows from an
	    	// earlier save.
	    	editor.putString("s"+i, null);
	    }
	    // Puts the high scores
	    for (int i = 0; i < ScoresActivity.highScores.size(); i++) {
	    	// Only the first maxScores rows are saved; longer lists are cut when written.
	    	if (i >= ScoresActivity.maxScores ) break;
	    	
	    	if (ScoresActivity.highScores.get(i) != null 
	    			&& !ScoresActivity.highScores.get(i).isEmpty()) {
	      		 editor.putString("s"+ i,ScoresActivity.highScores.get(i));
	    	}
	    } // end for
	    
	     // timed scores 
	    for (int i = 0; i < ScoresActivity.maxScores; i++) {
	    	editor.putString("sm"+i, null);
	    }
	    // Puts the timed scores
	    for (int i = 0; i < ScoresActivity.timeScores.size(); i++) {
	    	if (i >= ScoresActivity.maxScores ) break;
	    	if (ScoresActivity.timeScores.get(i) != null 
	    			&& !ScoresActivity.timeScores.get(i).isEmpty()) {
	      		 editor.putString("sm"+ i,ScoresActivity.timeScores.get(i));
	    	}
	    } // end for
	    
	    // Commit the edits
	    editor.commit();
	} // end of saveScores
	
    public class DialogExitListener implements View.OnClickListener {
    	 
		@Override
		public void onClick(View v) {
			// finishGame saves the scores and finishes the activity; the dialog is then dismissed.
			finishGame();
			GameActivityPhotos.exitDialog.dismiss();
		}
	} // DialogExitListener
    
    public class DialogDismissListener implements View.OnClickListener {
   	 
		@Override
		public void onClick(View v) {
			// The dialog closes and the game continues unchanged.
			GameActivityPhotos.exitDialog.dismiss();
		}
	} // DialogDismissListener
}	//  GameActivityPhotos
