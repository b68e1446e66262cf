/*
 * Shows a table of saved results from one of two lists, the per-level high scores or the timed
 * scores, and lets the user wipe the list on screen. Both lists, their totals and the confirm
 * dialog are static, and each entry is an "@@"-separated string whose first field is a level
 * number and whose next five fields fill the columns. onCreate builds the layout, ad and dialog,
 * then draws the high scores. The tab listeners set showingScores before redrawing, and the clear
 * and confirm listeners read that flag to pick which list, total and stored keys to reset.
 */
package com.meldatec.actors;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;

public class ScoresActivity extends Activity{

	public static ArrayList<String> highScores=new ArrayList<String>();
	public static ArrayList<String> timeScores=new ArrayList<String>();
	
	/**
	 * Caps the rows drawn and also sets how many preference keys are cleared on confirm, "s0" to
	 * "s20" or "sm0" to "sm20".
	 */
	public static int maxScores=21;
	
	public static String totalGames="";
	public static String totalGamesTime="";
	
	/**
	 * Rebuilt on every onCreate; the listener classes reach the dialog and its two labels through
	 * these static fields.
	 */
	public static Dialog confirmDialog=null;
	public static TextView dialogTitle=null;
	public static TextView dialogPrompt=null;
	
	public Button score1Button,score2Button,clearButton;
	
	public TextView titleRow;
	
	public TextView scoresView=null;
	
	/**
	 * True while the high-score tab is visible; the clear and confirm listeners use it to choose
	 * which list to act on.
	 */
	public boolean showingScores=true;
	
	public boolean backPressed=false;
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.activity_scores);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest.Builder adRequest=new AdRequest.Builder();
		mAdView.loadAd(adRequest.build());
		
		ImageView backImage=(ImageView)findViewById(R.id.background) ;
		
		int SdkVer=Integer.parseInt(Build.VERSION.SDK);
		
		TextView title=(TextView)findViewById(R.id.scoreTitle);
		titleRow=(TextView)findViewById(R.id.titleRow);
		scoresView=(TextView)findViewById(R.id.scores);
		
		// One dialog per creation, reused by every clear request, with Yes wired to the confirm
		// listener and No to the cancel listener.
		confirmDialog=new Dialog(ScoresActivity.this);
		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.setContentView(R.layout.custom_dialog_yesno);
		dialogTitle=(TextView)confirmDialog.findViewById(R.id.dilog_title);
		dialogPrompt=(TextView)confirmDialog.findViewById(R.id.dilog_prompt);
		
		Button btnY=(Button)confirmDialog.findViewById(R.id.btnYes);
		Button btnN=(Button)confirmDialog.findViewById(R.id.btnNo);
		
		btnY.setOnClickListener(new ConfirmClearListener());
		btnN.setOnClickListener(new CancelClickListener());
		
		// The first drawing shows high scores, which matches the initial true value of
		// showingScores.
		showScores(true);
		
        score1Button=(Button)findViewById(R.id.btnScore1);
		score2Button=(Button)findViewById(R.id.btnScore2);
		clearButton=(Button)findViewById(R.id.btnClear);
    	
        score1Button.setOnClickListener(new ScoreTabClickListener());
        score2Button.setOnClickListener(new TimeTabClickListener());
        clearButton.setOnClickListener(new ClearClickListener());
	}
	
	@SuppressLint("NewApi")
	public final void showScores(boolean show) {
		
		
		TextView title=(TextView)findViewById(R.id.scoreTitle);
		
		if(show)
			title.setText(R.string.high_scores);
		else
			title.setText(R.string.high_scores_time);
		
		TextView titleRowT=(TextView)findViewById(R.id.totalTime);
		TextView titleRowT2=(TextView)findViewById(R.id.grandTotalTime);
		
        // Both lists are sorted as strings, in place, comparing the whole entry text rather than
        // the level number.
        Collections.sort(highScores);
        Collections.sort(timeScores);
        
		ArrayList<String> scores=new ArrayList<String>();
		String row1="";
		String rows="";
		String row="                4Nms     4Pht     6Pht     9Pht     T/F"+"\n";
		
		if(show)
			scores=highScores;
		else
			scores=timeScores;
		
		// Stops after 21 rows or at the first null or empty entry, so a blank entry hides every
		// entry after it.
		for(int i=0;i<scores.size() && i<maxScores;i++){
			String s=scores.get(i);
			if(s==null || s.isEmpty())
				break;
			// An entry needs at least six fields, or reading v[5] throws
			// ArrayIndexOutOfBoundsException.
			String []v=s.split("@@");
			Long l=Long.valueOf(v[0]); 
			
			String num=""+l;
			// Level 7 becomes "Level    7" and level 12 becomes "Level  12", so one- and two-digit
			// levels line up.
			if(num.length()==1){
				row1="   "+num;
			}
			else{
				row1=" "+num;
			}
			row1="Level "+row1;
			
			// the time field must be a number
			Long.valueOf(v[2]);
			
			// each column is padded according to the length of its value
			int l2=v[1].length();
			// The gap shrinks by two for each extra character: a value of length 1 gets 11 spaces,
			// length 2 gets 9, and length 3 gets 7.
			int tabs=12-(l2-1)*2-1;
			row1+=String.format("%"+tabs+"s", "")+v[1];
			
			l2=v[2].length();
			tabs=12-(l2-1)*2-1;
			row1+=String.format("%"+tabs+"s", "")+v[2];
			
			l2=v[3].length();
			tabs=12-(l2-1)*2-1;
			row1+=String.format("%"+tabs+"s", "")+v[3];
			
			l2=v[4].length();
			tabs=12-(l2-1)*2-1;
			row1+=String.format("%"+tabs+"s", "")+v[4];
			
			l2=v[5].length();
			tabs=12-(l2-1)*2-1;
			row1+=String.format("%"+tabs+"s", "")+v[5]+"\n";
			
			
			// v[5] already ends with a newline, so this second one leaves a blank line between
			// rows.
			rows+=row1+"\n";
		}
		
		titleRow.setText(row);
		scoresView.setText(rows);

		
		String th=getString(R.string.total_time);
		th=getString(R.string.total_games);
		String[] ar=new String[]{"","",""};;
		if(show)
			ar=totalGames.split("@@");
		else
			ar=totalGamesTime.split("@@");
		titleRowT.setText("   4N - 4 Names,   4P - 4 Photos, ");
		titleRowT.setVisibility(View.GONE);
		titleRowT2.setText("   6P - 6 Photos,   9P - 9 Photos");
		titleRowT2.setVisibility(View.GONE);
		
		
	}

	public class ClearClickListener implements View.OnClickListener{
		public void onClick(View v) {
				
			String s1=getResources().getString(R.string.clear_single_scores);
			String s2=getResources().getString(R.string.are_you_sure);
			// With nothing in the visible list, the method returns without opening the dialog.
			if(showingScores){
				if(highScores.isEmpty()){
					return;
				}
			}
			else{
				if(timeScores.isEmpty()){
					return;
				}
			}
			dialogTitle.setText(s1);
			dialogPrompt.setText(s2);
			confirmDialog.show();
			
		}
	}
	
	public class ConfirmClearListener implements View.OnClickListener{
		public void onClick(View v) {
			
			// Scores are stored in the private "PREFS" file under the keys cleared below.
			SharedPreferences settings = getSharedPreferences("PREFS", MODE_PRIVATE);
	    	SharedPreferences.Editor editor = settings.edit();
			if(showingScores){
				highScores.clear();
				totalGames="0@@0";
				editor.putString("totalGames",totalGames);
				for(int i=0;i<maxScores;i++){
					// Putting null for a key removes it, as SharedPreferences.Editor defines.
					editor.putString("s"+i,null);
				}
			}
			else{
				timeScores.clear();
				totalGamesTime="0@@0";
				editor.putString("totalGamesTime",totalGamesTime);
				for(int i=0;i<maxScores;i++){
					editor.putString("sm"+i,null);
				}
			}
				
			// commit writes synchronously, so storage is updated before the table is redrawn.
			editor.commit();
    		
    		// Redraws the same tab from the now empty in-memory list.
    		showScores(showingScores);
			confirmDialog.dismiss();
		}
	}

	public class CancelClickListener implements View.OnClickListener{
		public void onClick(View v) {
			confirmDialog.dismiss();
		}
	}
	
		
	@SuppressLint("NewApi")
	public void onBackPressed(){
		// The flag is set before the default handling finishes the activity.
		backPressed=true;
		super.onBackPressed();
	}
	
	@Override
	public void onPause() {
		
		super.onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	public class ScoreTabClickListener implements View.OnClickListener{
    	
		public void onClick(View v) {
			// The flag is set first so that a later clear acts on this tab.
			showingScores=true;
			showScores(true);
		}
	}

    public class TimeTabClickListener implements View.OnClickListener{
    	
		public void onClick(View v) {
			showingScores=false;
			showScores(false);
		}
	}
}
