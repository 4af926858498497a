/*
 * Wires CreditCardDeletionActivity to its threads and views. At creation it injects prefs and api,
 * and it runs init once the layout is set. It posts alert, onSuccess and onError to the UI thread
 * and runs deleteCreditCard on a background executor. onCreate must swap in this instance's
 * notifier before init_ registers the listener, so that the layout change reaches onViewChanged.
 * IntentBuilder_ starts the activity from a context or a fragment.
 */
package no.syrorix.helserespons.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.api.HelseresponsAPI_;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreditCardDeletionActivity_
    extends CreditCardDeletionActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this activity as a listener on whatever notifier is current. So the
        // activity's own notifier is put in place first, and the previous one is restored once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which calls init and so starts the deletion.
        // Each later setContentView call would start it again.
        setContentView(R.layout.wait_overlay);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new SharedPrefs_(this);
        api = HelseresponsAPI_.getInstance_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static CreditCardDeletionActivity_.IntentBuilder_ intent(Context context) {
        return new CreditCardDeletionActivity_.IntentBuilder_(context);
    }

    public static CreditCardDeletionActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CreditCardDeletionActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up button is consumed here and routed to navigateUp; all other items go
        // to the parent.
        if (item.getItemId() == android.R.id.home) {
            navigateUp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_LOGIN results are handled, by passing them to onLoginResult. Other
        // codes are ignored here.
        switch (requestCode) {
            case RESULT_LOGIN:
                onLoginResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No views are bound for this layout, so the callback only runs init.
        init();
    }

    @Override
    protected void alert(final int textResourceId) {
        // The alert is posted to the UI thread with no delay, so it can be called from the
        // background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CreditCardDeletionActivity_.super.alert(textResourceId);
            }


        }, 0L);
    }

    @Override
    protected void alert(final String text) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CreditCardDeletionActivity_.super.alert(text);
            }


        }, 0L);
    }

    @Override
    protected void onSuccess() {
        // onSuccess and onError are called from the background task, so they are posted to the UI
        // thread, where finish and the transition can run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CreditCardDeletionActivity_.super.onSuccess();
            }


        }, 0L);
    }

    @Override
    protected void onError(final RestServiceException e) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CreditCardDeletionActivity_.super.onError(e);
            }


        }, 0L);
    }

    @Override
    protected void deleteCreditCard() {
        // deleteCreditCard returns at once and the request runs on the background executor.
        // RestServiceException is handled inside the parent method, so only other throwables reach
        // this catch; they go to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CreditCardDeletionActivity_.super.deleteCreditCard();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CreditCardDeletionActivity_.IntentBuilder_>
    {

        /**
         * Set only when built from a fragment, so the result goes back to that fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CreditCardDeletionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context is the fragment's host activity, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), CreditCardDeletionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // There are three ways to start: from the fragment, from an activity with any stored
            // options, or, for any other context, a plain start with no result. Only an activity
            // or fragment can receive a result, so requestCode is ignored in that last case.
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
