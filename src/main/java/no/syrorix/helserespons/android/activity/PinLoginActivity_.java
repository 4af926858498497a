/*
 * Prepares PinLoginActivity before its init() runs. onCreate sets prefs and registers this
 * activity with its own view notifier, runs the parent onCreate, then sets pin_login_activity.
 * That layout change makes onViewChanged bind pinView and call init(). From then on, the
 * keyboard's editor action goes to pinCodeEditorAction and each finished text change goes to
 * afterTextChanged. Other screens start it through intent(context), whose builder can also start
 * it for a result.
 */
package no.syrorix.helserespons.android.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import no.syrorix.android.androidpinedittext.view.PinEditText;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the PIN field of pin_login_activity, its text watcher and editor action, and the log-in
 * and reset menu items to PinLoginActivity.
 */
public final class PinLoginActivity_
    extends PinLoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its only listener once init_ has run during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in so that init_ registers this activity on the private notifier; the earlier
        // notifier comes back once the parent onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Sets prefs before the parent onCreate runs, so code there finds it non-null.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Still fires onViewChanged after the restore, because the listener is held by
        // onViewChangedNotifier_ and not by the static current notifier.
        setContentView(R.layout.pin_login_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new SharedPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three overloads notify, so replacing the content view in any way rebinds pinView and
        // runs init() again.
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
     * Returns a new builder aimed at PinLoginActivity_, so the wrapped class and not the bare
     * parent is started.
     */
    public static PinLoginActivity_.IntentBuilder_ intent(Context context) {
        return new PinLoginActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null when pin_login_activity has no pin_code view, in which case both listeners below
        // are skipped.
        pinView = (PinEditText) hasViews.internalFindViewById(R.id.pin_code);
        if (pinView != null) {
            pinView.setOnEditorActionListener(new TextView.OnEditorActionListener() {


                @Override
                public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                    // The boolean goes back to the TextView: true marks the editor action as
                    // consumed, and false lets its default handling run.
                    return pinCodeEditorAction(view, actionId);
                }

            });
            pinView.addTextChangedListener(new TextWatcher() {


                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Qualified with the outer class because the anonymous TextWatcher has its own
                    // afterTextChanged, which an unqualified call here would recurse into.
                    PinLoginActivity_.this.afterTextChanged(s);
                }

            });
        }
        // Runs even when pinView is null.
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pin_login, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each matched id returns true so the parent handler is skipped; any other id falls
        // through to super.
        int itemId = item.getItemId();
        if (itemId == R.id.action_log_in) {
            onLoginActionClick();
            return true;
        }
        if (itemId == R.id.action_reset_app) {
            onResetAppAction();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PinLoginActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            // The builder's intent targets PinLoginActivity_, the class that performs the binding
            // above.
            super(context, PinLoginActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A non-Activity context cannot receive a result, so the request code is dropped there.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            // Returned on both branches, wrapping the same context the start used.
            return new PostActivityStarter(context);
        }

    }

}
