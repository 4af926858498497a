/*
 * Builds a message fetch request from the local database. It records a timestamp just below that
 * of the newest stored message and can name one message to fetch. The values travel only through
 * the Gson field names, since no post params are added.
 */
package no.syrorix.helserespons.android.api.envelope;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.model.Message;

public class MessagesRequest extends BaseRequest {

    @SerializedName(JSON.LATEST_MESSAGE_TIMESTAMP)
    private String lastMessageUpdateTimestamp = "";

    @SerializedName(JSON.MESSAGE_TO_FETCH)
    private String messageToFetch = "";


    public MessagesRequest(Context context) {
        super(context);

        Message latestInDb = HelseresponsDB.getInstance(context).message().getLatest();
        // With no stored message the value is "0"; a newest timestamp of 1000 gives "999".
        this.lastMessageUpdateTimestamp =
                (latestInDb != null) ? Long.toString(latestInDb.getTimestamp() - 1) : "0";
    }


    public String getMessageToFetch() {
        return messageToFetch;
    }


    public void setMessageToFetch(int messageId) {
        this.messageToFetch = Integer.toString(messageId);
    }


    public String getLatestMessageTimestamp() {
        return this.lastMessageUpdateTimestamp;
    }


    public abstract static class JSON {
        public static final String LATEST_MESSAGE_TIMESTAMP = "latest";
        public static final String MESSAGE_TO_FETCH = "push_message_id";
    }

}
