/*
 * Shows stored messages in a swipe-to-refresh list, fetches new ones from the server, and lets the
 * user select and delete several at once. updateMessages runs in the background: it asks the API
 * for messages, inserts them into the local database, marks each as retrieved, and sends a
 * broadcast that the registered receiver turns into stopping the spinner and reloading the
 * adapter. Failures go to messageUpdateError on the UI thread. A long press starts a contextual
 * action mode whose callback switches the adapter into multi-select, and the actionMode field
 * decides whether taps check items.
 */
package no.syrorix.helserespons.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;

import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.helserespons.android.HelseresponsApplication;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.activity.MainActivity;
import no.syrorix.helserespons.android.adapter.MessageAdapter;
import no.syrorix.helserespons.android.api.API;
import no.syrorix.helserespons.android.api.envelope.MessagesRequest;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.db.MessageDao;
import no.syrorix.helserespons.android.dialog.UnauthorizedDialogFragment;
import no.syrorix.helserespons.android.model.Message;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.message_list)
public class MessageListFragment
    extends Fragment
    implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, SwipeRefreshLayout.OnRefreshListener
{

    private static final String TAG = "MessageListFragment";
    /**
     * Action of the broadcast sent after a successful fetch; the receiver is registered in
     * onResume and unregistered in onPause.
     */
    public static final String BROADCAST_ACTION_MESSAGES_UPDATED = "no.syrorix.helserespons.android.BROADCAST_ACTION_MESSAGES_UPDATED";
    /**
     * Non-null while the multi-select action mode is open; set in onItemLongClick and cleared in
     * onDestroyActionMode.
     */
    private ActionMode actionMode;
    /**
     * Set by refresh and cleared by the update broadcast, by an error or by onPause; updateMenu
     * reads it to decide whether to show a progress view.
     */
    private boolean isRefreshing;
    @ViewById(R.id.message_list)
    protected ListView messageList;
    @ViewById(R.id.swipe_container)
    protected SwipeRefreshLayout swipeContainer;
    @ViewById(R.id.empty)
    protected View emptyView;
    @Bean
    protected MessageAdapter messageAdapter;
    @Pref
    protected SharedPrefs_ prefs;
    @Bean
    protected API api;
    private BroadcastReceiver messageUpdatedReceiver = new android.content.BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "Received messages updated broadcast");
            // Stops both the flag and the swipe spinner, then invalidates the adapter so the list
            // reads the newly stored rows.
            isRefreshing = false;
            swipeContainer.setRefreshing(false);
            messageAdapter.notifyDataSetInvalidated();
            // getActivity returns null once the fragment is detached, so the menu is rebuilt only
            // while it is added.
            if (isAdded()) {
                getActivity().invalidateOptionsMenu();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    public void init() {
        Log.d(TAG, "afterViews");
        // Runs once the views are bound; the list shows emptyView whenever the adapter has no
        // rows.
        messageList.setAdapter(messageAdapter);
        messageList.setEmptyView(emptyView);
        messageList.setOnItemClickListener(this);
        messageList.setOnItemLongClickListener(this);
        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setColorSchemeResources(R.color.darkRed, R.color.red);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        // The end-of-refresh broadcast is not received while paused, so both indicators stop here.
        isRefreshing = false;
        // The menu's progress view also depends on isRefreshing, so resetting it here clears both
        // indicators.
        swipeContainer.setRefreshing(false);
        if (actionMode!= null) {
            actionMode.finish();
        }
        try {
            getActivity().unregisterReceiver(messageUpdatedReceiver);
        } catch (IllegalArgumentException ignored) {
            // receiver was not registered
        }
    }

    /**
     * Ends any open selection mode; onDestroyActionMode then leaves multi-select in the adapter
     * and clears actionMode.
     */
    public void onClose() {
        if (actionMode!= null) {
            actionMode.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Invalidating reloads rows that may have changed while the fragment was paused.
        if (messageAdapter!= null) {
            messageAdapter.notifyDataSetInvalidated();
        }
        // Paired with the unregister in onPause, so update broadcasts are handled only while the
        // fragment is resumed.
        IntentFilter filter = new IntentFilter(BROADCAST_ACTION_MESSAGES_UPDATED);
        getActivity().registerReceiver(messageUpdatedReceiver, filter);
    }

    public void updateMenu() {
        try {
            // The cast requires the host to be MainActivity; any exception, including a failed
            // cast or a missing activity, is ignored and leaves the menu as it was.
            MenuItem refreshActionItem = ((MainActivity) getActivity()).getRefreshActionItem();
            if (refreshActionItem!= null) {
                if (isRefreshing) {
                    refreshActionItem.setActionView(R.layout.progress_action_view);
                } else {
                    refreshActionItem.setActionView(null);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public void refresh() {
        // Unlike onRefresh, this sets isRefreshing and rebuilds the options menu, so the progress
        // item appears before the fetch starts.
        isRefreshing = true;
        getActivity().invalidateOptionsMenu();
        updateMessages(getActivity());
    }

    @Background
    protected void updateMessages(Context c) {
        Log.d(TAG, "updateMessages");
        try {
            if (isAdded()) {
                // The request supplies the two arguments passed to getMessages.
                MessagesRequest request = new MessagesRequest(getActivity());
                java.util.ArrayList<Message> list = api.call(s -> s.getMessages(request.getMessageToFetch(), request.getLatestMessageTimestamp()));
                // Messages are stored before any of them is marked as retrieved on the server.
                HelseresponsDB.getInstance(getActivity()).message().insert(list);
                for (final Message message : list) {
                    // Each acknowledgement is tried on its own; a failure for one message is
                    // ignored and the loop moves on to the next.
                    try {
                        api.call(s->{s.setMessageRetrieved(message.getId()); return null;});
                    } catch (Exception ignored) {
                    }
                }
                // Sent only when the fetch and the insert succeed; a RestServiceException skips it
                // and goes to messageUpdateError, which resets the refresh state itself.
                c.sendBroadcast(new Intent(BROADCAST_ACTION_MESSAGES_UPDATED));
            }
        } catch (RestServiceException e) {
            messageUpdateError(e);
        }
    }

    @UiThread
    protected void messageUpdateError(RestServiceException e) {
        if (isAdded()) {
            // Errors are shown only to registered users; for anyone else nothing is shown, but the
            // refresh state is still reset below.
            if (HelseresponsApplication.isUserRegistered(getActivity())) {
                try {
                    switch (e.getStatusCode()) {
                        // An UNAUTHORIZED status opens the unauthorized dialog; every other status
                        // shows the generic could-not-connect alert.
                        case UNAUTHORIZED:
                            if (isAdded()) {
                                UnauthorizedDialogFragment fragment = new UnauthorizedDialogFragment();
                                fragment.show(getActivity().getSupportFragmentManager(), "unauthorizedDialog");
                            }
                            break;
                        default :
                            message(getString(R.string.could_not_connect));
                            break;
                    }
                } catch (IllegalStateException ise) {
                    // Showing the dialog can throw IllegalStateException, for example after the
                    // activity has saved its state; it is logged and dropped.
                    Log.e(TAG, ise.getMessage());
                }
            }
        }
        // Reset whether or not a message was shown, so the progress item and the spinner stop
        // after every error while the fragment is added.
        isRefreshing = false;
        if (isAdded()) {
            swipeContainer.setRefreshing(false);
            getActivity().invalidateOptionsMenu();
        }
    }

    protected void onMessagesDeleteClick() {
        // Both buttons end the action mode; only the positive one deletes.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        builder.setMessage(R.string.delete_messages_confirmation);
        builder.setPositiveButton(R.string.delete, (dialog, whichButton) -> {
            // The checked items are read when Delete is pressed and removed from the database one
            // at a time.
            ArrayList<Message> list = messageAdapter.getCheckedItems();
            MessageDao dao = HelseresponsDB.getInstance(getActivity()).message();
            for (Message m : list) {
                dao.delete(m);
            }
            // list.size() is passed twice: once to choose the plural form and once as the format
            // argument, so deleting 3 messages picks the plural form and fills in 3.
            HelseresponsApplication.alert(getActivity(), getResources().getQuantityString(R.plurals.deleted_messages, list.size(), list.size()));
            messageAdapter.notifyDataSetInvalidated();
            if (actionMode!= null) {
                actionMode.finish();
            }
        });
        builder.setNeutralButton(R.string.cancel, (dialog, which) -> {
            dialog.dismiss();
            if (actionMode!= null) {
                actionMode.finish();
            }
        });
        builder.show();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Only one action mode at a time; while one is open, the long press is not consumed.
        if (actionMode!= null) {
            return false;
        }
        // The pressed item is checked before the mode starts, so the title set in
        // onPrepareActionMode counts it, e.g. "1 selected".
        messageAdapter.setChecked(position, true);
        actionMode = getActivity().startActionMode(new MessageListFragment.ModeCallback());
        actionMode.invalidate();
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Outside action mode a tap does nothing here; inside it the tap toggles the item,
        // retitles the mode, and ends the mode once no item is checked.
        if (actionMode!= null) {
            messageAdapter.toggleChecked(position);
            actionMode.invalidate();
            if (messageAdapter.getCheckedCount() == 0) {
                if (actionMode!= null) {
                    actionMode.finish();
                }
            }
        }
    }

    @UiThread
    protected void message(String errorMessage) {
        FragmentActivity activity = getActivity();
        if (activity!= null) {
            // Does nothing when the fragment is detached or the text is null.
            if (errorMessage!= null) {
                HelseresponsApplication.alert(activity, errorMessage);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Triggered by the swipe gesture, whose own spinner shows progress, so isRefreshing is
        // left unchanged.
        updateMessages(getActivity());
    }

    /**
     * Keeps the adapter's multi-select state in step with the lifetime of the action mode.
     */
    private final class ModeCallback implements android.view.ActionMode.Callback {



        @Override
        public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
            messageAdapter.enterMultiMode();
            getActivity().getMenuInflater().inflate(R.menu.messages_cab, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
            // The title is the checked count plus a label, e.g. "2 selected"; returning false
            // reports that the menu was not changed.
            mode.setTitle(messageAdapter.getCheckedCount() + " "+getString(R.string.selected));
            return false;
        }

        @Override
        public void onDestroyActionMode(android.view.ActionMode mode) {
            messageAdapter.exitMultiMode();
            // Clearing actionMode here lets a later long press start a new mode and makes plain
            // taps stop checking items.
            actionMode = null;
        }

        @Override
        public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete_messages:
                    onMessagesDeleteClick();
                    return true;
                // Checks every row, then invalidates the mode so the title shows the new count.
                case R.id.action_select_all:
                    messageAdapter.selectAll();
                    actionMode.invalidate();
                    return true;
            }
            // Items not listed above are not handled here.
            return false;
        }
    }
}
