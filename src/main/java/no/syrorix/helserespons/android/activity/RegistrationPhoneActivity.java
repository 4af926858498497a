package no.syrorix.helserespons.android.activity;

import android.os.Bundle;
import android.text.TextUtils;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.databinding.RegistrationPhoneBinding;
import no.syrorix.helserespons.android.util.MobileNumberRegistrationUtil_;

/**
 * Registration step: the mobile number. The server check keeps it in phoneNumberTemp and finishes
 * the step, after the user confirms when the number is registered on another device.
 */
public class RegistrationPhoneActivity extends RegistrationAbstractActivity {

    private RegistrationPhoneBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RegistrationPhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    /**
     * The step finishes when the server check is done, not here.
     */
    @Override
    protected void onSaveActionClick() {
        if (isValid()) {
            save();
        }
    }

    @Override
    protected boolean isValid() {
        if (TextUtils.isEmpty(binding.cellphone.getText().toString().trim())) {
            binding.cellphone.setError(getString(R.string.reg_phone_number_missing));
            return false;
        }
        return true;
    }

    @Override
    protected void save() {
        MobileNumberRegistrationUtil_.getInstance_(this)
                .checkWithServerIfPhoneNumberAlreadyRegistered(binding.cellphone.getText().toString(), this);
    }
}
