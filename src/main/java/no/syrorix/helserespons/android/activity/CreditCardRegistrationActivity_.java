/*
 * Wires CreditCardRegistrationActivity to its threads and views. onCreate injects prefs and api,
 * then sets the layout, which makes onViewChanged bind webView and the progress view and call
 * init. getPaymentInformation and getCreditCard run on a background executor. alert and the four
 * result handlers are posted to the UI thread, so the parent's background methods can call them
 * directly. IntentBuilder_ starts the activity from a context or a fragment.
 */
package no.syrorix.helserespons.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.api.HelseresponsAPI_;
import no.syrorix.helserespons.android.model.CreditCard;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreditCardRegistrationActivity_
    extends CreditCardRegistrationActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is swapped in first so that init_ registers the listener on it
        // rather than on the previous one. The previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout notifies onViewChanged, which runs init. Each later setContentView
        // call would rebind the views and run init again, requesting a new setup URL.
        setContentView(R.layout.credit_card_registration);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new SharedPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        api = HelseresponsAPI_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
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

    public static CreditCardRegistrationActivity_.IntentBuilder_ intent(Context context) {
        return new CreditCardRegistrationActivity_.IntentBuilder_(context);
    }

    public static CreditCardRegistrationActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CreditCardRegistrationActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The views must be bound before init, which configures webView and whose page callbacks
        // toggle loadingGraphics.
        webView = (WebView) hasViews.internalFindViewById(R.id.ccWebView);
        loadingGraphics = hasViews.internalFindViewById(R.id.progressbar);
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up button is handled by navigateUp and consumed; other items go to the
        // parent.
        if (item.getItemId() == android.R.id.home) {
            navigateUp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // RESULT_LOGIN results are passed to onLoginResult. Any other code falls
            // through unhandled.
            case RESULT_LOGIN:
                onLoginResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    protected void alert(final int textResourceId) {
        // Posted to the UI thread with no delay, so the background methods can raise alerts.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CreditCardRegistrationActivity_.super.alert(textResourceId);
            }


        }, 0L);
    }

    @Override
    protected void alert(final String text) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CreditCardRegistrationActivity_.super.alert(text);
            }


        }, 0L);
    }

    @Override
    protected void paymentInformationSuccess(final String setupUrl) {
        // Loading the setup URL into the WebView must happen on the UI thread, so the call is
        // posted there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CreditCardRegistrationActivity_.super.paymentInformationSuccess(setupUrl);
            }


        }, 0L);
    }

    @Override
    protected void paymentInformationError(final RestServiceException e) {
        // The error handlers show dialogs and alerts and may finish the activity, so they too are
        // posted to the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CreditCardRegistrationActivity_.super.paymentInformationError(e);
            }


        }, 0L);
    }

    @Override
    protected void creditCardSuccess(final CreditCard creditCard) {
        // Saving the card and finishing run on the UI thread after the background fetch hands the
        // card over.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CreditCardRegistrationActivity_.super.creditCardSuccess(creditCard);
            }


        }, 0L);
    }

    @Override
    protected void creditCardError(final RestServiceException e) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CreditCardRegistrationActivity_.super.creditCardError(e);
            }


        }, 0L);
    }

    @Override
    protected void getPaymentInformation() {
        // getPaymentInformation returns at once and the request runs on the background executor.
        // RestServiceException is handled in the parent method, so only other throwables reach
        // this catch; they are passed to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CreditCardRegistrationActivity_.super.getPaymentInformation();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        });
    }

    @Override
    protected void getCreditCard() {
        // Started from shouldOverrideUrlLoading on the success URL. Like the setup request, it
        // runs off the UI thread with the same error routing.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CreditCardRegistrationActivity_.super.getCreditCard();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CreditCardRegistrationActivity_.IntentBuilder_>
    {

        /**
         * Non-null only when built from a fragment, so the result is delivered to that fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CreditCardRegistrationActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Takes the fragment's host activity as context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), CreditCardRegistrationActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment is preferred. Otherwise an activity context starts for a result with
            // the stored options, and any other context gets a plain start where requestCode has
            // no effect, since only an activity or fragment can receive a result.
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

    }

}
