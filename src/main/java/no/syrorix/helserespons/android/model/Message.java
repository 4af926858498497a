/*
 * Represents one chat message read from JSON, with the send time held as Unix seconds and
 * multiplied by 1000 wherever a Date or formatter needs milliseconds. A missing type reads as
 * UNKNOWN through getType, or is stored as UNKNOWN by validate. UNKNOWN decides that the message
 * is labelled as sent rather than received.
 */
package no.syrorix.helserespons.android.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.model.type.MessageType;

public class Message implements Serializable{
    public static final String TAG = "Message";

    public static final int DUMMY_ID = -1;

    @SerializedName("id")
    public int id;

    @SerializedName("answerMessageId")
    public int inReplyTo;

    /**
     * Holds seconds, not milliseconds; 0 means no time, and getTimestampString then returns an
     * empty string.
     */
    @SerializedName("sentAt")
    public long timestamp;

    @SerializedName("message")
    public String content;

    @SerializedName("sentBy")
    public String sender;

    @SerializedName("type")
    public MessageType messageType;

    public String getTimestampString(Context context) {
        if(timestamp == 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM");
        // Both sides use the dd/MM pattern, so the today label depends on day and month alone.
        String now = sdf.format(new Date());
        String dt = sdf.format(new Date((timestamp * 1000)));
        // Builds the sent or received string, then either today or the dd/MM date, then ", kl "
        // and the short local time; for example, a timestamp of 90 is formatted as 90000 ms.
        return  context.getString(getType() == MessageType.UNKNOWN ? R.string.sent : R.string.received) + " " +
                (dt.equals(now) ? context.getString(R.string.today) : dt) +
                ", kl " + DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(timestamp * 1000);
    }

    public String getSender() {
        return sender;
    }

    public String getContent() {
        return content;
    }

    public MessageType getType() {
        return messageType == null ? MessageType.UNKNOWN : messageType;
    }

    @Override
    public boolean equals(Object o) {
        // Compares content, timestamp, sender and id, but not inReplyTo or type; the argument's
        // content and sender must be non-null here.
        if (!(o instanceof Message)) return false;
        Message m = (Message) o;
        return m.getContent().equals(getContent()) && m.getTimestamp() == getTimestamp()
                && m.getSender().equals(getSender()) && m.getId() == getId();
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        Date dt = new Date();
        dt.setTime(timestamp * 1000);
        return getType().name() + " | " + getSender() + " | " + getContent() + " | " +
                (new SimpleDateFormat("HH:mm, dd.MM.yyyy")).format(dt);
    }

    public void validate() {
        if (messageType == null) messageType = MessageType.UNKNOWN;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getInReplyTo() {
        return inReplyTo;
    }

    public void setInReplyTo(int id) {
        inReplyTo = id;
    }
}
