package app.game;

import android.os.CountDownTimer;

import com.meldatec.actors.GameActivity;

import java.util.concurrent.TimeUnit;

/**
 * Shows whole seconds left on the game screen and locks the answers when time runs out.
 */
public class GameTimer extends CountDownTimer {
    public final GameActivity activity;
    public GameTimer(GameActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    /**
     * toSeconds truncates, so 9,999 ms left shows "09" and the last second before finishing shows
     * "00".
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // Used for formatting digit to be in 2 digits only
        // Set the text view text.
        activity.countDownTimerView.setText(String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));

    }

    @Override
    public void onFinish() {
        //When the timer is finished.
        //setting the text view text to 00 seconds.
        activity.countDownTimerView.setText("00");
        //if the sound effects are enabled, playing a sound from sound pool.
        if (GameActivity.sfxEnabled) {
            activity.soundPool.play(activity.gameOverSoundId, 1f, 1f, 0, 0, 1f);
        }
        //disabling the buttons.
        activity.answer1Button.setEnabled(false);
        activity.answer2Button.setEnabled(false);
        // In two-answer mode only the first two buttons are in play, so the third and fourth are
        // left as they are.
        if (!GameActivity.yesNoMode) {
            activity.answer3Button.setEnabled(false);
            activity.answer4Button.setEnabled(false);
        }

        //after 2 seconds the delayed task is run.
        activity.handler.postDelayed(activity.new RoundEndRunnable(), 2000);
    }
}
