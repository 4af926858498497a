/*
 * Wraps the PhoneValidationActivity logic with dependency setup, intent extras, saved state, view
 * binding, the options menu and thread dispatch. onCreate installs this activity's view-change
 * notifier and runs init_, which creates the prefs and api and loads the extras and then any saved
 * state. It then runs the base onCreate and sets the layout, whose setContentView override fires
 * onViewChanged to bind the PIN field and call init(). Result callbacks such as alert, success and
 * the pin outcomes are queued onto the UI thread, while requestPin and validatePin run through
 * BackgroundExecutor. IntentBuilder_ builds the launching intent with the same extra keys.
 */
package no.syrorix.helserespons.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.api.API_;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhoneValidationActivity_
    extends PhoneValidationActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * The two extra keys also serve as the keys for saved instance state, so an extra and its
     * saved value share one name.
     */
    public final static String PIN_CODE_EXTRA = "pinCode";
    public final static String USER_CONSENTED_EXTRA = "userConsented";
    /**
     * Collects listeners registered during init_ and notifies them on each setContentView call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans are keyed by class, and a class holds at most one bean, so putBean with an existing
     * class replaces the earlier bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> ,Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this activity's notifier current means registerOnViewChangedListener in init_
        // attaches to it; the previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so prefs, api, pinCode and userConsented are already
        // set when the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored; the override below calls notifyViewChanged, which
        // leads to onViewChanged and then init().
        setContentView(R.layout.registration_validate_phone_number);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Extras load before saved state, so on recreation the saved values replace the extras.
        // For example, an intent pinCode of "1111" gives way to a saved "2222".
        prefs = new SharedPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        api = API_.getInstance_(this, null);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView variants notify in the same way, so replacing the content binds
        // the views and calls init() again.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public<T >T getBean(Class<T> clazz) {
        // The cast is unchecked, and the method returns null for a class that has no bean stored.
        return ((T)beans_.get(clazz));
    }

    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout has no such id the lookup gives null and no listener is attached, but
        // init() still runs.
        pinCodeInput = ((EditText) hasViews.internalFindViewById(R.id.validate_by_pin_input));
        if (pinCodeInput != null) {
            pinCodeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {


                @Override
                public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                    // The boolean from pinCodeEditorAction decides whether the editor action
                    // counts as consumed.
                    return pinCodeEditorAction(view, actionId);
                }

            }
            );
        }
        // init() comes after the field lookup, so the base class can use pinCodeInput.
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            navigateUp();
            return true;
        }
        if (itemId == R.id.action_save) {
            // The save action in the menu starts PIN validation.
            onValidatePinConfirmButtonClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        // Only the keys that are present overwrite fields, so a missing extra leaves the field as
        // it was.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PIN_CODE_EXTRA)) {
                this.pinCode = extras_.getString(PIN_CODE_EXTRA);
            }
            if (extras_.containsKey(USER_CONSENTED_EXTRA)) {
                this.userConsented = extras_.getBoolean(USER_CONSENTED_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reloading the extras keeps pinCode and userConsented in step with whatever intent is set
        // later.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These values are read back in restoreSavedInstanceState_ during the next init_.
        outState.putString(PIN_CODE_EXTRA, pinCode);
        outState.putBoolean(USER_CONSENTED_EXTRA, userConsented);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A fresh start has no bundle, so the values from the extras stay.
        if (savedInstanceState == null) {
            return ;
        }
        // A bundle without these keys sets pinCode to null and userConsented to false, because
        // Bundle's getters return those defaults.
        this.pinCode = savedInstanceState.getString(PIN_CODE_EXTRA);
        this.userConsented = savedInstanceState.getBoolean(USER_CONSENTED_EXTRA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first; the switch below adds handling only for
        // RESULT_LOGIN.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only RESULT_LOGIN reaches onLoginResult. Every other result goes only to super.
            case RESULT_LOGIN:
                onLoginResult(resultCode, data);
                break;
        }
    }

    @Override
    protected void alert(final int textResourceId) {
        // The alert and result callbacks each queue the base implementation onto the UI thread
        // with no delay, so callers on the worker threads from requestPin and validatePin can use
        // them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PhoneValidationActivity_.super.alert(textResourceId);
            }

        }
        , 0L);
    }

    @Override
    protected void alert(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PhoneValidationActivity_.super.alert(message);
            }

        }
        , 0L);
    }

    @Override
    protected void requestPinSuccess(final boolean isAppDev) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PhoneValidationActivity_.super.requestPinSuccess(isAppDev);
            }

        }
        , 0L);
    }

    @Override
    protected void requestPinError(final RestServiceException error) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PhoneValidationActivity_.super.requestPinError(error);
            }

        }
        , 0L);
    }

    @Override
    protected void pinValidationSuccess(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PhoneValidationActivity_.super.pinValidationSuccess(message);
            }

        }
        , 0L);
    }

    @Override
    protected void pinValidationError(final RestServiceException error) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PhoneValidationActivity_.super.pinValidationError(error);
            }

        }
        , 0L);
    }

    @Override
    protected void success(final String securityHash) {
        // Unlike the other UI callbacks, success waits 500 ms before the base implementation runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PhoneValidationActivity_.super.success(securityHash);
            }

        }
        , 500L);
    }

    @Override
    protected void requestPin() {
        // The base requestPin runs on BackgroundExecutor with no delay and an empty id and serial.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    PhoneValidationActivity_.super.requestPin();
                } catch (Throwable e) {
                    // Anything the base call throws goes to the default uncaught exception
                    // handler, not back to the caller.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void validatePin(final String pin) {
        // Same background dispatch and error routing as requestPin, with the pin captured for the
        // task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    PhoneValidationActivity_.super.validatePin(pin);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PhoneValidationActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PhoneValidationActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, and the fragment is kept so it can
            // receive the result.
            super(fragment.getActivity(), PhoneValidationActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment is tried first, then an Activity context. Any other context starts the
            // activity without a request code, so no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public PhoneValidationActivity_.IntentBuilder_ pinCode(String pinCode) {
            // Sets the pinCode extra that injectExtras_ reads back.
            return super.extra(PIN_CODE_EXTRA, pinCode);
        }

        public PhoneValidationActivity_.IntentBuilder_ userConsented(boolean userConsented) {
            return super.extra(USER_CONSENTED_EXTRA, userConsented);
        }

    }

}
