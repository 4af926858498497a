package no.syrorix.helserespons.android.activity;

import android.content.Intent;
import android.widget.EditText;

import java.util.GregorianCalendar;

import no.syrorix.helserespons.android.util.DateUtil;
import no.syrorix.helserespons.android.view.DatePicker;

/**
 * Asks for a new person's names and birth date and returns them as extras with RESULT_OK; the
 * caller stores the person.
 */
public class PersonDetailsActivity extends HelseresponsActivity {

    public static final String EXTRA_FIRST_NAME = "extra_first_name";
    public static final String EXTRA_LAST_NAME = "extra_last_name";
    /**
     * The birth date in DateUtil's form, yyyy-MM-dd.
     */
    public static final String EXTRA_BIRTH_DATE = "extra_birth_date";

    protected EditText firstName;

    protected EditText lastName;

    protected DatePicker birthDate;

    protected void onSaveClick() {
        if (RegistrationNameActivity.validateNameFields(this, firstName, lastName)) {
            // Takes a date typed into the spinner fields too.
            birthDate.clearFocus();
            Intent data = new Intent();
            data.putExtra(EXTRA_FIRST_NAME, firstName.getText().toString().trim());
            data.putExtra(EXTRA_LAST_NAME, lastName.getText().toString().trim());
            data.putExtra(EXTRA_BIRTH_DATE, DateUtil.format(new GregorianCalendar(birthDate.getYear(), birthDate.getMonth(), birthDate.getDayOfMonth()).getTime()));
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
