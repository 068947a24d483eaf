package ai.edward.assistant.scheduler;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Wakes the screen over the lock screen, then finishes itself shortly after each resume.
 */
public class TurnScreenOnActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        turnScreenOn();
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Finish the activity after 200 milliseconds.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs 200 ms with empty 100 ms ticks; only onFinish matters. Every resume starts a new
        // timer.
        new CountDownTimer(200, 100) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() throws NullPointerException {
                finish();
            }
        }.start();
    }

    /**
     * Helper method to conditionally turn on the screen depending on the Android OS version
     * of the user's device.
     */
    private void turnScreenOn() {
        final Window window = getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // setShowWhenLocked and setTurnScreenOn exist from API 27; older versions need the window
        // flags instead.
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            // Note that FLAG_TURN_SCREEN_ON and FLAG_SHOW_WHEN_LOCKED is now deprecated
            //noinspection deprecation
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            //noinspection deprecation
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }
}
