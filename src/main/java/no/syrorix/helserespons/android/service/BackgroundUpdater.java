package no.syrorix.helserespons.android.service;

import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.helserespons.android.api.API;
import no.syrorix.helserespons.android.api.envelope.MessagesRequest;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.fragment.MessageListFragment;
import no.syrorix.helserespons.android.model.Message;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EIntentService;
import org.androidannotations.annotations.ServiceAction;
import org.androidannotations.api.support.app.AbstractIntentService;

/**
 * Service that runs in the background and updates messages
 * <p>
 * Also sets the messages as 'retrieved', ie. received by the phone
 */
@EIntentService
public class BackgroundUpdater extends AbstractIntentService {

    private static final String TAG = BackgroundUpdater.class.getSimpleName();

    @Bean
    API api;

    public BackgroundUpdater() {
        super("BackgroundUpdater");
        Log.d(TAG, "Constructor");
    }

    /**
     * Runs on the intent service's worker thread. -1 means no specific message, and any other
     * value asks the server for that single message. Only RestServiceException is caught here; any
     * other exception leaves the method after the finally block.
     */
    @ServiceAction
    public void downloadMessages(int messageToFetch) {
        Log.d(TAG, "downloadMessages");
        MessagesRequest request = new MessagesRequest(this);
        if (messageToFetch != -1) {
            try {
                request.setMessageToFetch(messageToFetch); // Fetch only this specific message
            } catch (Exception e) {
                Log.d(TAG, "No specific message to fetch");
            }
        }
        // Starts empty so that when the fetch fails, the finally block sees zero messages and
        // broadcasts nothing.
        ArrayList<Message> messages = new ArrayList<>();
        try {
            // Fetch messages from server
            messages =
                    api.call(service -> service.getMessages(request.getMessageToFetch(), request.getLatestMessageTimestamp()));

            // Update database with the fetched messages
            HelseresponsDB.getInstance(this).message().insert(messages);

            // Set all fetched messages 'retrieved' for the server
            for (Message message : messages) {
                // Each acknowledgement is sent on its own, so one failure does not stop the other
                // messages from being marked retrieved.
                try {
                    api.call(service -> {service.setMessageRetrieved(message.getId());
                    return null;});
                } catch (Exception ignore) {} // If it fails we won't do much about it
            }

        } catch (RestServiceException e) {
            // Messages inserted before the failure stay in the database, and the broadcast below
            // still fires if any were fetched.
            Log.d(TAG, "Background update of messages failed");
        } finally {
            // Broadcast change
            if (messages.size() > 0) {
                Log.d(TAG, "Broadcasting messages updated");
                Intent intent = new Intent(MessageListFragment.BROADCAST_ACTION_MESSAGES_UPDATED);
                sendBroadcast(intent);
            }
        }
    }

}
