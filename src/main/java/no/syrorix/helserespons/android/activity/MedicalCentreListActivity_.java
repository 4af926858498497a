/*
 * Sets up the medical-centre list screen so that its dependencies, launch flag and views are in
 * place before its own code runs. onCreate makes this activity's notifier current and fills prefs,
 * the input manager, api, the adapter and the prescription filter flag. It then runs the base
 * onCreate, restores the previous notifier and inflates medical_centre_list. Each setContentView
 * call notifies onViewChanged, which looks up the list, progress bar, empty text and layout and
 * then calls init. Menu clicks and the login result go to base-class handlers, and the static
 * builders start the screen with its flag.
 */
package no.syrorix.helserespons.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.adapter.MedicalCentreAdapter_;
import no.syrorix.helserespons.android.api.API_;
import no.syrorix.helserespons.android.model.MedicalCentre;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds prefs, api, the adapter, the input manager, extra injection and view binding around
 * MedicalCentreListActivity. Saving the selection runs in the background, its alerts on the UI
 * thread.
 */
public final class MedicalCentreListActivity_
        extends MedicalCentreListActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Bundle key shared by injectExtras_ and the builder's hasPrescriptionFilter setter; both must
     * use the same string or the flag stays at its default.
     */
    public final static String HAS_PRESCRIPTION_FILTER_EXTRA = "hasPrescriptionFilter";
    /**
     * Listeners registered while this notifier is current get onViewChanged each time a
     * setContentView overload here runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-activity store for BeanHolder lookups, keyed by class; a second putBean for the same
     * class replaces the first, and getBean gives null for a class never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be put back once init_
        // and the base onCreate are done; registrations made in between land on this activity's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fills prefs, api, adapter and the filter flag before super.onCreate, so the base
        // onCreate can already use them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating notifies onViewChanged, which binds the views and runs init.
        setContentView(R.layout.medical_centre_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's view type; a missing id gives null, and a wrong view type
        // fails with ClassCastException where the result is assigned.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new SharedPrefs_(this);
        // Registers with whichever notifier is current, which during onCreate is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inputManager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        api = API_.getInstance_(this, null);
        adapter = MedicalCentreAdapter_.getInstance_(this, null);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every overload notifies after the content is set, so each new content view rebinds the
        // fields and runs init again.
        super.setContentView(layoutResID);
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

    /**
     * Typical use is intent(context).hasPrescriptionFilter(true).start(), which puts the flag
     * under HAS_PRESCRIPTION_FILTER_EXTRA.
     */
    public static MedicalCentreListActivity_.IntentBuilder_ intent(Context context) {
        return new MedicalCentreListActivity_.IntentBuilder_(context);
    }

    /**
     * Remembers the fragment so that a start for a result reports back to it.
     */
    public static MedicalCentreListActivity_.IntentBuilder_ intent(Fragment fragmentSupport) {
        return new MedicalCentreListActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup that finds no view leaves its field null; init runs after all four lookups, so
        // it sees every bound field.
        list = (ListView) hasViews.internalFindViewById(R.id.medical_centre_list);
        progress = (ProgressBar) hasViews.internalFindViewById(android.R.id.progress);
        emptyView = (TextView) hasViews.internalFindViewById(android.R.id.empty);
        layout = (RelativeLayout) hasViews.internalFindViewById(R.id.medical_centre_list_layout);
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu itself is inflated by MedicalCentreListActivity.onCreateOptionsMenu.
        switch (item.getItemId()) {
            // Handled items return true so the event stops here; other ids fall through to the
            // Activity default.
            case android.R.id.home:
                this.navigateUp();
                return true;
            case R.id.action_refresh:
                this.refresh();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void injectExtras_() {
        // getExtras returns null when the intent has no extras, and that leaves
        // hasPrescriptionFilter unchanged.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // The key is checked first because getBoolean returns false both for a missing key and
            // for a stored false; a present key holding another type also reads as false.
            if (extras_.containsKey(MedicalCentreListActivity_.HAS_PRESCRIPTION_FILTER_EXTRA)) {
                hasPrescriptionFilter = extras_.getBoolean(MedicalCentreListActivity_.HAS_PRESCRIPTION_FILTER_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Whenever setIntent replaces the intent, the flag is read again, but views are not
        // rebound and init does not rerun.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base handler runs first for every request code; RESULT_LOGIN is then also passed to
        // onLoginResult.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_LOGIN:
                this.onLoginResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    protected void alert(final int textId) {
        // Posted to the UI thread, since updateMedicalCentreAndFinish alerts from the background.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches the base alert, so the task does not re-enter
                // this override and post itself again.
                MedicalCentreListActivity_.super.alert(textId);
            }
        }, 0L);
    }

    @Override
    protected void alert(final String text) {
        // Same posting for the text form; the Runnable holds text until the UI thread runs it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MedicalCentreListActivity_.super.alert(text);
            }
        }, 0L);
    }

    @Override
    protected void updateMedicalCentreAndFinish(final MedicalCentre selectedMedicalCentre) {
        // The doctors are fetched over the network, so this runs off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The qualified super call runs the base method on the background thread
                    // instead of re-entering this override.
                    MedicalCentreListActivity_.super.updateMedicalCentreAndFinish(selectedMedicalCentre);
                } catch (final Throwable e) {
                    // Any Throwable is handed to the process's default uncaught-exception handler
                    // instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<MedicalCentreListActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MedicalCentreListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), MedicalCentreListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // When built from a fragment, the result goes to that fragment.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    // lastOptions carries any options bundle given to the builder.
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    // A plain context cannot receive a result, so requestCode is dropped and the
                    // activity is only started.
                    context.startActivity(intent);
                }
            }
            // Lets the caller chain a transition on the same context.
            return new PostActivityStarter(context);
        }

        public MedicalCentreListActivity_.IntentBuilder_ hasPrescriptionFilter(boolean hasPrescriptionFilter) {
            // Stores the flag under the key that injectExtras_ reads.
            return super.extra(MedicalCentreListActivity_.HAS_PRESCRIPTION_FILTER_EXTRA, hasPrescriptionFilter);
        }

    }

}
