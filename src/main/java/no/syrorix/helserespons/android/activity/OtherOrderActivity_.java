/*
 * Sets up the booking screen of OtherOrderActivity. onCreate makes this activity's notifier
 * current while prefs are set and this activity registers, runs the base onCreate, restores the
 * previous notifier and inflates the booking layout. That inflation binds the recipient, sender,
 * message, doctor and time-selection views, then calls orderInit and init. Menu items send the
 * order or navigate up. onActivityResult hands each request code to its base handler and unpacks
 * the new person's names and birth date from the result extras. Alerts are posted to the UI
 * thread.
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
import androidx.fragment.app.Fragment;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;
import no.syrorix.helserespons.android.view.DoctorView;
import no.syrorix.helserespons.android.view.MessageView;
import no.syrorix.helserespons.android.view.RecipientView;
import no.syrorix.helserespons.android.view.SenderView;
import no.syrorix.helserespons.android.view.TimeSelectionView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds prefs, view binding, the order menu and the result routing around OtherOrderActivity.
 * Launch it through intent(...) so these hooks run.
 */
public final class OtherOrderActivity_
        extends OtherOrderActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Keys read from the REQUEST_ADD_NEW_PERSON result; the activity that returns the person must
     * put its values under these same strings.
     */
    public final static String EXTRA_FIRST_NAME_EXTRA = "extra_first_name";
    public final static String EXTRA_LAST_NAME_EXTRA = "extra_last_name";
    public final static String EXTRA_BIRTH_DATE_EXTRA = "extra_birth_date";
    /**
     * This activity registers itself on it in init_, and each setContentView overload notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the previous notifier so it can be put back once init_ and the base onCreate have
        // run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Only prefs are set before the base onCreate; no extras are read from the launch intent
        // here.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating notifies onViewChanged, which binds the views and runs orderInit and init.
        setContentView(R.layout.booking);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new SharedPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies after the content is set, so new content rebinds the five views
        // and reruns orderInit and init.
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
     * The builder has no setters of its own, so any extras are added through the library's
     * extra(...) methods.
     */
    public static OtherOrderActivity_.IntentBuilder_ intent(Context context) {
        return new OtherOrderActivity_.IntentBuilder_(context);
    }

    public static OtherOrderActivity_.IntentBuilder_ intent(Fragment fragmentSupport) {
        return new OtherOrderActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids missing from the layout leave their fields null.
        recipientView = (RecipientView) hasViews.internalFindViewById(R.id.recipient_view);
        senderView = (SenderView) hasViews.internalFindViewById(R.id.sender_view);
        messageView = (MessageView) hasViews.internalFindViewById(R.id.message_view);
        doctorView = (DoctorView) hasViews.internalFindViewById(R.id.doctor_view);
        timeSelectionView = (TimeSelectionView) hasViews.internalFindViewById(R.id.time_selection_view);
        // orderInit runs before init, and both run only after all five views are bound.
        orderInit();
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflated before super, so items the base class adds come after these.
        getMenuInflater().inflate(R.menu.order_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.navigateUp();
                return true;
            // The menu_order item triggers the base send handler.
            case R.id.menu_order:
                this.onSendButtonClick();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base handler runs first; each known request code then goes to its own handler, and
        // other codes stop here.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ADD_NEW_PERSON:
                // A cancelled result may come with no intent or no extras; the empty bundle then
                // gives null names and birth date.
                Bundle extras = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
                // Example: a result holding only extra_first_name gives that name plus a null last
                // name and birth date; resultCode is passed on unchanged for the handler to check.
                onAddNewPersonResult(resultCode
                        , extras.getString(EXTRA_FIRST_NAME_EXTRA)
                        , extras.getString(EXTRA_LAST_NAME_EXTRA)
                        , extras.getString(EXTRA_BIRTH_DATE_EXTRA));
                break;
            case REQUEST_SELECT_MEDICAL_CENTRE:
                // data is passed as received and may be null, for example when the started
                // activity is cancelled without a result.
                onSetMedicalCentre(resultCode, data);
                break;
            case RESULT_ORDER_CONFIRMATION:
                onOrderConfirmationResult(resultCode, data);
                break;
            case RESULT_LOGIN:
                this.onLoginResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    protected void alert(final int textId) {
        // Posts to the UI thread with no delay, so alerts can be raised from any thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The qualified super call runs the base alert without re-entering this override.
                OtherOrderActivity_.super.alert(textId);
            }
        }, 0L);
    }

    @Override
    protected void alert(final String text) {
        // Same posting for the text form.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OtherOrderActivity_.super.alert(text);
            }
        }, 0L);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<OtherOrderActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OtherOrderActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), OtherOrderActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // When built from a fragment, the result goes to that fragment.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                // With an activity context the result comes back to that activity, with
                // lastOptions as its start options.
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    // A plain context gets no result, so requestCode is not used.
                    context.startActivity(intent);
                }
            }
            // Lets the caller chain a transition on the same context.
            return new PostActivityStarter(context);
        }

    }

}
