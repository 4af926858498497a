/*
 * Wraps PinCreationActivity so that its fields and listeners exist before its init() runs.
 * onCreate sets prefs and registers this activity with a private view notifier, runs the parent
 * onCreate, then sets the layout. Each setContentView overload fires that notifier. Its
 * onViewChanged looks up both PIN fields, attaches watchers that pass each finished edit to
 * pin1AfterTextChanged or pin2AfterTextChanged, and calls init(). The menu and result callbacks
 * pass the save item and RESULT_LOGIN back to the parent.
 */
package no.syrorix.helserespons.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import no.syrorix.android.androidpinedittext.view.PinEditText;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the two PIN fields of pin_creation_activity, their text watchers and the save action to
 * PinCreationActivity.
 */
public final class PinCreationActivity_
    extends PinCreationActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This activity is registered as its listener in init_, while it is the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the current one, so that registerOnViewChangedListener in init_
        // attaches to it; the returned notifier is put back after the parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the parent onCreate, so prefs is already set when that code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier leaves this activity registered on
        // onViewChangedNotifier_, which still fires on setContentView below.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which binds the fields and runs init().
        setContentView(R.layout.pin_creation_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Every lookup in onViewChanged goes through here; it yields null when the layout has no
        // view with that id.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new SharedPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The parent sets the layout first, so the ids exist when the notifier asks for them.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view under pin_code1 or pin_code2 that is not a PinEditText throws ClassCastException
        // at this cast.
        pinEditText1 = (PinEditText) hasViews.internalFindViewById(R.id.pin_code1);
        pinEditText2 = (PinEditText) hasViews.internalFindViewById(R.id.pin_code2);
        // A missing field stays null and gets no watcher, but init() below still runs.
        if (pinEditText1 != null) {
            pinEditText1.addTextChangedListener(new TextWatcher() {


                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Qualified with the outer class so that it reaches the activity's method.
                    // Only afterTextChanged passes edits on; the other two callbacks are empty.
                    PinCreationActivity_.this.pin1AfterTextChanged(s);
                }

            });
        }
        if (pinEditText2 != null) {
            pinEditText2.addTextChangedListener(new TextWatcher() {


                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    PinCreationActivity_.this.pin2AfterTextChanged(s);
                }

            });
        }
        // Runs on each onViewChanged, so a later setContentView call runs init() again on the new
        // views.
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        // Returns the parent's result, which decides whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // Returning true marks action_save as handled, so the parent never sees it.
            onSaveActionClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent sees every result first. After that, only RESULT_LOGIN is passed on; any
        // other request code is ignored here.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_LOGIN:
                onLoginResult(resultCode, data);
                break;
            default:
                break;
        }
    }

}
