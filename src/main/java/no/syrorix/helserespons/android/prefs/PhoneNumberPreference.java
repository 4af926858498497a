/*
 * Edits the phone number as a text preference that never stores the entry itself. The summary and
 * the dialog's starting text come from SharedPrefs_.phoneNumber, and onPreferenceChange hands any
 * changed number to MobileNumberRegistrationUtil_ together with an intent for
 * PhoneValidationActivity_. It then returns false, so the preference's own value stays as it was.
 */
package no.syrorix.helserespons.android.prefs;

import android.content.Context;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.activity.PhoneValidationActivity;
import no.syrorix.helserespons.android.activity.PhoneValidationActivity_;
import no.syrorix.helserespons.android.activity.SettingsFragmentActivity;
import no.syrorix.helserespons.android.util.MobileNumberRegistrationUtil_;

public class PhoneNumberPreference extends EditTextPreference implements Preference.OnPreferenceChangeListener {

    private static final String TAG = PhoneNumberPreference.class.getSimpleName();

    /**
     * Set, together with the change listener, only by the constructor that takes an AttributeSet;
     * getSummary and the dialog read from it.
     */
    protected SharedPrefs_ prefs;

    public PhoneNumberPreference(Context context) {
        super(context);
    }

    public PhoneNumberPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreferenceChangeListener(this);
        prefs = new SharedPrefs_(context);
    }

    @Override
    public CharSequence getSummary() {
        notifyChanged();
        // An empty stored number, the default, shows the "not set" text; otherwise the summary is
        // getText, the preference's own value.
        if (prefs.phoneNumber().get().equals("")) {
            return getContext().getString(R.string.not_set);
        } else {
            return getText();
        }
    }

    @Override
    protected void onAddEditTextToDialogView(View dialogView, EditText editText) {
        super.onAddEditTextToDialogView(dialogView, editText);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);

        // update padding
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.default_padding);
        // The container's padding is cleared and the default padding is put on all four sides of
        // the text field instead.
        dialogView.setPadding(0, 0, 0, 0);
        editText.setPadding(padding, padding, padding, padding);

        // set text
        editText.setText(prefs.phoneNumber().get());
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // A null or unchanged value, compared against getText, skips the server check entirely.
        if (newValue == null || newValue.equals(getText())) {
            Log.d(TAG, "Phone number stayed the same");
        } else {
            Intent phoneValidationIntent = PhoneValidationActivity_.intent(getContext()).get();
            // The new number rides on the validation intent under EXTRA_PHONE_NUMBER; the intent
            // and the RESULT_PHONE_REGISTRATION request code go to the registration check.
            phoneValidationIntent.putExtra(PhoneValidationActivity.EXTRA_PHONE_NUMBER, (String) newValue);
            MobileNumberRegistrationUtil_.getInstance_(getContext()).checkWithServerIfPhoneNumberAlreadyRegistered((String) newValue, phoneValidationIntent, SettingsFragmentActivity.RESULT_PHONE_REGISTRATION, getContext());
            Log.d(TAG, "Phone number changed");
        }
        // the new number is not stored here; it goes through the phone validation flow instead
        return false;
    }

}
