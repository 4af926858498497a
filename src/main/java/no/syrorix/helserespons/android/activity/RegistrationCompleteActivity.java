package no.syrorix.helserespons.android.activity;

import android.os.Bundle;

import no.syrorix.helserespons.android.databinding.RegistrationCompleteBinding;

/**
 * Last registration step: tells the user that the registration is done.
 */
public class RegistrationCompleteActivity extends RegistrationAbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RegistrationCompleteBinding.inflate(getLayoutInflater()).getRoot());
    }

    @Override
    protected boolean isValid() {
        return true;
    }

    @Override
    protected void save() {
        // Nothing to keep.
    }
}
