/*
 * Runs one quiz game in which the player names a pictured player, either by picking one of four
 * names or by answering yes or no to a single proposed name. onCreate loads the level's players
 * and builds answerList, which holds five strings per player. nextQuestion draws a player not yet
 * shown and fills the buttons, and AnswerClickListener scores each tap. A correct tap schedules
 * NextRoundRunnable, while a wrong tap in standard mode goes through loseLife, whose third miss
 * schedules RoundEndRunnable to record the result in ScoresActivity's lists and totals. Static
 * fields such as gameStarted, lastAnswerIndex, resumedFromConfigChange and shuffledAnswers outlive
 * one activity instance so a re-created screen can replay the same question, and exitGame and
 * RoundEndRunnable reset them.
 */
package com.meldatec.actors;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.game.GameAdCallback;
import app.game.GameTimer;
import app.game.Player;
import app.game.PlayerDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Holds all game state in public fields that the inner listener and runnable classes read and
 * write directly; a GameTimer built on the first timed-mode answer tap also receives this
 * instance.
 */
public class GameActivity extends Activity {
	
	/**
	 * Carries every delayed step: button resets, next-round, view-restore and round-end runnables;
	 * onCreate replaces it with a fresh Handler before any of these are posted.
	 */
	public Handler handler = new Handler();
	/**
	 * Both arrays get 15 slots, each set to "", when onCreate sees a fresh game; nextQuestion
	 * writes slot gameStarted-1, which is slot 0 whenever gameStarted is 1.
	 */
	public static String[] answerNames;
	public static String[] answerUpperNames;
	/**
	 * 0 means no game is in progress; the constructor turns 0 into 1 and treats a nonzero value as
	 * a re-created instance. A wrong four-choice answer, round end and exitGame set it back to 0,
	 * and NextRoundRunnable sets it to 1 before nextQuestion indexes answerNames with it.
	 */
	public static int gameStarted;
	/**
	 * While true, nextQuestion shows the question at lastAnswerIndex in the order stored in
	 * shuffledAnswers instead of drawing a new one; onCreate clears it after its first question,
	 * and exitGame clears it too.
	 */
	public static boolean resumedFromConfigChange;
	/**
	 * One-based position in questionList of the question on screen; 0 means none, which turns off
	 * the replay in nextQuestion.
	 */
	public static int lastAnswerIndex;
	/**
	 * startDate is set when the constructor starts a game; RoundEndRunnable subtracts it from the
	 * current time to get elapsed seconds for the totals.
	 */
	public static Date startDate, endDate;
	/**
	 * Set outside this class and read throughout: yesNoMode picks the two-button layout, timedMode
	 * swaps the hearts for the countdown and changes the wrong-answer penalty, and the two sound
	 * flags gate music and effects.
	 */
	public static boolean yesNoMode, sfxEnabled, soundEnabled, timedMode;
	
	public ImageView questionImage;
	public int adCounter;
	/**
	 * In yes/no mode answerIndex is 1 when the prompt names the correct player and 2 when it names
	 * a wrong one. The wall ids are resolved by name in onCreate and are 0 when no such drawable
	 * exists.
	 */
	public int answerIndex, score=0, bestScore=0, wallPortraitRes=0, wallLandscapeRes=0;
	/**
	 * The resource currently shown in questionImage; comparing it with the two wall ids keeps a
	 * wall picture from being set again once one is shown.
	 */
	public static int currentImageRes = 0;
	public TextView scoreView, questionView, questionYesNoView, gameLevelView, countDownTimerView;
	public ImageView soundToggleView, heart1View, heart2View, heart3View;
	public Button answer1Button, answer2Button, answer3Button, answer4Button, newGameButton, backButton;
	public LinearLayout answersLayout;
	public String scorePrefix = "Score: ";
	/**
	 * Starts at 3; loseLife empties heart 1 at 2 lives, heart 2 at 1 life, and heart 3 at 0, and
	 * schedules the round end at 0.
	 */
	public int lives = 3;
	/**
	 * Makes the first answer tap in timed mode start the countdown exactly once per activity
	 * instance.
	 */
	public boolean timerRunning = false;

	public static int orientation;
	/**
	 * Null until the first answer tap in timed mode creates a 60-second GameTimer.
	 */
	public CountDownTimer countDownTimer;	
	
	/**
	 * The yes/no exit dialog and its two text views, rebuilt at the end of every onCreate, so the
	 * static fields point at the newest instance's dialog.
	 */
	public static Dialog exitDialog = null;
	public static TextView dialogTitleView = null;
	public static TextView dialogPromptView = null;
	/**
	 * Sound ids returned by SoundPool.load; they stay 0 when effects are off, and each play call
	 * is guarded by sfxEnabled.
	 */
	public int correctSoundId, incorrectSoundId, gameOverSoundId;

	
	/**
	 * API level used by the animation helpers, each of which returns without animating below 11.
	 */
	public static int sdkVersion=0;
	
	public MediaPlayer musicPlayer;
	public SoundPool soundPool;
	/**
	 * Upper-cased name of the correct player for the current question, used in the yes/no feedback
	 * text after a tap.
	 */
	public String correctAnswer = "";
	/**
	 * The level's players in database order; a player's position plus one is the index
	 * nextQuestion uses to find its block in answerList.
	 */
	public List<Player> questionList = new ArrayList<Player>();
	/**
	 * Players not yet asked in the current cycle; nextQuestion removes each one it draws and
	 * refills the list from questionList when it is empty, so no player repeats until all have
	 * been shown.
	 */
	public List<Player> remainingQuestions = new ArrayList<Player>();
	/**
	 * Five strings per player: question with image token, correct name, then three wrong names;
	 * the player at position p occupies entries p*5 to p*5+4.
	 */
	public List<String> answerList = new ArrayList<String>();
	/**
	 * The answer order of the current question, kept static so a re-created activity shows the
	 * buttons in the same order.
	 */
	public static List<String> shuffledAnswers = new ArrayList<String>();
	/**
	 * One-based number of the button that holds the correct answer; loseLife and RoundEndRunnable
	 * use it to recolour that button.
	 */
	public int correctButtonIndex;
	
	
	/**
	 * Construction doubles as game-start detection: the first instance after a reset records the
	 * start time and clears lastAnswerIndex, while an instance built while a game is marked as
	 * running flags itself as a re-creation so nextQuestion replays the same question.
	 */
	public GameActivity() {
		super();

		if(gameStarted == 0) {
			gameStarted = 1;
			lastAnswerIndex = 0;
			resumedFromConfigChange = false;
			startDate = new Date();
		}
		else {
			resumedFromConfigChange = true;
		}
		
		// Default until nextQuestion works out the real correct button for the first question.
		correctButtonIndex = 1;
		
	}
	
	
	/**
	 * Shows the banner when onAdLoaded() is called. onCreate hides the banner before this listener
	 * is attached.
	 */
	public class AdVisibilityListener extends AdListener {
		public final AdView adView;
		public AdVisibilityListener(AdView adView) {
			this.adView = adView;
		}
	
		@Override
		public void onAdLoaded() {
			adView.setVisibility(View.VISIBLE);
		}
	}
	
		
	/**
	 * Requests an interstitial with a GameAdCallback bound to this activity; it runs from onCreate
	 * and again from RoundEndRunnable when a round ends.
	 */
	public void loadInterstitialAd()
	{		
		// An InterstitialAd
		InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new GameAdCallback(this));
		
		// This method does not assign interstitialAd. show() runs only once an instance has been
		// stored in the field.
		if(interstitialAd != null) {
			interstitialAd.show(this);
		}
		
	}
	

	public InterstitialAd interstitialAd;


	/**
	 * Builds the pattern first, so digits 2 gives "%02d"; with it 60 becomes "60" and 7 becomes
	 * "07", and digits 6 turns 42 into "000042". A number wider than digits is printed whole, so
	 * 1234567 with 6 digits stays "1234567".
	 */
	public static String formatZeroPadded(long number, int digits)
	{
		String formatString = String.format("%%0%dd", digits);
		String zeroPaddedNumber = String.format(formatString, number); 
		return zeroPaddedNumber;
	}
	
	
	
	/**
	 * The New Game button is visible only after RoundEndRunnable has run, so back then leaves at
	 * once; during play it opens the exit dialog, whose Yes button calls exitGame.
	 */
	@Override
	public void onBackPressed() {
		
		if(newGameButton.isShown()) {
			exitGame();
		}
		else {
			dialogTitleView.setText("");
			dialogPromptView.setText("\n\nExit the game?");
			exitDialog.show();
		}
	}


	/**
	 * Builds the screen and the question bank, then shows the first question. The order matters:
	 * nextQuestion needs answerList, answerNames and the question views in place,
	 * resetAnswerButtons needs the buttons for the active mode, and the listeners go on only after
	 * both have run.
	 */
	@SuppressLint({"NewApi", "MissingPermission"})
	@TargetApi (Build.VERSION_CODES.BASE)
    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        
        // Locks the screen to portrait before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
		// The two layouts differ in button count; only the yes/no layout is later searched for
		// question_yes_no.
		if(yesNoMode == false) {
            setContentView(R.layout.activity_game);
		}
		else {
            setContentView(R.layout.activity_game_yes_no);
		}

		
		byte[] data2 = Base64.decode("0JDQkdCS0JPQlNCV0JbQl9CY0JnQmtCb0JzQndCe0J/QoNCh0KLQo9Ck0KXQptCn0KjQqdCq0K7Q\nr9Cw0LHQstCz0LTQtdC20LfQuNC50LrQu9C80L3QvtC/0YDRgdGC0YPRhNGF0YbRh9GI0YnRitGO\n0Y/RjA==\n", Base64.DEFAULT);
        String text1 = new String(data2);
		data2 = Base64.decode("0J/QoNCh0KLQo9Ck0JDQkdCS0KrQrtCv0JfQmNCZ0JPQlNCV0JbQpdCm0KfQqNCp0JrQm9Cc0J3Q\nntC/0YDRgdGC0YPRhNCw0LHQstGK0Y7Rj9C30LjQudCz0LTQtdC20YXRhtGH0YjRidC60LvQvNC9\n0L7RjA==\n", Base64.DEFAULT);
		String text2 = new String(data2);
        
        scorePrefix = "Score: ";
		
		// The banner stays hidden until AdVisibilityListener shows it on load; every banner step
		// is skipped when the layout has no adView.
		AdView adView = (AdView)this.findViewById(R.id.adView);
		if(adView != null) {
			adView.setVisibility(View.GONE);
		}
		
		// Retrieve screen orientation
		Resources res = getResources();
		Configuration config = res.getConfiguration();
		orientation = config.orientation;
	
		// Get the resource id using the resource name
		String packageName = this.getPackageName();  
		// getIdentifier returns 0 when no drawable has that name, so the wall ids stay 0 and the
		// wall checks in nextQuestion and RoundEndRunnable compare against 0.
		wallPortraitRes = this.getResources().getIdentifier("wall_portrait", "drawable", packageName);
		wallLandscapeRes = this.getResources().getIdentifier("wall_landscape", "drawable", packageName);
		
		AdRequest adRequest = null;
		if(adView != null) {
			adRequest = new AdRequest.Builder().build();
		}
		
		if(adView != null) {
			adView.loadAd(adRequest);
			
			// The visibility of the Ad set to invisible by default, 
			// and automatically switched to visible when an Ad launched.
			adView.setAdListener(new AdVisibilityListener(adView));		
		}
		
		loadInterstitialAd();
		

        
		if (adCounter >= 3)
		{
			adCounter = 0;
			loadInterstitialAd();
		}
		else { 
			adCounter++;
		}
		

		// Makes the hardware volume keys adjust the music stream while this screen is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		if(sfxEnabled == true) {
            // Effects use a SoundPool with up to 10 simultaneous streams, built only when
            // sfxEnabled; load returns the ids that later play calls use.
            soundPool = new SoundPool.Builder().setMaxStreams(10).build();

		    correctSoundId = soundPool.load(this, R.raw.correct, 1);
		    incorrectSoundId = soundPool.load(this, R.raw.incorrect, 1);
		    int applauseId = soundPool.load(this, R.raw.applause, 1);
		    int yesId = soundPool.load(this, R.raw.yes, 1);
		    gameOverSoundId = soundPool.load(this, R.raw.gameover, 1);
		    int jokerId = soundPool.load(this, R.raw.joker, 1);
	    }
	    
	    // The looping music player exists only when soundEnabled; otherwise musicPlayer stays
	    // null, which onPause, onResume and RoundEndRunnable check.
	    if(soundEnabled == true) {	    	
	        // Start playing the looped melody
	        musicPlayer = MediaPlayer.create(this, R.raw.fleximino_music);
	        musicPlayer.setLooping(true);
	        musicPlayer.start();	
	    }

	    // Connect the toggle button
	    soundToggleView = (ImageView) this.findViewById(R.id.iv_sound);
    	if(soundEnabled) {
    		soundToggleView.setImageResource(R.drawable.sound_on);
    	}
    	else {
    		soundToggleView.setImageResource(R.drawable.sound_off);
    	}
    	soundToggleView.setVisibility(View.GONE);
    	
		questionImage = (ImageView) this.findViewById(R.id.imageView1);
		
		// In yes/no mode answer3Button and answer4Button stay null, so every later use of them
		// sits behind a yesNoMode == false check.
		if(yesNoMode == false) {
			// Connect the 4 answer buttons  
			answer1Button = (Button) this.findViewById(R.id.btnAnswer1);
			answer2Button = (Button) this.findViewById(R.id.btnAnswer2);
			answer3Button = (Button) this.findViewById(R.id.btnAnswer3);
			answer4Button = (Button) this.findViewById(R.id.btnAnswer4);
		}
		else {
			// Connect the 2 answer buttons
			answer1Button = (Button) this.findViewById(R.id.btnAnswer1);
			answer2Button = (Button) this.findViewById(R.id.btnAnswer2);
		}
		
		// Connect the 3 heart views
		heart1View = (ImageView) this.findViewById(R.id.imgHeart1);
		heart2View = (ImageView) this.findViewById(R.id.imgHeart2);
		heart3View = (ImageView) this.findViewById(R.id.imgHeart3);
		// Lives start at 3 for each new activity instance, matching the three full hearts.
		lives = 3;
		
		// Connect the countdown timer view
		countDownTimerView = (TextView) this.findViewById(R.id.countDownTimerView);
		// Shows the starting time as two digits, "60", before any timer exists.
		int roundtime = 60;
		String formattedTime = formatZeroPadded((long)roundtime,2);
		countDownTimerView.setText(formattedTime);
		timerRunning = false;
		
		// Standard mode shows the three hearts; timed mode hides them and shows the countdown
		// instead.
		if(timedMode == false) {
			heart1View.setVisibility(View.VISIBLE);
			heart2View.setVisibility(View.VISIBLE);
			heart3View.setVisibility(View.VISIBLE);
			countDownTimerView.setVisibility(View.INVISIBLE);
		}
		else {
			heart1View.setVisibility(View.INVISIBLE);
			heart2View.setVisibility(View.INVISIBLE);
			heart3View.setVisibility(View.INVISIBLE);
			countDownTimerView.setVisibility(View.VISIBLE);
		}
		
		// New Game and Back stay hidden until RoundEndRunnable shows them; onBackPressed uses New
		// Game's visibility to tell whether a round is over.
		newGameButton = (Button) this.findViewById(R.id.b_new);
		newGameButton.setVisibility(View.GONE);
		
		backButton = (Button) this.findViewById(R.id.b_back);
		backButton.setVisibility(View.GONE);

		// Get the question views
		questionView = (TextView) this.findViewById(R.id.question);
		if(yesNoMode == true) {
			questionYesNoView = (TextView) this.findViewById(R.id.question_yes_no);
		}
		
		// The level label is set and then hidden; RoundEndRunnable still reads its text to head
		// the result line.
		gameLevelView = (TextView) this.findViewById(R.id.game_level);
		gameLevelView.setText(MainActivity.levelLabel);
		gameLevelView.setVisibility(View.VISIBLE);
		gameLevelView.setVisibility(View.GONE);
		
		answersLayout = (LinearLayout) this.findViewById(R.id.lay_answers);
		
		handler = new Handler();
		
		// Get the android OS sdkVersion to choose correct animation library
		sdkVersion = Integer.parseInt(android.os.Build.VERSION.SDK);

		// Allocates the arrays only for a fresh game; a re-created instance keeps the existing
		// arrays and their contents.
		if(gameStarted == 1 && lastAnswerIndex == 0) {
			answerNames = new String[15];
			answerUpperNames = new String[15];
			for(int i = 0; i < 15; i++) {
				answerNames[i] = "";
				answerUpperNames[i] = "";
			}
		}

		// The score starts at 0 for each activity instance, including one re-created during a
		// game.
		score = 0;
		scoreView = (TextView) this.findViewById(R.id.count);
		scoreView.setText(scorePrefix + "0");

		answerList = new ArrayList<String>();
		
		questionList = new ArrayList<Player>();
		// Loads the players for the selected level; the loop below needs at least 12 of them,
		// since for each position at least one of i+2, i+4 or i+6, or its mirror i-2, i-4 or i-6,
		// must stay inside the list.
		questionList = PlayerDatabase.getInstance(this).loadPlayers(MainActivity.level);

		int listSize = questionList.size();
		
		// Takes the wrong names from players 2, 4 and 6 places ahead, or as many places back when
		// that runs past the end. With 20 players, position 17 uses 19, then 13 (21 is out of
		// range), then 11 (23 is out of range).
		for(int i = 0; i < listSize; i++) {
			Player player = questionList.get(i); 
			remainingQuestions.add(player);
			// The question embeds " *** " followed by the drawable name "a" plus the player id,
			// which nextQuestion splits off to find the picture.
			String imageSrc = "a" + player.id;
			String question = "Who is this player? *** " +imageSrc; 
			String correctAnswer = getAnswerText(player);
			String incorrectAnswer1, incorrectAnswer2, incorrectAnswer3;
			Player p;
			if(i + 2 < listSize) {
				p = questionList.get(i + 2);
				incorrectAnswer1 = getAnswerText(p);
			}
			else {
				p = questionList.get(i - 2);
				incorrectAnswer1 = getAnswerText(p);
			}
			if(i + 4 < listSize) {
				p = questionList.get(i + 4);
				incorrectAnswer2 = getAnswerText(p);
			}
			else {
				p = questionList.get(i - 4);
				incorrectAnswer2 = getAnswerText(p);
			}
			if(i + 6 < listSize) {
				p = questionList.get(i + 6);
				incorrectAnswer3 = getAnswerText(p);
			}
			else {
				p = questionList.get(i - 6);
				incorrectAnswer3 = getAnswerText(p);
			}
			// Appends the five entries in the fixed order that nextQuestion reads back at offsets
			// 0 to 4.
			answerList.add(question);
			answerList.add(correctAnswer);
			answerList.add(incorrectAnswer1);
			answerList.add(incorrectAnswer2);
			answerList.add(incorrectAnswer3);
		}
				
		// Draws and shows the first question, then makes the buttons visible, enabled and neutral
		// in colour.
		nextQuestion();
		resetAnswerButtons();

		soundToggleView.setOnClickListener(new SoundToggleListener());
		newGameButton.setOnClickListener(new NewGameClickListener());
		backButton.setOnClickListener(new BackClickListener());
		
		if(yesNoMode == false) {
			answer1Button.setOnClickListener(new AnswerClickListener());			
			answer2Button.setOnClickListener(new AnswerClickListener());
			answer3Button.setOnClickListener(new AnswerClickListener());
			answer4Button.setOnClickListener(new AnswerClickListener());
		}
		else {
			answer1Button.setOnClickListener(new AnswerClickListener());			
			answer2Button.setOnClickListener(new AnswerClickListener());
		}		
		// Cleared after the first question, so only that question is replayed; later questions are
		// drawn fresh.
		resumedFromConfigChange = false;
		
		// The exit dialog has no title bar and uses its own yes/no layout.
		exitDialog = new Dialog(this);
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitDialog.setContentView(R.layout.custom_dialog_yesno);
		dialogTitleView = (TextView) exitDialog.findViewById(R.id.dilog_title);
		dialogPromptView = (TextView) exitDialog.findViewById(R.id.dilog_prompt);
	
		Button yesButton = (Button) exitDialog.findViewById(R.id.btnYes);
		Button noButton = (Button) exitDialog.findViewById(R.id.btnNo);

		// Yes leaves the game through exitGame; No only closes the dialog and play continues.
		yesButton.setOnClickListener(new YesDialogClickListener());
		noButton.setOnClickListener(new NoDialogClickListener());
		
		
	}

	/**
	 * Picks the name in the language chosen in MainActivity: codes 2 to 7 select one localized
	 * name field each, and any other code falls back to the English name.
	 */
	public String getAnswerText(Player player) {
		String answerText;
		switch(MainActivity.language) {
		case 2:
			answerText = player.nameRussian;
			break;
		case 3:
			answerText = player.nameBulgarian;
			break;
		case 4:
			answerText = player.nameGerman;
			break;
		case 5:
			answerText = player.nameFrench;
			break;
		case 6:
			answerText = player.nameSpanish;
			break;
		case 7:
			answerText = player.nameItalian;
			break;
		default:
			answerText = player.nameEnglish;
			break;
		}
		
		return answerText;
	}

	/**
	 * exitGame calls finish before the dialog is dismissed, so the dialog closes while the
	 * activity is already finishing.
	 */
	public class YesDialogClickListener implements OnClickListener {
		public void onClick(View v) {
			exitGame();
			exitDialog.dismiss();
		}
	}
	
	public class NoDialogClickListener implements OnClickListener {
		public void onClick(View v) {
			exitDialog.dismiss();
		}
	}
	

	/**
	 * Takes one life and empties the matching heart with a small bounce. While lives remain it
	 * re-enables the answer buttons so the caller can disable only the tapped one; at 0 it marks
	 * the correct button green, plays the game-over sound and ends the round 2 seconds later.
	 */
	public void loseLife() {
		
		lives--;
		// The <= test also catches lives going below 0, so any further call still ends the round.
		if(lives <= 0) {
			heart3View.setImageDrawable(null);
			heart3View.setBackgroundResource(R.drawable.heart_empty);
			bounceImage(heart3View);
			
			if(correctButtonIndex == 1) {
				answer1Button.setBackgroundResource(R.drawable.button_green);
			}
			if(correctButtonIndex == 2) {
				answer2Button.setBackgroundResource(R.drawable.button_green);
			}
			if(yesNoMode == false) {
				if(correctButtonIndex == 3) {
					answer3Button.setBackgroundResource(R.drawable.button_green);
				}
				if(correctButtonIndex == 4) {
					answer4Button.setBackgroundResource(R.drawable.button_green);
				}
			}

			if(sfxEnabled) {
				soundPool.play(gameOverSoundId, 1, 1, 0, 0, 1);
			}
			
			handler.postDelayed(new RoundEndRunnable(),  2000);
		}
		else if(lives == 2) {
			heart1View.setImageDrawable(null);
			heart1View.setBackgroundResource(R.drawable.heart_empty);
			bounceImage(heart1View);
			enableAnswerButtons();
		}
		else {
			heart2View.setImageDrawable(null);
			heart2View.setBackgroundResource(R.drawable.heart_empty);
			bounceImage(heart2View);
			enableAnswerButtons();
		}			
	}
	
	/**
	 * Shrinks the button to 90% and back; one reverse repeat makes two 200 ms legs, about 400 ms
	 * in all. ofFloat with one value animates from the current scale.
	 */
	@SuppressLint("NewApi")
	public void pulseButton(Button button) {
		if(sdkVersion < 11) return;
		
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(button, "scaleX", 0.9f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(button, "scaleY", 0.9f);
		scaleX.setRepeatMode(ObjectAnimator.REVERSE);
		scaleY.setRepeatMode(ObjectAnimator.REVERSE);
		scaleX.setRepeatCount(1);
		scaleY.setRepeatCount(1);
		scaleX.setDuration(200);
		scaleY.setDuration(200);

		AnimatorSet scaleDown = new AnimatorSet();
		scaleDown.play(scaleX).with(scaleY);
		scaleDown.start();
	}
	
	/**
	 * Scales from full size to 90% wide and 95% high in 200 ms; with a repeat count of 0 the
	 * reverse mode never runs, so the view ends at the reduced scale.
	 */
	@SuppressLint("NewApi")
	public void bounceImage(ImageView view) {
		if(sdkVersion < 11) return;
		
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.95f);
		scaleX.setRepeatMode(ObjectAnimator.REVERSE);
		scaleY.setRepeatMode(ObjectAnimator.REVERSE);
		scaleX.setRepeatCount(0);
		scaleY.setRepeatCount(0);
		scaleX.setDuration(200);
		scaleY.setDuration(200);

		AnimatorSet scaleDown = new AnimatorSet();
		scaleDown.play(scaleX).with(scaleY);
		scaleDown.start();
	}
	
	/**
	 * Moves the view horizontally over 300 ms: fromRight true slides it in from the right edge,
	 * false slides it off to the left. On a 1080 px wide display this is 1080 to 0, or 0 to -1080.
	 */
	@SuppressLint("NewApi")
	public void slideImage(ImageView view, boolean fromRight) {

		if(sdkVersion < 11) return;
		
		// Construct an ObjectAnimator that moves the view horizontally:
		// in from the right edge, or out past the left edge.
		
		// Calculate the display width
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int displayWidth = displayMetrics.widthPixels;

		
		float a, b;
		
		if(fromRight == true) {
			a = (float)displayWidth;
			b = 0f;
		}
		else {
			a = 0f;
			b = (float)-displayWidth;
		}
		
		
		ObjectAnimator moveImage = ObjectAnimator.ofFloat(view, "translationX", a, b);
		// Set the duration to 300 milliseconds
		moveImage.setDuration(300);
		// Begin the animation
		moveImage.start();
	}
	
	/**
	 * Same horizontal slide as slideImage, for text views; the <= 10 test is the same cutoff as <
	 * 11.
	 */
	@SuppressLint("NewApi")
	public void slideText(TextView view, boolean fromRight) {

		if(sdkVersion <= 10) return;
		
		// Construct an ObjectAnimator that moves the view horizontally:
		// in from the right edge, or out past the left edge.
		
		// Calculate the display width
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int displayWidth = displayMetrics.widthPixels;

		
		float a, b;
		
		if(fromRight == true) {
			a = (float)displayWidth;
			b = 0f;
		}
		else {
			a = 0f;
			b = (float)-displayWidth;
		}
		
		
		ObjectAnimator moveText = ObjectAnimator.ofFloat(view, "translationX", a, b);
		// Set the duration to 300 milliseconds
		moveText.setDuration(300);
		// Begin the animation
		moveText.start();
	}
	
	
	/**
	 * Shows the pressed look at once, restores and pulses the button at 200 ms, then leaves the
	 * game at 1000 ms.
	 */
	public class BackClickListener implements OnClickListener {
		public void onClick(View v) {
			backButton.setBackgroundResource(R.drawable.button_press);

			handler.postDelayed(new BackButtonResetRunnable(), 200);
			
			handler.postDelayed(new Runnable() {
                public void run() {
        			exitGame();
                }
              }, 1000);

		}
	}
	
	/**
	 * Puts back the normal background after the pressed look and pulses the button.
	 */
	public class BackButtonResetRunnable implements Runnable {

		@Override
		public void run() {
			backButton.setBackgroundResource(R.drawable.button_file);
			pulseButton(backButton);
		}
		
	}
	
	public class NewButtonResetRunnable implements Runnable {

		@Override
		public void run() {
			newGameButton.setBackgroundResource(R.drawable.button_file);
			pulseButton(newGameButton);
		}
		
	}
	
	
	/**
	 * Enables only the buttons that exist in the current mode.
	 */
	public void enableAnswerButtons() {

		answer1Button.setEnabled(true);
		answer2Button.setEnabled(true);
		if(yesNoMode == false) {
			answer3Button.setEnabled(true);
			answer4Button.setEnabled(true);
		}
		
	}
	
	
	/**
	 * Resets the interstitial counter saved under "show_inter", saves scores, stops the timer and
	 * clears the static game state, so the next GameActivity instance starts a fresh game, then
	 * closes this screen.
	 */
	public void exitGame() {

		adCounter = 0;
       	SharedPreferences.Editor editor = getSharedPreferences("PREFS", MODE_PRIVATE).edit();
       	editor.putInt("show_inter",adCounter);
    	// commit writes synchronously, so the value is stored before finish runs.
    	editor.commit();			
		
		saveScores();
		
		// The timer only exists once the first answer has been given
		if(timedMode == true && countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		
    	// Without this reset the next instance's constructor would see gameStarted nonzero and
    	// treat itself as a re-creation.
    	gameStarted = 0;	
		lastAnswerIndex = 0;
		resumedFromConfigChange = false;

		
		finish();		

	}
	

	/**
	 * Returns the buttons for the current mode to visible, enabled and neutral background, undoing
	 * the green, red and disabled states left by the last question.
	 */
	public void resetAnswerButtons() {

		if(yesNoMode == false) {
			answer1Button.setVisibility(View.VISIBLE);
			answer2Button.setVisibility(View.VISIBLE);
			answer3Button.setVisibility(View.VISIBLE);
			answer4Button.setVisibility(View.VISIBLE);
			
			answer1Button.setEnabled(true);
			answer2Button.setEnabled(true);
			answer3Button.setEnabled(true);
			answer4Button.setEnabled(true);
			
	        answer1Button.setBackgroundResource(R.drawable.button_file);
	        answer2Button.setBackgroundResource(R.drawable.button_file);
	        answer3Button.setBackgroundResource(R.drawable.button_file);
	        answer4Button.setBackgroundResource(R.drawable.button_file);
        }
		else {		
			answer1Button.setVisibility(View.VISIBLE);
			answer2Button.setVisibility(View.VISIBLE);
			
			answer1Button.setEnabled(true);
			answer2Button.setEnabled(true);
			
	        answer1Button.setBackgroundResource(R.drawable.button_file);
	        answer2Button.setBackgroundResource(R.drawable.button_file);
        
		}
		
	}

	/**
	 * Draws the next question and fills the screen. It picks a random remaining player, finds that
	 * player's five-string block in answerList, shows the picture, and shuffles the answers into
	 * the buttons. On a re-created screen it reuses lastAnswerIndex and shuffledAnswers instead.
	 */
	@SuppressLint({"NewApi", "DefaultLocale"})
	public void nextQuestion() {
		
		int listSize = questionList.size();
		
		// Refills from questionList once every player has been asked, starting a new cycle.
		if(remainingQuestions.size() == 0) {
			for(int i = 0; i < listSize; i++) {
				Player player = questionList.get(i); 
				remainingQuestions.add(player);
			}			
		}
		
		// ### Take a new random player from the remaining players
		Random random = new Random();
		int max = remainingQuestions.size();
		int selectedItem = random.nextInt(max);
		Player player = remainingQuestions.get(selectedItem);
		// One-based position: the player at list position 3 gives index 4, whose block starts at
		// entry (4-1)*5 = 15.
		int index = questionList.indexOf(player) + 1;
		remainingQuestions.remove(player);
		
		// A re-created screen shows the question it had before instead of the one just drawn; the
		// drawn player is still removed from remainingQuestions.
		if(resumedFromConfigChange == true && lastAnswerIndex > 0) {
			index = lastAnswerIndex;
		}
		else {
			lastAnswerIndex = index;
		}

		int i = (index-1)*5;

		// Clamps a block that would run past the end to the last block: with 50 entries, index 11
		// gives i = 50, 54 > 49, so i becomes 45.
		if(i + 4 > answerList.size() - 1) {
			i = answerList.size() - 5; 
		}

		String question = answerList.get(i);
		
		// ### Get player silhouette image
		if(question.contains("***")) {
			
			// How far in the string does the found token lie?
			int startIndex = question.indexOf("***");
			String imageSrc = question.substring(startIndex);
			question = question.substring(0, startIndex);
			imageSrc = imageSrc.replace('*',' ').trim();
			int resId = this.getResources().getIdentifier(imageSrc, "drawable", this.getPackageName());
			currentImageRes = resId;
			// The picture changes and slides in only when a drawable of that name exists;
			// otherwise the previous picture stays.
			if (resId > 0){
			    questionImage.setImageResource(resId);
				slideImage(questionImage, true);
			}
			
		}
		else {
			
			// Retrieve screen orientation
			Resources res = getResources();
			Configuration config = res.getConfiguration();
			orientation = config.orientation;

			// Questions without an image token fall back to the wall picture for the current
			// orientation.
			if(currentImageRes != wallPortraitRes && currentImageRes != wallLandscapeRes) {
				if(orientation == Configuration.ORIENTATION_PORTRAIT)  {
					currentImageRes = wallPortraitRes;
					questionImage.setImageResource(wallPortraitRes);
				}
				else {
					currentImageRes = wallLandscapeRes;
					questionImage.setImageResource(wallLandscapeRes);
				}
			}
		}
		
		// ### Get answers
		String correctAnswer = answerList.get(i+1);
		String incorrectAnswer1 = answerList.get(i+2);
		String incorrectAnswer2 = answerList.get(i+3);
		String incorrectAnswer3 = answerList.get(i+4);
		
		correctAnswer = correctAnswer.toUpperCase();
		incorrectAnswer1 = incorrectAnswer1.toUpperCase();
		incorrectAnswer2 = incorrectAnswer2.toUpperCase();
		incorrectAnswer3 = incorrectAnswer3.toUpperCase();
		// Capitalizes the first character; the questions built in onCreate always have text before
		// the token, so the substring has at least one character.
		question = question.substring(0, 1).toUpperCase() + question.substring(1);
		
		// Question view
		questionView.setText(question + "");
		
		// The question text is set but hidden; the fade below still runs on the hidden view.
		questionView.setVisibility(View.GONE);
		
		// Records the question and correct name of the current game slot, which is slot 0 while
		// gameStarted is 1.
		answerNames[gameStarted-1] = question;
		answerUpperNames[gameStarted-1] = correctAnswer;
		
		if(sdkVersion > 10) {
			// Drops the alpha to 0.2 at once, then the second animator fades it back to 1 over 500
			// ms.
			ObjectAnimator moveText = ObjectAnimator.ofFloat(questionView, "Alpha", 0.2f);
			moveText.setDuration(0);
			// Begin the animation
			moveText.start();
			
			moveText = ObjectAnimator.ofFloat(questionView, "Alpha", 1);
			moveText.setDuration(500);
			// Begin the animation
			moveText.start();
		}

		
		// The correct name and the first wrong name come first because yes/no mode uses only these
		// two; four-choice mode adds the other two below.
		List<String> list = new ArrayList<String>();

		this.correctAnswer = correctAnswer;
		list.add(correctAnswer);
		list.add(incorrectAnswer1);
		String yesNoPrompt = "IS THIS " + correctAnswer + "?";
		
		
		if(MainActivity.language == 3) {
			yesNoPrompt = "ТОВА " + correctAnswer + " ЛИ Е?";
		}
		else if (MainActivity.language == 2) {
			yesNoPrompt = "ЭТО " + correctAnswer + "?";
		}
		
		Random randomObject = new Random();
		// Yields 1 or 2 with equal chance, deciding whether the prompt names the correct player or
		// the first wrong one.
		answerIndex = randomObject.nextInt(2) + 1;
		if(answerIndex == 1) {
			yesNoPrompt = "IS THIS " + correctAnswer + "?";
			if(MainActivity.language == 3) {
				yesNoPrompt = "ТОВА " + correctAnswer + " ЛИ Е?";
			}
			else if (MainActivity.language == 2) {
				yesNoPrompt = "ЭТО " + correctAnswer + "?";
			}
		}
		else if(answerIndex == 2) {
			yesNoPrompt = "IS THIS " + incorrectAnswer1 + "?";
			if(MainActivity.language == 3) {
				yesNoPrompt = "ТОВА " + incorrectAnswer1 + " ЛИ Е?";
			}
			else if (MainActivity.language == 2) {
				yesNoPrompt = "ЭТО " + incorrectAnswer1 + "?";
			}
		}
		
		if(yesNoMode == false) {
			list.add(incorrectAnswer2);
			list.add(incorrectAnswer3);
		}
		else {
		    //Set the text and slide it
			questionYesNoView.setText(yesNoPrompt);
			slideText(questionYesNoView, true);
		}
		
		// The shuffle always runs, but on a re-created screen its result is replaced by the stored
		// order.
		Collections.shuffle(list);

		// Keep answers for current round
		if(resumedFromConfigChange == true) {
			list = shuffledAnswers;
		}
		else {
			shuffledAnswers = list;
		}
		
		// Finds the correct button by comparing names; if two entries are the same name, the last
		// match sets correctButtonIndex.
		if(yesNoMode == false) {
			if (list.get(0).equals(correctAnswer)) {
				correctButtonIndex = 1;
			}
			if (list.get(1).equals(correctAnswer)) {
				correctButtonIndex = 2;
			}
			if (list.get(2).equals(correctAnswer)) {
				correctButtonIndex = 3;
			}
			if (list.get(3).equals(correctAnswer)) {
				correctButtonIndex = 4;
			}			
		}
		else {
			// In yes/no mode button 1 is YES and button 2 is NO, so YES is right when the prompt
			// named the correct player and NO when it named the wrong one.
			correctButtonIndex = answerIndex;
		}
		
		if(yesNoMode == false) {
			answer1Button.setText(list.get(0) + "");
			answer2Button.setText(list.get(1) + "");
			answer3Button.setText(list.get(2) + "");
			answer4Button.setText(list.get(3) + "");
		}
		else {
			answer1Button.setText("YES");
			answer2Button.setText("NO");
			// Button labels follow the same language codes as the prompt: 3 and 2 get their own
			// words, any other code gets YES and NO.
			if(MainActivity.language == 3) {
				answer1Button.setText("ДА");
				answer2Button.setText("НЕ");
			}
			else if(MainActivity.language == 2) {
				answer1Button.setText("ДА");
				answer2Button.setText("НЕТ");
			}
		}
	}

	/**
	 * Sets gameStarted to 1 first, because a wrong four-choice answer may have set it to 0 and
	 * nextQuestion indexes answerNames with gameStarted-1.
	 */
	public class NextRoundRunnable implements Runnable {

		@SuppressLint("NewApi")
		@Override
		public void run() {
			gameStarted = 1;
			nextQuestion();
			resetAnswerButtons();
		}
		
	}
	
	/**
	 * Slides the current picture, and the yes/no prompt in that mode, off to the left; it is
	 * posted 200 ms before NextRoundRunnable so the old question leaves before the new one slides
	 * in.
	 */
	public class RestoreViewsRunnable implements Runnable {

		@SuppressLint("NewApi")
		@Override
		public void run() {

			slideImage(questionImage, false);
			if(yesNoMode == true) {
				slideText(questionYesNoView, false);				
			}
		}

	}

	/**
	 * Ends the game: stops music, hides the hearts, cancels the timer, clears the texts, hides the
	 * answers and shows New Game and Back. It then updates the score records and totals, clears
	 * the static game state, and shows the result line and an interstitial.
	 */
	public class RoundEndRunnable implements Runnable {

		@SuppressLint("NewApi")
		@Override
		public void run() {

			if(soundEnabled == true) {
				if(musicPlayer != null) {
					musicPlayer.release();
				}
				// Released for good, so onPause and onResume leave it alone.
				musicPlayer = null;
			}
						
			heart1View.setVisibility(View.GONE);
			heart2View.setVisibility(View.GONE);
			heart3View.setVisibility(View.GONE);
			
			// Timed mode relies on countDownTimer having been created by a first answer tap.
			if(timedMode == true) {
				countDownTimer.cancel();
				timerRunning = false;
			}
			
			questionView.setText("");
			if(yesNoMode == true) {
				questionYesNoView.setText("");				
			}
			answer1Button.setText("");
			answer2Button.setText("");
			if(yesNoMode == false) {
				answer3Button.setText("");
				answer4Button.setText("");
			}

			if(correctButtonIndex == 1) {
		        answer1Button.setBackgroundResource(R.drawable.button);
			}
			if(correctButtonIndex == 2) {
		        answer2Button.setBackgroundResource(R.drawable.button);
			}
			if(yesNoMode == false) {
				if(correctButtonIndex == 3) {
			        answer3Button.setBackgroundResource(R.drawable.button);
				}
				if(correctButtonIndex == 4) {
			        answer4Button.setBackgroundResource(R.drawable.button);
				}
			}

			answersLayout.setVisibility(View.INVISIBLE);
			newGameButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.VISIBLE);
		
			
			// Update scores
			saveResult: {
			// Standard games go to highScores and totalGames, timed games to timeScores and
			// totalGamesTime; each entry has six "@@"-separated fields, with the four-choice score
			// in field 1 and the yes/no score in field 5.
			if(timedMode == false) {
				boolean result = false;
				for(int i = 0; i < ScoresActivity.highScores.size(); i++) {
					
					String lvScores = ScoresActivity.highScores.get(i).toString();
					String[] parts = lvScores.split("@@");
					// Level and score come out by position; an entry with fewer than six fields
					// makes the yes/no lookup of parts[5] throw.
					String lid = parts[0]; // Level
					String sc = parts[1]; // Score
					if(yesNoMode == true) {
						sc = parts[5];
					}					
					// Check level first
					if(Long.valueOf(lid) != MainActivity.level) continue;
					
					long score1 = score;
					long score2 = Long.valueOf(sc);
					
					// A higher score replaces the stored one in the field for the current mode and
					// rebuilds the six-field line; otherwise the stored value becomes bestScore.
					if(score1 > score2) {
						bestScore = score;
						String sScore1 =  "" + score1; 	
						if(yesNoMode == false) {
							parts[1] = sScore1;
						}
						else {
							parts[5] = sScore1;
						}
						String newLine = parts[0] + "@@" + parts[1] + "@@" + parts[2]
								 + "@@" + parts[3] + "@@" + parts[4] + "@@" + parts[5];
						ScoresActivity.highScores.set(i, newLine);
					}
					else {
						bestScore = Integer.parseInt(sc);
					}

					// A later game on this level counts in the totals too, by the same rule as the first.
					long elapsedTime = (new Date().getTime() - startDate.getTime()) / 1000;
					if(score1 > 0 && elapsedTime > 0) {
						String[] totals = ScoresActivity.totalGames.split("@@");
						ScoresActivity.totalGames = (Long.valueOf(totals[0]) + 1) + "@@" + (Long.valueOf(totals[1]) + elapsedTime);
					}
					result = true;
					break;
				}
			
				// If no entry exists for this level, add it!
				if(result == false) { 
				
					// Calculate the elapsed game time
					long score1 = score;
					// A game with score 0 adds no entry and leaves the totals untouched.
					if(score1 == 0) {
						break saveResult;
					}
					
					Date date2 = new Date();
					endDate = date2;
					long diff = date2.getTime() - startDate.getTime();
					String gameTime =  "" + (diff / 1000);
					long elapsedTime = (diff / 1000);
					// A game that took under one second is not recorded either.
					if(elapsedTime <= 0) {
						break saveResult;
					}
				
					// Formatted scores and date
					String sScore1 =  formatZeroPadded(score1,6);
					CharSequence sDate  = DateFormat.format  ("kk:mm dd.MM.yy",  startDate.getTime());
					
					// Create the scores entry
					String currentLevel = "" + MainActivity.level;
					// Pads single-digit levels, so level 3 becomes "03".
					if(currentLevel.length() == 1) {
						currentLevel = "0" + currentLevel;
					}
					// With level 3 and score 12 this gives "03@@12@@0@@0@@0@@0"; in yes/no mode
					// the score goes in the last field, "03@@0@@0@@0@@0@@12".
					String scoresItem =  currentLevel + "@@" + score1 + "@@" + "0" + "@@0@@0@@0";
					if(yesNoMode == true) {
						scoresItem =  currentLevel + "@@" + "0" + "@@0@@0@@0@@" + score1;
					}
					bestScore = (int) score1;
					
				
					// Increment total games played and gaming time
					String newData = "1@@" + gameTime;
					// An empty totalGames starts the totals at "1@@<seconds>"; otherwise both
					// counts are parsed and increased.
					if(!"".equals(ScoresActivity.totalGames)) { 
						String sDHist = ScoresActivity.totalGames;
						String[] parts = sDHist.split("@@");
						Long totGames = new Long(parts[0]) + 1;
						Long totTime = new Long(parts[1]) + elapsedTime;
						newData = "" + totGames + "@@" + totTime;
					}
					ScoresActivity.totalGames = newData;
					
					// Add the entry to the scores list
					if(ScoresActivity.highScores.isEmpty() == false) {
						for(int i = 0; i < ScoresActivity.highScores.size(); i++) {
							String lvScores = ScoresActivity.highScores.get(i).toString();
							int p = lvScores.indexOf("@@");
							String sc = lvScores.substring(0,p);
							long hiscore = Long.valueOf(sc);
							if(hiscore <= score1) {
								ScoresActivity.highScores.add(i, "" + scoresItem);
								break;
							}
							if(ScoresActivity.highScores.size() < ScoresActivity.maxScores) {
								ScoresActivity.highScores.add("" + scoresItem);
								break;
							}
						}
					}
					else {
						ScoresActivity.highScores.add("" + scoresItem);
					}

				}
				
				
			}
			else {
				// Same recording steps as the standard branch, applied to timeScores and
				// totalGamesTime.
				boolean result = false;
				for(int i = 0; i < ScoresActivity.timeScores.size(); i++) {
					
					String lvScores = ScoresActivity.timeScores.get(i).toString();
					String[] parts = lvScores.split("@@");
					String lid = parts[0]; // Level
					String sc = parts[1]; // Score
					if(yesNoMode == true) {
						sc = parts[5];
					}					
					// Check level first
					if(Long.valueOf(lid) != MainActivity.level) continue;
					
					long score2 = Long.valueOf(sc);
					long newScore = score;
					if(newScore > score2) {
						bestScore = (int) newScore;
						String temp =  "" + newScore;
						
						if(yesNoMode == false) {
							parts[1] = temp;
						}
						else {
							parts[5] = temp;
						}
						
						String newLine = parts[0] + "@@" + parts[1] + "@@" + parts[2]
								 + "@@" + parts[3] + "@@" + parts[4] + "@@" + parts[5];
						ScoresActivity.timeScores.set(i, newLine);
					}
					else {
						bestScore = Integer.parseInt(sc);
					}
					// Elapsed seconds are added to totalGamesTime only for a positive score and at
					// least one second of play.
					long elapsedTime = (new Date().getTime() - startDate.getTime()) / 1000;
					if(newScore > 0 && elapsedTime > 0) {
						String[] totals = ScoresActivity.totalGamesTime.split("@@");
						ScoresActivity.totalGamesTime = (Long.valueOf(totals[0]) + 1) + "@@" + (Long.valueOf(totals[1]) + elapsedTime);
					}
					result = true;
					break;
				}
			
				// If no entry exists for this level, add it!
				if(result == false) { 
				
					// Calculate the elapsed game time
					long score1 = score;
					if(score1 == 0) {
						break saveResult;
					}
					
					Date date2 = new Date();
					endDate = date2;
					long diff = date2.getTime() - startDate.getTime();
					String gameTime =  "" + (diff / 1000);
					long elapsedTime = (diff / 1000);
					if(elapsedTime <= 0) {
						break saveResult;
					}
				
					// Formatted scores and date
					String sScore1 =  formatZeroPadded(score1,6);
					CharSequence sDate  = DateFormat.format  ("kk:mm dd.MM.yy",  startDate.getTime());
					
					// Create the scores entry
					String currentLevel = "" + MainActivity.level;
					if(currentLevel.length() == 1) {
						currentLevel = "0" + currentLevel;
					}
					String scoresItem =  currentLevel + "@@" + score1 + "@@" + "0" + "@@0@@0@@0";
					if(yesNoMode == true) {
						scoresItem =  currentLevel + "@@" + "0" + "@@0@@0@@0@@" + score1;
					}
					bestScore = (int) score1;
					
				
					// Increment total games played and gaming time
					String newData = "1@@" + gameTime;
					if(!"".equals(ScoresActivity.totalGamesTime)) { 
						String sDHist = ScoresActivity.totalGamesTime;
						String[] parts = sDHist.split("@@");
						Long totGames = new Long(parts[0]) + 1;
						Long totTime = new Long(parts[1]) + elapsedTime;
						newData = "" + totGames + "@@" + totTime;
					}
					ScoresActivity.totalGamesTime = newData;
					
					// Add the entry to the scores list
					if(ScoresActivity.timeScores.isEmpty() == false) {
						for(int i = 0; i < ScoresActivity.timeScores.size(); i++) {
							String lvScores = ScoresActivity.timeScores.get(i).toString();
							int p = lvScores.indexOf("@@");
							String sc = lvScores.substring(0,p);
							long hiscore = Long.valueOf(sc);
							if(hiscore <= score1) {
								ScoresActivity.timeScores.add(i, "" + scoresItem);
								break;
							}
							if(ScoresActivity.timeScores.size() < ScoresActivity.maxScores) {
								ScoresActivity.timeScores.add("" + scoresItem);
								break;
							}
						}
					}
					else {
						ScoresActivity.timeScores.add("" + scoresItem);
					}

				}		

			}
			}
			
			// Clears the running-game markers so that the activity started by New Game begins a
			// fresh game.
			gameStarted = 0;
	    	lastAnswerIndex = 0;
						
			if(sdkVersion < 11) {
			}
			else {
		        // Pulses the result text down to 90% and back, the same animation pulseButton
		        // uses.
		        ObjectAnimator scaleX = ObjectAnimator.ofFloat(questionView, "scaleX", 0.9f);
		        ObjectAnimator scaleY = ObjectAnimator.ofFloat(questionView, "scaleY", 0.9f);
		        scaleX.setRepeatMode(ObjectAnimator.REVERSE);
		        scaleY.setRepeatMode(ObjectAnimator.REVERSE);
		        scaleX.setRepeatCount(1);
		        scaleY.setRepeatCount(1);
		        scaleX.setDuration(200);
		        scaleY.setDuration(200);
	
		        // Run the two animations together in a parallel group
		        AnimatorSet scaleDown = new AnimatorSet();
		        scaleDown.play(scaleX).with(scaleY);
	
		        // Start the scale down animation
		        scaleDown.start();		        
	        }
			
			// Retrieve screen orientation
			Resources res = getResources();
			Configuration config = res.getConfiguration();
			orientation = config.orientation;

			// The wall picture is set only if neither wall picture is already shown.
			if(currentImageRes != wallPortraitRes && currentImageRes != wallLandscapeRes) {
				if(orientation == Configuration.ORIENTATION_PORTRAIT)  {
					currentImageRes = wallPortraitRes;
					questionImage.setImageResource(wallPortraitRes);
				}
				else {
					currentImageRes = wallLandscapeRes;
					questionImage.setImageResource(wallLandscapeRes);
				}
			}
	
			// Produces, for example, "<level label>\nResult: 7   Best: 12", where Best is the
			// stored or new best for this level and mode.
			String scoreText = gameLevelView.getText() + "\nResult: " + score + "   Best: " + bestScore;
			scoreView.setText(scoreText);

			loadInterstitialAd();
			
		}		
	}


	/**
	 * One instance is attached to each answer button and branches on the tapped view's id. A
	 * correct tap adds a point and schedules the next question. A wrong four-choice tap keeps the
	 * same question and disables only the tapped button; a wrong yes/no tap shows the right name
	 * and moves on.
	 */
	public class AnswerClickListener implements OnClickListener {
		
		@SuppressLint("NewApi")
		public void onClick(View v) {

	        // All answer buttons are disabled first, so a second tap during the delay is ignored.
	        // Each outcome below either re-enables them (a wrong one stays off) or loads the next round.
	        answer1Button.setEnabled(false);
	        answer2Button.setEnabled(false);
	        
	        if(yesNoMode == false) {
		        answer3Button.setEnabled(false);
		        answer4Button.setEnabled(false);
	        }
	        
	        // The first tap of a timed game starts a 60-second countdown ticking each second.
	        if(timedMode == true) {
	        	if(timerRunning == false) {
	        		countDownTimer = new GameTimer(GameActivity.this, 60000, 1000);
	        		countDownTimerView.setVisibility(View.VISIBLE);
	        		countDownTimer.start();
	        		timerRunning = true;
	        	}
	        }
	        
			// Feedback strings follow the language code: 3 and 2 have their own texts, any other
			// code gets English.
			String endString = "";
			String correctLetter = "", wrongLetter = "";
			if(MainActivity.language == 3) {
				correctLetter = "ПРАВИЛНО! \n ТОВА Е ";
				endString = "ПРАВИЛНО!";
				wrongLetter = "ГРЕШКА! \n ТОВА Е ";
			}
			else if(MainActivity.language == 2) {
				endString = "ПРАВИЛЬНО!";
				correctLetter = "ПРАВИЛЬНО! \n ЭТО ";
				wrongLetter = "ОШИБКА! \n ЭТО ";
			}
			else {
				correctLetter = "CORRECT! \n THIS IS ";
				endString = "CORRECT!";
				wrongLetter = "INCORRECT! \n THIS IS ";
			}
			
	        // Each case first paints the tapped button green, then repaints it red if the choice
	        // was wrong.
	        switch(v.getId()) {
	        case R.id.btnAnswer1:
	        	answer1Button.setBackgroundResource(R.drawable.button_green);
	        	if(correctButtonIndex == 1) {
					if (sfxEnabled == true) {
					    soundPool.play(correctSoundId, 1, 1, 0, 0, 1);
					}
	        		
	        		pulseButton(answer1Button);
	        		// The next question comes at 600 ms, after RestoreViewsRunnable has slid the
	        		// old one out at 400 ms.
	        		handler.postDelayed(new NextRoundRunnable(),  600);

	        		handler.postDelayed(new RestoreViewsRunnable(),  400);
	        		score++;
					scoreView.setText(scorePrefix + score);
					
					// For the YES-NO MODE
					if(yesNoMode == true) {
						questionYesNoView.setText(endString);
						break;
					}
					else {
						break;
					}
	        		
	        	}
	        	else {
			        answer1Button.setBackgroundResource(R.drawable.button_red);
	        		answer1Button.setEnabled(false);
	        		
	        		endString = (String) answer1Button.getText();

	        		boolean audioFlg = soundEnabled;

					// In yes/no mode the other button is the right one, so it turns green and the
					// prompt shows the correct name.
					if(yesNoMode == true) {
				        answer2Button.setBackgroundResource(R.drawable.button_green);
				        answer2Button.setEnabled(false);
				        
						questionYesNoView.setText(wrongLetter + correctAnswer + "!");
						
						if(sfxEnabled == true) {
						    soundPool.play(incorrectSoundId, 1, 1, 0, 0, 1);
						}
						
						if(timedMode == false) {
							// STANDARD
							loseLife();
							// At 0 lives loseLife has already scheduled the round end, so no next
							// question is posted.
							if(lives <= 0) break;
							
							handler.postDelayed(new NextRoundRunnable(),  1400);
							handler.postDelayed(new RestoreViewsRunnable(),  1200);
						}
						else {
							// TIMED
							score=score-2;
							if(score<0) score=0;
							scoreView.setText(scorePrefix + score);
							
							// If time has expired, do nothing...
							if(countDownTimerView.getText().equals("01")) break;
							
							handler.postDelayed(new NextRoundRunnable(),  1400);
							handler.postDelayed(new RestoreViewsRunnable(),  1200);
						}

						break;
					}
				}
	        
	        	// That code must be reached only on incorrect answer (only in NORMAL MODE)
			    
	        	gameStarted = 0;
		    	lastAnswerIndex = 0;
				if(sfxEnabled == true) {
				    soundPool.play(incorrectSoundId, 1, 1, 0, 0, 1);
				}
				
				if(timedMode == false) {
					// STANDARD
					loseLife();
					// loseLife re-enabled all buttons while lives remain, so the tapped wrong
					// button is disabled again to stop it being chosen twice.
					v.setEnabled(false);
					break;

				}
				else {
					// TIMED
					enableAnswerButtons();
					v.setEnabled(false);
					score=score-2;
					if(score<0) score=0;
					scoreView.setText(scorePrefix + score);

					break;
				}
					
	        case R.id.btnAnswer2:
	        	answer2Button.setBackgroundResource(R.drawable.button_green);
	        	if(correctButtonIndex == 2) {
					if (sfxEnabled == true) {
					    soundPool.play(correctSoundId, 1, 1, 0, 0, 1);
					}
	        		pulseButton(answer2Button);
	        		
					// Yes/no mode shows the correct name after a right answer and waits longer,
					// 1200 and 1400 ms, so the text can be read.
					if(yesNoMode == false) {
		        		handler.postDelayed(new NextRoundRunnable(),  600);
		        		handler.postDelayed(new RestoreViewsRunnable(),  400);
					}
					else {
						questionYesNoView.setText(correctLetter + correctAnswer + "!");
		        		handler.postDelayed(new NextRoundRunnable(),  1400);
		        		handler.postDelayed(new RestoreViewsRunnable(),  1200);
					}
					
					score++;
					scoreView.setText(scorePrefix + score);
					
					break;
	        	}
	        	else {
	        		answer2Button.setBackgroundResource(R.drawable.button_red);
	        		answer2Button.setEnabled(false);
	        		
	        		endString = (String) answer2Button.getText();

	        		boolean audioFlg = soundEnabled;

						// In yes/no mode button 2 is NO, so a wrong NO means the prompt named the
						// right player and YES turns green.
						if(yesNoMode == true) {
					        answer1Button.setBackgroundResource(R.drawable.button_green);
					        answer1Button.setEnabled(false);
					        
							questionYesNoView.setText(wrongLetter + correctAnswer + "!");
							
							if(sfxEnabled == true) {
							    soundPool.play(incorrectSoundId, 1, 1, 0, 0, 1);
							}
							
							
							if(timedMode == false) {
								// STANDARD
								loseLife();
								if(lives <= 0) break;

								handler.postDelayed(new NextRoundRunnable(),  1400);
								handler.postDelayed(new RestoreViewsRunnable(),  1200);
							}
							else {
								// TIMED
								score=score-2;
								if(score<0) score=0;
								scoreView.setText(scorePrefix + score);
								
								// If time has expired, do nothing...
								if(countDownTimerView.getText().equals("01")) break;

								handler.postDelayed(new NextRoundRunnable(),  1400);
								handler.postDelayed(new RestoreViewsRunnable(),  1200);
							}

							break;
						}
				}

	        	// That code must be reached only on incorrect answer (only in NORMAL MODE)

	        	gameStarted = 0;
	        	lastAnswerIndex = 0;
				if(sfxEnabled == true) {
				    soundPool.play(incorrectSoundId, 1, 1, 0, 0, 1);
				}

				if(timedMode == false) {
					// STANDARD
					loseLife();
					v.setEnabled(false);

					break;

				}
				else {
					// TIMED
					enableAnswerButtons();
					v.setEnabled(false);
					score=score-2;
					if(score<0) score=0;
					scoreView.setText(scorePrefix + score);

					break;
				}
					
	        // Buttons 3 and 4 exist only in four-choice mode, so these cases have no yes/no
	        // branch.
	        case R.id.btnAnswer3:
	        	answer3Button.setBackgroundResource(R.drawable.button_green);
	        	if(correctButtonIndex == 3) {
					if (sfxEnabled == true) {
					    soundPool.play(correctSoundId, 1, 1, 0, 0, 1);
					}
	        		pulseButton(answer3Button);
	        		handler.postDelayed(new NextRoundRunnable(),  600);
	        		handler.postDelayed(new RestoreViewsRunnable(),  400);
	        		score++;
					scoreView.setText(scorePrefix + score);
	        		break;
	        	}
				else {
					answer3Button.setBackgroundResource(R.drawable.button_red);
	        		answer3Button.setEnabled(false);
	        		
	        		endString = (String) answer3Button.getText();

	        		boolean audioFlg = soundEnabled;
		        	
		        	gameStarted = 0;
			    	lastAnswerIndex = 0;
					if(sfxEnabled == true) {
					    soundPool.play(incorrectSoundId, 1, 1, 0, 0, 1);
					}
        			

					if(timedMode == false) {
						// STANDARD
						loseLife();
						v.setEnabled(false);
						break;
	
					}
					else {
						// TIMED
						enableAnswerButtons();
						v.setEnabled(false);
						score=score-2;
						if(score<0) score=0;
						scoreView.setText(scorePrefix + score);

						break;
					}
				}
	        	
	        case R.id.btnAnswer4:
	        	answer4Button.setBackgroundResource(R.drawable.button_green);
	        	if(correctButtonIndex == 4) {
					if (sfxEnabled == true) {
					    soundPool.play(correctSoundId, 1, 1, 0, 0, 1);
					}
	        		pulseButton(answer4Button);
	        		handler.postDelayed(new NextRoundRunnable(),  600);
	        		handler.postDelayed(new RestoreViewsRunnable(),  400);
	        		score++;
					scoreView.setText(scorePrefix + score);
	        		break;
	        	}
				else {
					answer4Button.setBackgroundResource(R.drawable.button_red);
	        		answer4Button.setEnabled(false);
	        		
	        		endString = (String) answer4Button.getText();

	        		boolean audioFlg = soundEnabled;
		        	
		        	gameStarted = 0;
			    	lastAnswerIndex = 0;
					if(sfxEnabled == true) {
					    soundPool.play(incorrectSoundId, 1, 1, 0, 0, 1);
					}
        			

					if(timedMode == false) {
						// STANDARD
						loseLife();
						v.setEnabled(false);
						break;
	
					}
					else {
						// TIMED
						enableAnswerButtons();
						v.setEnabled(false);
						score=score-2;
						if(score<0) score=0;
						scoreView.setText(scorePrefix + score);

						break;
					}
				}
	        }      
	    
		}
	}

	/**
	 * Toggles music on the sound icon: turning off releases the player; turning on builds a new
	 * SoundPool with all effects reloaded and starts the looping music. Effects still play only
	 * when sfxEnabled is set.
	 */
	@SuppressLint("NewApi")
	public class SoundToggleListener implements OnClickListener {
		
		@SuppressLint("NewApi")
		@TargetApi (Build.VERSION_CODES.BASE)
   		public void onClick(View v) {
    		if(soundEnabled) { 
    			soundEnabled = false;
    			// The released player is kept in the field rather than cleared, so later checks
    			// against null still see it.
    			if(musicPlayer != null) {
        			musicPlayer.release();
    			}
    			soundToggleView.setImageResource(R.drawable.sound_off); 
    		}
    		else {
    			soundEnabled = true;
			    // SFX MANAGER (SoundPool) -- Supports parallel sounds	
		        soundPool = new SoundPool.Builder().setMaxStreams(10).build();
		        
			    int resId = soundPool.load(GameActivity.this, R.raw.applause, 1);
			    resId = soundPool.load(GameActivity.this, R.raw.yes, 1);    			
			    correctSoundId = soundPool.load(GameActivity.this, R.raw.correct, 1);
			    gameOverSoundId = soundPool.load(GameActivity.this, R.raw.gameover, 1);
			    resId = soundPool.load(GameActivity.this, R.raw.joker, 1);
			    incorrectSoundId = soundPool.load(GameActivity.this, R.raw.incorrect, 1);

			    musicPlayer = MediaPlayer.create(GameActivity.this, R.raw.fleximino_music);
			    musicPlayer.setLooping(true);
			    
		        musicPlayer.start();
		        
    			soundToggleView.setImageResource(R.drawable.sound_on);    			
    		}
    	}
    }
	
	/**
	 * Disables the button against a second tap, shows the pressed look, restores it at 200 ms, and
	 * at 1000 ms starts a new GameActivity and closes this one. RoundEndRunnable has already set
	 * gameStarted to 0, so the new instance starts a fresh game.
	 */
	public class NewGameClickListener implements OnClickListener {
		public void onClick(View v) {
			newGameButton.setEnabled(false);
			newGameButton.setBackgroundResource(R.drawable.button_press);

			handler.postDelayed(new NewButtonResetRunnable(), 200);
			
			handler.postDelayed(new Runnable() {
                public void run() {
					GameActivity.this.startActivity(new Intent(GameActivity.this, GameActivity.class));
					finish();
                }
              }, 1000);

		}
	}
	
	/**
	 * Writes the totals and both score lists to "PREFS". Putting null removes a key, so every "s"
	 * and "sm" slot up to maxScores is cleared first and no stale entry survives a shorter list.
	 * Entries keep their list position as key, so with ["03@@...", "", "05@@..."] only s0 and s2
	 * are written. Entries past maxScores are dropped.
	 */
	public void saveScores() {

		// Write scores to the preferences
		SharedPreferences.Editor editor = getSharedPreferences("PREFS", MODE_PRIVATE).edit(); 
		
		editor.putString("totalGames", ScoresActivity.totalGames);
		editor.putString("totalGamesTime", ScoresActivity.totalGamesTime);

		for(int i = 0; i < ScoresActivity.maxScores; i++) {
			editor.putString("s" + i, null);			
		}
		
		// Write the highest repetitions - levels data
		for(int i = 0; i < ScoresActivity.highScores.size(); i++) {
			if(i >= ScoresActivity.maxScores) break;
			String score = ScoresActivity.highScores.get(i);
			if(score == null || score.isEmpty()) continue;
			editor.putString("s" + i, "" + ScoresActivity.highScores.get(i));
		}

		for(int i = 0; i < ScoresActivity.maxScores; i++) {
			editor.putString("sm" + i, null);			
		}
		
		// Write the shortest time - levels data
		for(int i = 0; i < ScoresActivity.timeScores.size(); i++) {
			if(i >= ScoresActivity.maxScores) break;
			String score = ScoresActivity.timeScores.get(i);
			if(score == null || score.isEmpty()) continue;
			editor.putString("sm" + i, "" + ScoresActivity.timeScores.get(i));
		}

		// Commits your edits
		editor.commit();		
		
	}


	/**
	 * Runs on the existing instance without a new onCreate; the flag then stays set until exitGame
	 * clears it, so nextQuestion keeps replaying lastAnswerIndex while that is above 0.
	 */
	@Override
	public void onConfigurationChanged (Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		resumedFromConfigChange = true;
	}
	

	/**
	 * Releases the music player and the effect pool, then saves the scores again, so records
	 * survive even when the screen closes without exitGame.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();				

		if(soundEnabled == true) {
			if(musicPlayer != null) {
    			musicPlayer.release();
			}
    		musicPlayer = null;
		}
		if(soundPool != null) {
			soundPool.release();
		}
	
		saveScores();
	}
		
	
	/**
	 * Pauses rather than releases, so onResume can continue the same track.
	 */
	@Override
	public void onPause() {
		super.onPause();

		if(soundEnabled == true) {
			if(musicPlayer != null) {
    			musicPlayer.pause();
			}
		}
	}
	
		
	@Override
	public void onResume() {

		super.onResume();

		// The music paused in onPause plays on.
		if(soundEnabled == true && musicPlayer != null) {
			musicPlayer.start();
		}

		// Get the android OS sdkVersion to choose correct animation library
		sdkVersion = Integer.parseInt(android.os.Build.VERSION.SDK);		
	}

}
