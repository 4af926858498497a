/*
 * Checks an entered PIN against the one in prefs, either when four characters are typed or on the
 * keyboard's Done action. A match clears HelseresponsApplication.REQUIRE_LOGIN and finishes with
 * RESULT_OK. A mismatch shakes the field and shows an error. onResetAppAction offers a reset
 * through ResetDialogFragment.
 */
package no.syrorix.helserespons.android.activity;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import no.syrorix.android.androidpinedittext.view.PinEditText;
import no.syrorix.helserespons.android.HelseresponsApplication;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.dialog.ResetDialogFragment;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

public class PinLoginActivity
    extends HelseresponsActivity {

    protected PinEditText pinView;

    protected SharedPrefs_ prefs;

    protected void init() {
        getSupportActionBar().setTitle(R.string.log_in);
    }

    protected void afterTextChanged(CharSequence text) {
        // A four-character entry triggers the check automatically.
        if (text.length() == 4) {
            onLoginActionClick();
        }
    }

    public boolean pinCodeEditorAction(TextView v, int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onLoginActionClick();
            return true;
        }

        return false;
    }

    protected void onLoginActionClick() {
        // Input is trimmed before the comparison, so surrounding spaces still match.
        if (prefs.pin().get().equals(pinView.getText().toString().trim())) {
            HelseresponsApplication.REQUIRE_LOGIN = false;

            setResult(Activity.RESULT_OK);
            finish();

        } else {
            // The activity stays open after a mismatch, so RESULT_CANCELED applies only if the
            // user leaves without a later match.
            setResult(Activity.RESULT_CANCELED);

            pinView.shakeIt();
            pinView.setError(getString(R.string.pin_validation_failed_wrong_pin));
        }
    }

    protected void onResetAppAction() {
        new ResetDialogFragment()
            .show(
                getSupportFragmentManager(),
                "reset app fragment dialog"
            );
    }
}
