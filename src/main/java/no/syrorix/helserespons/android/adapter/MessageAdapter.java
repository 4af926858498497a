/*
 * Lists every message stored in the local database and adds selection state through
 * MultiSelectionAdapter. notifyDataSetInvalidated is overridden to reload all messages from the
 * database, and the constructor calls it so the adapter starts filled. getItemId returns the
 * message id, so ids stay tied to messages across reloads.
 */
package no.syrorix.helserespons.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.model.Message;
import no.syrorix.helserespons.android.view.MessageItemView;
import no.syrorix.helserespons.android.view.MessageItemView_;

public class MessageAdapter extends MultiSelectionAdapter<Message> {

    public MessageAdapter(Context context) {
        super(context);
        notifyDataSetInvalidated();
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
        clear();
        // Reads the database on the calling thread every time the data is invalidated.
        for (Message message : HelseresponsDB.getInstance(getContext()).message().getAll()) add(message);
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. updateBackgroundState then shows or hides the
        // selection overlay for this position.
        MessageItemView messageItemView = (convertView == null)
                ? MessageItemView_.build(getContext())
                : (MessageItemView) convertView;
        messageItemView.bind(getItem(position));
        updateBackgroundState(position, messageItemView.findViewById(R.id.message_selection_overlay), R.drawable.message_selection_overlay);
        return messageItemView;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

}
