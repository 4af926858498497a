/*
 * Handles incoming push messages. Empty payloads are dropped, and only a "cmd" of reload_messages
 * triggers any action. That action shows a notification and then starts the background updater to
 * download messages, passing it the message id from the payload.
 */
package no.syrorix.helserespons.android.gcm;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

import no.syrorix.helserespons.android.HelseresponsApplication;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.service.BackgroundUpdater_;

public class MyGcmListenerService extends GcmListenerService
{
    private static final String GCM_ACTION_RELOAD_MESSAGES = "reload_messages";
    private static final String GCM_DATA_MESSAGE_ID = "hr_message_id";

    @Override
    public void onMessageReceived(String from, Bundle extras) {
        // Without extras there is nothing to act on, so return before logging or reading keys.
        if (extras.isEmpty()) return;

        Log.d("GCM extras:", extras.toString());

        String action = extras.getString("cmd");

        // Calling equals on the constant means a missing "cmd" (null) simply falls through instead
        // of throwing.
        if(GCM_ACTION_RELOAD_MESSAGES.equals(action)) {

            Log.d("GCM", "Push from server says that a new message is ready");
            HelseresponsApplication.notify(this, getString(R.string.new_message_received));

            try {

                // The id arrives as a string; -1 is passed on when the key is absent.
                int newMessageId = Integer.parseInt(extras.getString(GCM_DATA_MESSAGE_ID, "-1"));

                BackgroundUpdater_
                        .intent(this)
                        .downloadMessages(newMessageId)
                        .start();

            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
}
