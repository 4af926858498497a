/*
 * Shows one chat message with a heading, the message body and a timestamp, and styles it by
 * message type. MessageItemView_ inflates the layout and fills the three TextView fields, which
 * must happen before bind is called. A message of type UNKNOWN is treated as sent by the user, so
 * it gets the "you" heading and the outgoing background. Every other type gets the sender's name
 * and the default background.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.model.Message;
import no.syrorix.helserespons.android.model.type.MessageType;

public class MessageItemView extends LinearLayout {
    private final static String TAG = "MessageItemView";

    protected TextView title;

    protected TextView message;

    /**
     * Package-private, unlike the other two fields, and like them it is set only after inflation.
     */
    TextView timestamp;

    public MessageItemView(Context context) {
        super(context);
    }

    /**
     * Fills the three text views from the message, then applies the background that matches its
     * type.
     */
    public void bind(Message msg) {
        timestamp.setText(msg.getTimestampString(getContext()));
        // The heading is the sender's name, or the "you" string for UNKNOWN, then a space, the
        // "wrote" string and a colon. A sender named Kari gives "Kari " + wrote + ":".
        String titleText = (msg.getType().equals(MessageType.UNKNOWN) ?
                getContext().getString(R.string.you) : msg.getSender()) +
                " " +
                getContext().getString(R.string.wrote) + ":";
        title.setText(titleText);
        message.setText(msg.getContent());
        setMessageType(msg.getType());
    }

    private void setMessageType(MessageType type) {
        Log.d(TAG, "Message type: " + type.toString());
        switch (type) {
            case UNKNOWN: // outgoing messages
                setBackground(R.drawable.message_background_outgoing);
                break;
            default:
                setBackground(R.drawable.message_background_default);
                break;
        }
    }

    /**
     * Takes a resource id rather than a Drawable and passes it to setBackgroundResource.
     */
    protected void setBackground(int resourceId) {
        super.setBackgroundResource(resourceId);
    }
}
