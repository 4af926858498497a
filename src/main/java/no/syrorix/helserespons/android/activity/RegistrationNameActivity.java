/*
 * Registration step that collects the first and last name, rejects blank fields through
 * validateNameFields and hands the trimmed names back to RegistrationActivity, which reads them by
 * the two extra keys.
 */
package no.syrorix.helserespons.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.databinding.RegistrationNameBinding;

/**
 * Registration step: the user's first and last name, returned trimmed in the result extras.
 */
public class RegistrationNameActivity extends RegistrationAbstractActivity {

    public static final String EXTRA_FIRST_NAME = "extra_first_name";
    public static final String EXTRA_LAST_NAME = "extra_last_name";

    private RegistrationNameBinding binding;

    /**
     * Both names must hold more than blanks; the first empty field gets the error.
     */
    public static boolean validateNameFields(Context context, EditText firstName, EditText lastName) {
        // Trimming first means a field of only spaces counts as empty; the first name is checked
        // first, so when both are blank only the first name gets an error.
        if (TextUtils.isEmpty(firstName.getText().toString().trim())) {
            firstName.setError(context.getString(R.string.reg_first_name_missing));
            return false;
        }
        if (TextUtils.isEmpty(lastName.getText().toString().trim())) {
            lastName.setError(context.getString(R.string.reg_last_name_missing));
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RegistrationNameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected boolean isValid() {
        // A false result stops onSaveActionClick before setResult, so the step stays open with the
        // error shown.
        return validateNameFields(this, binding.firstName, binding.lastName);
    }

    @Override
    protected void save() {
        // The names are trimmed again here so the stored names carry no outer blanks; for example
        // "  A " becomes "A".
        setResult(RESULT_OK, new Intent()
                .putExtra(EXTRA_FIRST_NAME, binding.firstName.getText().toString().trim())
                .putExtra(EXTRA_LAST_NAME, binding.lastName.getText().toString().trim()));
    }
}
