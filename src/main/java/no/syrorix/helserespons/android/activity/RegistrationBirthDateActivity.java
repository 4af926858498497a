/*
 * Registration step that shows a DatePicker and hands the chosen date back to RegistrationActivity
 * under EXTRA_BIRTH_DATE.
 */
package no.syrorix.helserespons.android.activity;

import android.content.Intent;
import android.os.Bundle;

import java.util.GregorianCalendar;

import no.syrorix.helserespons.android.databinding.RegistrationBirthdateBinding;

/**
 * Registration step: the user's birth date (no later than today), returned as a Date extra.
 */
public class RegistrationBirthDateActivity extends RegistrationAbstractActivity {

    public static final String EXTRA_BIRTH_DATE = "extra_birth_date";

    private RegistrationBirthdateBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RegistrationBirthdateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Capping the picker at now keeps future dates out, which is why isValid accepts every
        // input.
        binding.birthDate.setMaxDate(System.currentTimeMillis());
    }

    @Override
    protected boolean isValid() {
        return true;
    }

    @Override
    protected void save() {
        // DatePicker months are zero-based like GregorianCalendar's, so 15 March (getMonth() 2)
        // passes through unchanged; the Date is midnight in the default time zone.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_BIRTH_DATE, new GregorianCalendar(
                binding.birthDate.getYear(), binding.birthDate.getMonth(), binding.birthDate.getDayOfMonth()).getTime()));
    }
}
