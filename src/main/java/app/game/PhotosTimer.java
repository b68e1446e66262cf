package app.game;

import android.os.CountDownTimer;

import com.meldatec.actors.GameActivityPhotos;

import java.util.concurrent.TimeUnit;

/**
 * Shows whole seconds left on the photos screen and locks every answer tile when time runs out.
 */
public class PhotosTimer extends CountDownTimer {
    public final GameActivityPhotos activity;

    public PhotosTimer(GameActivityPhotos activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    /**
     * toSeconds truncates, so 9,999 ms left shows "09".
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // Used for formatting digit to be in 2 digits only
        // Set the text view text.
        activity.countDownView.setText(String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));

    }

    @Override
    public void onFinish() {
        //When the timer is finished
        //setting the text view text to 00 seconds.
        activity.countDownView.setText("00");
        //disable the answer buttons.
        activity.answer1.setEnabled(false);
        activity.answer2.setEnabled(false);
        activity.answer3.setEnabled(false);
        activity.answer4.setEnabled(false);
        // Only grid sizes 6 and 9 disable extra tiles: 6 adds answer5 and answer6, and 9 adds
        // answer5 to answer9. Any other size disables just the first four.
        int gridSize = GameActivityPhotos.gridSize;
        if (gridSize == 6) {
            activity.answer5.setEnabled(false);
            activity.answer6.setEnabled(false);
        } else if (gridSize == 9) {
            activity.answer5.setEnabled(false);
            activity.answer6.setEnabled(false);
            activity.answer7.setEnabled(false);
            activity.answer8.setEnabled(false);
            activity.answer9.setEnabled(false);
        }
        //if the sound effects are enabled, play the sound
        if (GameActivityPhotos.soundEffectsEnabled) {
            activity.soundPool.play(activity.gameOverSoundId, 1f, 1f, 0, 0, 1f);
        }
        // Runs after the tiles are locked, so the correct answer stays visible during the 2-second
        // pause before GameOverRunnable.
        activity.highlightCorrectAnswer();

        //after 2 seconds the delayed task is run.
        activity.handler.postDelayed(activity.new GameOverRunnable(), 2000);
    }
}
