package no.syrorix.helserespons.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;

import java.util.Calendar;

import no.syrorix.helserespons.android.HelseresponsApplication;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

public abstract class HelseresponsActivity extends AppCompatActivity {
    public static final String BROADCAST_ACTION_RESTART_APP = "no.syrorix.helserespons.android.BROADCAST_ACTION_RESTART_APP";
    /**
     * Request code for the PIN screen; results come back through onLoginResult.
     */
    protected static final int RESULT_LOGIN = 1337;
    private static final String TAG = HelseresponsActivity.class.getSimpleName();
    SharedPrefs_ prefs;
    protected BroadcastReceiver restartReceiver;

    protected void navigateUp() {
        try {
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                // This activity is NOT part of this app's task, so create a new task
                // when navigating up, with a synthesized back stack.
                TaskStackBuilder.create(this)
                        // Add all of this activity's parents to the back stack
                        .addNextIntentWithParentStack(upIntent)
                        // Navigate up to the closest parent
                        .startActivities();
            } else {
                // This activity is part of this app's task, so simply
                // navigate up to the logical parent activity.
                NavUtils.navigateUpTo(this, upIntent);
            }
        } catch (NullPointerException e) {
            // With no resolvable parent activity, navigating up fails, so this screen just closes
            // instead.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new SharedPrefs_(this);
        // FLAG_SECURE blocks screenshots and screen previews for every screen in the app.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        Log.d(TAG, HelseresponsApplication.getDeviceID(this));

        // Any open screen finishes itself when the restart broadcast arrives.
        restartReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                HelseresponsActivity.this.finish();
            }
        };

        registerReceiver(restartReceiver, new IntentFilter(BROADCAST_ACTION_RESTART_APP));
    }


    @Override
    protected void onPause() {
        super.onPause();

        Calendar calendar = Calendar.getInstance();
        long time = calendar.getTime().getTime();

        // The PIN screen's own pause is not recorded, so passing through it never restarts the
        // 60-second window.
        if (!(this instanceof PinLoginActivity))
            prefs.edit().onPauseTimeStamp().put(time).apply();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Unregistering a receiver that was never registered throws, and that is ignored here.
            unregisterReceiver(restartReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (shouldAskForPin()) {
            Log.d(TAG, "onResume starting PIN login");
            PinLoginActivity_.intent(this).startForResult(RESULT_LOGIN);
        }
    }

    protected boolean shouldAskForPin() {
        long onPauseTime = prefs.onPauseTimeStamp().get();

        Calendar calendar = Calendar.getInstance();
        long time = calendar.getTime().getTime();

        long timeDiff = time - onPauseTime;

        Log.d(TAG, "onResume at time: " + time);
        Log.d(TAG, "timeDiff: " + timeDiff);

        // PIN is needed when this is not the PIN screen, the user is registered, and one of these
        // holds: more than LOCKDOWN_TIMEOUT_IN_SECONDS have passed since the last pause, the clock
        // went backwards (negative diff), or REQUIRE_LOGIN is set. Example: paused at t=1 000 000
        // and resumed at t=1 045 000 gives a diff of 45 000 ms, so no PIN.
        return !(this instanceof PinLoginActivity) && HelseresponsApplication.isUserRegistered(this) && (HelseresponsApplication.Config.LOCKDOWN_TIMEOUT_IN_SECONDS * 1000 < timeDiff || timeDiff < 0 || HelseresponsApplication.REQUIRE_LOGIN);
    }

    protected void onLoginResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Log.d(TAG, "Login OK");
            // A successful login restarts the 60-second window from now.
            prefs.edit().onPauseTimeStamp().put(Calendar.getInstance().getTime().getTime()).apply();
        } else {
            Log.d(TAG, "Login NOT OK, finishing app");
            // A zero timestamp makes the next diff huge, so the PIN is asked again on the next
            // resume.
            prefs.edit().onPauseTimeStamp().put(0L).apply();
            Intent intent = new Intent(getApplicationContext(), ExitActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Finishing before the start means ExitActivity, with a cleared task, is the last
            // thing shown.
            finish();
            startActivity(intent);
        }
    }

    protected void alert(int message) {
        HelseresponsApplication.alert(this, message);
    }

    /**
     * Null, empty or whitespace-only messages show no alert.
     */
    protected void alert(String message) {
        if (message != null) {
            message = message.trim();
            if (!message.equals("")) {
                HelseresponsApplication.alert(this, message);
            }
        }
    }
}
