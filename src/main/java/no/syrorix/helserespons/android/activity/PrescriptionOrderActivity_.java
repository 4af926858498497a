/*
 * Wraps PrescriptionOrderActivity. Before the parent onCreate, onCreate sets prefs and api and
 * registers this activity with a private view notifier; inflating the prescription layout
 * afterwards binds six views and runs orderInit and init. Results come back through
 * onActivityResult, which sends each of four request codes to its handler. For the added-person
 * code, it first unpacks the names and birth date from the extras. Both alert overloads hand their
 * work to the main thread, so they can be called from any thread. The nested builder starts the
 * screen from a Context or a Fragment; with a Fragment, the result goes to that fragment.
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

import java.util.HashMap;
import java.util.Map;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.api.API_;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;
import no.syrorix.helserespons.android.view.DoctorView;
import no.syrorix.helserespons.android.view.MessageView;
import no.syrorix.helserespons.android.view.RecipientView;
import no.syrorix.helserespons.android.view.SenderView;
import no.syrorix.helserespons.android.view.SimpleAppointmentBookView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds prefs, api, view binding, the send menu and the result routing around
 * PrescriptionOrderActivity. Launch it through intent(...) so these hooks run.
 */
public final class PrescriptionOrderActivity_
        extends PrescriptionOrderActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Keys read back from the add-person result; the screen that returns it must put its values
     * under these same strings.
     */
    public final static String EXTRA_FIRST_NAME_EXTRA = "extra_first_name";
    public final static String EXTRA_LAST_NAME_EXTRA = "extra_last_name";
    public final static String EXTRA_BIRTH_DATE_EXTRA = "extra_birth_date";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds one bean per class for BeanHolder: putBean with a class already present replaces the
     * earlier bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes the private notifier current, so that init_ registers this activity on it rather
        // than on whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // api and prefs are assigned before this call, so the parent onCreate finds both set.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating notifies onViewChanged, which binds the views and runs orderInit and init.
        setContentView(R.layout.prescription);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked; a view of the wrong type fails only at the explicit cast in
        // onViewChanged.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new SharedPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set in init_, before any view exists, so orderInit and init can already use api.
        api = API_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change rebinds all six views and runs orderInit and init again.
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

    public static PrescriptionOrderActivity_.IntentBuilder_ intent(Context context) {
        // Returns a builder for the wrapped class, whose onCreate does the setup above.
        return new PrescriptionOrderActivity_.IntentBuilder_(context);
    }

    public static PrescriptionOrderActivity_.IntentBuilder_ intent(Fragment fragmentSupport) {
        // Results of a start from this builder go to the given fragment.
        return new PrescriptionOrderActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class that was never put; the cast is unchecked.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Six lookups with no null checks; a missing id leaves its field null when orderInit and
        // init run.
        recipientView = (RecipientView) hasViews.internalFindViewById(R.id.recipient_view);
        senderView = (SenderView) hasViews.internalFindViewById(R.id.sender_view);
        medicationView = (MessageView) hasViews.internalFindViewById(R.id.medication_view);
        messageView = (MessageView) hasViews.internalFindViewById(R.id.message_view);
        doctorView = (DoctorView) hasViews.internalFindViewById(R.id.doctor_view);
        appointmentBookView = (SimpleAppointmentBookView) hasViews.internalFindViewById(R.id.simple_appointment_book_view);
        // init runs after orderInit, so its prescription-only centre listener replaces the plain one.
        orderInit();
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the order menu, whose send item is handled below.
        getMenuInflater().inflate(R.menu.order, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // android.R.id.home is the action bar's up button; it goes to navigateUp instead
                // of to the parent's handler.
                this.navigateUp();
                return true;
            case R.id.send:
                this.onSendButtonClick();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent sees every result before the routing below.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ADD_NEW_PERSON:
                // A cancelled result may come with no intent or no extras; the empty bundle then
                // gives null names and birth date.
                Bundle extras = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
                onAddNewPersonResult(resultCode
                        , extras.getString(EXTRA_FIRST_NAME_EXTRA)
                        , extras.getString(EXTRA_LAST_NAME_EXTRA)
                        , extras.getString(EXTRA_BIRTH_DATE_EXTRA));
                break;
            case REQUEST_SELECT_MEDICAL_CENTRE:
                // Passes the raw intent, which can be null on a cancelled result.
                onSetMedicalCentre(resultCode, data);
                break;
            case RESULT_ORDER_CONFIRMATION:
                onOrderConfirmationResult(resultCode, data);
                break;
            case RESULT_LOGIN:
                this.onLoginResult(resultCode, data);
                break;
            default:
                // Unknown request codes are ignored after the parent has seen them.
                break;
        }
    }

    @Override
    protected void alert(final int textId) {
        // Posts the parent's alert to the main thread with no delay, so alert may be called from
        // any thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // PrescriptionOrderActivity_.super reaches the parent's alert; an unqualified
                // alert call here would re-enter this override and post again without end.
                PrescriptionOrderActivity_.super.alert(textId);
            }
        }, 0L);
    }

    @Override
    protected void alert(final String text) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Same qualified call as above, for the text variant.
                PrescriptionOrderActivity_.super.alert(text);
            }
        }, 0L);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<PrescriptionOrderActivity_.IntentBuilder_> {

        /**
         * Set only by the Fragment constructor; when present, startForResult starts through the
         * fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PrescriptionOrderActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context, so the fragment must be
            // attached when this runs.
            super(fragment.getActivity(), PrescriptionOrderActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                // The result reaches the fragment's onActivityResult rather than the activity's.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            // Returned on every branch, wrapping the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
