/*
 * Wires TermsChangedActivity into the activity lifecycle. init_ fills api, termsAdapter and
 * changedTerms before the superclass onCreate runs. Each setContentView call then fires
 * onViewChanged, which looks up the list and the progress overlay and only then calls init. The up
 * button goes to navigateUp. Results whose request code is RESULT_LOGIN go to onLoginResult. The
 * intent builder writes changedTerms under the same key that injectExtras_ reads back.
 */
package no.syrorix.helserespons.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.adapter.TermsAdapter_;
import no.syrorix.helserespons.android.api.API_;
import no.syrorix.helserespons.android.model.TermKey;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Injects api, the adapter and the extra changedTerms into TermsChangedActivity, binds
 * registration_terms and routes the accept (save) action to acceptTerms.
 */
public final class TermsChangedActivity_
    extends TermsChangedActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by IntentBuilder_.changedTerms and injectExtras_; renaming it on one side only
     * would leave changedTerms unset.
     */
    public final static String CHANGED_TERMS_EXTRA = "changedTerms";
    /**
     * This activity's own notifier; the setContentView overrides fire it, and it calls back
     * onViewChanged on the listener registered in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier the current one, so the registration inside init_
        // attaches this activity to it. The previous notifier is put back once super.onCreate
        // returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the injected fields are already set when the superclass's
        // onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which binds the views and runs init().
        setContentView(R.layout.registration_terms);
    }

    /**
     * Lets onViewChanged look views up through HasViews; it delegates to the activity's own
     * findViewById.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        api = API_.getInstance_(this, null);
        termsAdapter = TermsAdapter_.getInstance_(this, null);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the layout is attached, so the lookups in onViewChanged can
        // find their ids. All three overloads do the same, so init runs once per setContentView
        // call.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TermsChangedActivity_.IntentBuilder_ intent(Context context) {
        return new TermsChangedActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts expect terms_list to be a RecyclerView and progress_overlay a
        // ProgressOverlayView; an id missing from the layout leaves the field null. init runs only
        // after both fields are assigned.
        termsList = (RecyclerView) hasViews.internalFindViewById(R.id.terms_list);
        progressOverlayView = (ProgressOverlayView) hasViews.internalFindViewById(R.id.progress_overlay);
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The save_menu items are added each time the menu is built; the superclass result decides
        // what is returned.
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Only the up button and the save item are consumed here; any other item goes to the
        // superclass.
        if (itemId == android.R.id.home) {
            navigateUp();
            return true;
        }
        if (itemId == R.id.action_save) {
            acceptTerms();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("unchecked")
    private void injectExtras_() {
        // An intent with no extras, or without this key, leaves changedTerms with whatever value
        // it already had.
        Bundle extras_ = getIntent().getExtras();
        // A missing extra leaves changedTerms null, and the screen loads the changes itself.
        if (extras_!= null) {
            if (extras_.containsKey(CHANGED_TERMS_EXTRA)) {
                // Unchecked cast: the value is expected to be the ArrayList of TermKey that
                // changedTerms put there.
                this.changedTerms = (ArrayList<TermKey>) extras_.getSerializable(CHANGED_TERMS_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reads the extras again when the intent is replaced. A new intent without the key keeps
        // the old list.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_LOGIN is handled here; other request codes get only the superclass call
        // above.
        switch (requestCode) {
            case RESULT_LOGIN:
                onLoginResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TermsChangedActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, TermsChangedActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A request code can only be used when the start comes from an Activity. From any
            // other context the intent is started plainly and no result comes back.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        /**
         * Puts the list under CHANGED_TERMS_EXTRA, where injectExtras_ reads it when the activity
         * is created or given a new intent.
         */
        public TermsChangedActivity_.IntentBuilder_ changedTerms(ArrayList<TermKey> changedTerms) {
            return super.extra(CHANGED_TERMS_EXTRA, changedTerms);
        }

    }

}
