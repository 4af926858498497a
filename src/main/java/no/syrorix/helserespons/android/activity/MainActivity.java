/*
 * Hosts the main screen, a sliding pane layout with a main menu pane and a message list fragment,
 * and keeps the messages, settings and refresh action items in step with which pane is showing.
 * `init()` wires the pane listener. It opens the message pane if the intent asked for it,
 * refreshes the list for registered users and shows the walkthrough once. Each resume rebuilds the
 * menu, checks for changed terms unless a PIN is due, and checks the cloud service and token. The
 * item visibility is recomputed at once and again after 50 and 500 ms, whenever the menu is
 * prepared.
 */
package no.syrorix.helserespons.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import no.syrorix.android.restserviceutils.task.BackgroundLoader;
import no.syrorix.android.restserviceutils.task.BackgroundTask;
import no.syrorix.helserespons.android.HelseresponsApplication;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.api.API;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.fragment.MessageListFragment;
import no.syrorix.helserespons.android.model.TermKey;
import no.syrorix.helserespons.android.network.CloudHelper;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

public class MainActivity extends HelseresponsActivity {

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Boolean intent extra; when true in the launching or a new intent, the message pane is
     * opened.
     */
    public static final String EXTRA_SHOW_MESSAGE_LIST = "show_message_list";
    protected API api;
    protected SharedPrefs_ prefs;
    protected SlidingPaneLayout slidingPaneView;
    MenuItem messagesItem;
    MenuItem settingsItem;
    MessageListFragment messageListFragment;
    private MenuItem refreshItem;
    /**
     * Set from the launch intent and from each new intent, and read only by `tryOpenMessagePage`.
     */
    private boolean shouldOpenMessages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.app_name);
        // Only records the flag here; the pane is opened by `tryOpenMessagePage`, which `init` and
        // `onNewIntent` call.
        shouldOpenMessages = shouldOpenMessages(getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        messagesItem = menu.findItem(R.id.action_messages);
        settingsItem = menu.findItem(R.id.action_settings);
        refreshItem = menu.findItem(R.id.action_refresh);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        updateActionItemsVisibility();
        updateActionItemsVisibilityDelayed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Invalidating makes the menu be prepared again, which reruns the visibility updates in
        // `onPrepareOptionsMenu`.
        invalidateOptionsMenu();

        // This is the same test `super.onResume` uses to start the PIN screen, so terms are
        // checked only when no PIN login was just started.
        if (!shouldAskForPin()) {
            checkTerms();
        }

        // The callback is a Kotlin function type, hence the `Unit.INSTANCE` return; token changes
        // are checked only from inside it.
        CloudHelper.INSTANCE.checkServiceAvailability(this, () -> {
            CloudHelper.INSTANCE.checkForCloudTokenChanges(this);
            return Unit.INSTANCE;
        }, null);
    }

    private void checkTerms() {
        // Stores every term key in the local database first, then fetches the changed terms; both
        // API calls run in `onLoadExecute`, and the empty error handler drops any failure without
        // notice.
        new BackgroundLoader<>(this, new BackgroundTask<List<TermKey>>() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public List<TermKey> onLoadExecute() throws Exception {
                HelseresponsDB.getInstance(MainActivity.this).termKey().insertAll(
                        api.call(s -> s.getTermKeys())
                );
                return api.call(s -> s.getChangedTerms());
            }

            @Override
            public void onLoadSuccess(List<TermKey> result) {
                // A null or empty list does nothing; any entries open the changed-terms screen
                // with a copy of the list.
                if (result != null && result.size() > 0) {
                    TermsChangedActivity_.intent(MainActivity.this).changedTerms(new ArrayList<>(result)).start();
                }
            }

            @Override
            public void onLoadError(Context context, Exception e) {

            }

            @Override
            public void onLoadEnd(Context context) {

            }
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        updateActionItemsVisibility();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // `setIntent` is not called, so `getIntent` still returns the launch intent; the flag is
        // read straight from the new one.
        shouldOpenMessages = shouldOpenMessages(intent);
        tryOpenMessagePage();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        invalidateOptionsMenu();

        // In slideable mode with the pane closed, the fragment is told it closed, as the
        // panel-closed callback would do.
        if (slidingPaneView.isSlideable()) {
            if (!slidingPaneView.isOpen()) {
                messageListFragment.onClose();
            }
        }
    }

    protected void init() {
        // Opening the main menu panel passes false, which hides settings and messages and shows
        // refresh; closing passes true, reversing this, and also notifies the message list.
        slidingPaneView.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelOpened(View panel) {
                if (panel != null) {
                    if (panel.getId() == R.id.main_menu_fragment) {
                        updateActionItemsVisibility(false);
                    }
                }
            }

            @Override
            public void onPanelClosed(View panel) {

                if (panel != null) {
                    if (panel.getId() == R.id.main_menu_fragment) {
                        updateActionItemsVisibility(true);
                        messageListFragment.onClose();
                    }
                }

            }
        });

        updateActionItemsVisibility();
        updateActionItemsVisibilityDelayed();

        tryOpenMessagePage();

        // The message list is refreshed only once the user is registered.
        if (HelseresponsApplication.isUserRegistered(this)) {
            messageListFragment.refresh();
        }

        showWalkthroughIfNotShownBefore();
    }

    protected void showWalkthroughIfNotShownBefore() {
        if (!prefs.walkthroughCompleted().get()) {
            WalkThroughActivity_.intent(this).start();
            // Replaces the default transition into the walkthrough with a fade.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private void tryOpenMessagePage() {

        if (shouldOpenMessages)
            slidingPaneView.openPane();
    }

    private boolean shouldOpenMessages(Intent intent) {
        // The catch turns a null intent into false.
        try {
            if (intent.getBooleanExtra(EXTRA_SHOW_MESSAGE_LIST, false)) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    protected void onSettingsActionClicked() {
        Log.d(TAG, "Starting SettingsFragmentActivity");
        SettingsFragmentActivity_.intent(this).start();
    }

    protected void onMessagesActionClicked() {
        // Only in slideable mode; side by side, both panes are already on screen.
        if (slidingPaneView.isSlideable()) {
            slidingPaneView.openPane();
        }
    }

    protected void onRefresh() {
        messageListFragment.refresh();
    }

    private void updateActionItemsVisibilityDelayed() {
        // Each `Handler` is bound to the current thread's looper, so the two updates run there 50
        // ms and 500 ms later, after the immediate one.
        new Handler().postDelayed(this::updateActionItemsVisibility, 50);
        new Handler().postDelayed(this::updateActionItemsVisibility, 500);
    }

    private void updateActionItemsVisibility() {
        // Slideable mode passes whether the menu is showing, e.g. pane open gives false; a null
        // `slidingPaneView` or side-by-side layout passes null.
        if (slidingPaneView != null && slidingPaneView.isSlideable()) {
            updateActionItemsVisibility(!slidingPaneView.isOpen());
        } else {
            updateActionItemsVisibility((Boolean) null);
        }
    }

    private void updateActionItemsVisibility(Boolean mainMenuVisible) {
        // Null means both panes are visible: refresh and settings are shown, and messages is
        // hidden since there is no pane to open.
        if (mainMenuVisible == null) {

            if (refreshItem != null) {
                refreshItem.setVisible(true);
            }
            if (settingsItem != null) {
                settingsItem.setVisible(true);
            }
            if (messagesItem != null) {
                messagesItem.setVisible(false);
            }
        } else {

            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {

                Fragment fragmentMainMenu = fragmentManager.findFragmentById(R.id.main_menu_fragment);
                // Settings and messages are set only when the main menu fragment exists, and
                // refresh only when the message list fragment exists.
                if (fragmentMainMenu != null) {

                    if (settingsItem != null) {
                        settingsItem.setVisible(mainMenuVisible);
                    }
                    if (messagesItem != null) {
                        messagesItem.setVisible(mainMenuVisible);
                    }
                }

                Fragment fragmentMessageList = fragmentManager.findFragmentById(R.id.message_list_fragment);
                if (fragmentMessageList != null) {

                    if (refreshItem != null) {
                        refreshItem.setVisible(!mainMenuVisible);
                    }
                }
            }
        }

        if (messageListFragment != null) {
            // Lets the fragment adjust its own menu items after each change.
            messageListFragment.updateMenu();
        }
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open pane and leaves the activity only when no pane is open or the
        // layout is not slideable.
        if (slidingPaneView.isSlideable() && slidingPaneView.isOpen()) {

            slidingPaneView.closePane();
        } else {
            super.onBackPressed();
        }
    }

    public MenuItem getRefreshActionItem() {
        // Null until `onCreateOptionsMenu` has run.
        return refreshItem;
    }
}
