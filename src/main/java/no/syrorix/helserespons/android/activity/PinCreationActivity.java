/*
 * Collects a new PIN twice in two PinEditText fields and, if the entries match, stores it and
 * returns it to the caller. Typing four characters in the first field moves focus to the second.
 * Four characters in the second field, or the keyboard's Done action there, triggers
 * onSaveActionClick. That method either resets both fields or saves the PIN and finishes with
 * RESULT_OK. Back asks for confirmation before cancelling.
 */
package no.syrorix.helserespons.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import no.syrorix.android.androidpinedittext.view.PinEditText;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

public class PinCreationActivity
    extends HelseresponsActivity
    implements TextView.OnEditorActionListener {

    private static final String EXTRA_PIN_CODE = "extra_pin_code";

    protected PinEditText pinEditText1;
    protected PinEditText pinEditText2;

    protected SharedPrefs_ prefs;

    /**
     * Only the second field gets the editor-action listener, so Done in the first field does
     * nothing here.
     */
    protected void init() {
        getSupportActionBar().setTitle(R.string.create_personal_code);

        pinEditText2.setOnEditorActionListener(this);

        focusFirstPIN();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) { // on keyboard action click
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onSaveActionClick();
            return true;
        }

        return false;
    }

    protected void pin1AfterTextChanged(CharSequence text) {
        // Focus moves on at exactly four characters.
        if (text.length() == 4) {
            pinEditText2.requestFocus();
        }
    }

    protected void pin2AfterTextChanged(CharSequence text) {
        if (text.length() == 4) {
            onSaveActionClick();
        }
    }

    protected void onSaveActionClick() {
        String pin1 = pinEditText1.getText().toString();
        String pin2 = pinEditText2.getText().toString();

        // Each entry must be at least four characters, and the first failing rule alerts and
        // clears both fields. For example, "12" and "1234" give pin_too_short, and "1234" and
        // "1243" give new_pins_not_matching.
        if (pin1.length() < 4 || pin2.length() < 4) {
            alert(R.string.pin_too_short);
            resetPINs();

        } else if (!pin1.equals(pin2)) {
            alert(R.string.new_pins_not_matching);
            resetPINs();

        } else {
            // The PIN is written to prefs before the result is set, so it is stored even if the
            // caller ignores the result.
            prefs.edit().pin().put(pin1).apply();

            Intent intent = new Intent();
            // The result carries the PIN under EXTRA_PIN_CODE.
            intent.putExtra(EXTRA_PIN_CODE, pin1);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void resetPINs() {
        pinEditText1.setText("");
        pinEditText2.setText("");

        pinEditText1.shakeIt();
        pinEditText2.shakeIt();

        focusFirstPIN();
    }

    private void focusFirstPIN() {
        // Posting the focus request lets the code that is running finish first, such as the text
        // reset in resetPINs.
        new Handler().post(() -> pinEditText1.requestFocus());
    }

    @Override
    public void onBackPressed() {
        new MaterialAlertDialogBuilder(this)
            .setMessage(R.string.cancel_registration)
            .setPositiveButton(R.string.yes_cancel, (dialog, which) -> {
                dialog.dismiss();
                // Back takes effect only after the user picks yes_cancel; dont_cancel just closes
                // the dialog.
                super.onBackPressed();
            })
            .setNegativeButton(R.string.dont_cancel, (dialog, which) -> dialog.dismiss())
            .show();
    }
}
