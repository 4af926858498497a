package no.syrorix.helserespons.android.activity;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.api.API;
import no.syrorix.helserespons.android.api.envelope.PinValidationRequest;
import no.syrorix.helserespons.android.api.envelope.RegistrationRequest;
import no.syrorix.helserespons.android.api.envelope.UserResponseModel;
import no.syrorix.helserespons.android.api.envelope.ValidatePinResponse;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.model.Person;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

/**
 * Registers the mobile number of this device with the server, which sends a code by SMS, and
 * validates the code the user types. The number is the extra "extra_phone_number" (a change in
 * the settings) or else phoneNumberTemp (the registration). On success the security hash and the
 * number are stored and the screen ends with RESULT_OK.
 */
public class PhoneValidationActivity extends HelseresponsActivity {

    public static final String EXTRA_PHONE_NUMBER = "extra_phone_number";

    protected SharedPrefs_ prefs;
    protected API api;

    /**
     * The last code the user sent for validation.
     */
    protected String pinCode;

    /**
     * Whether the user let the app read the SMS; kept with the state, nothing here reads an SMS.
     */
    protected boolean userConsented;

    protected EditText pinCodeInput;

    protected void init() {
        requestPin();
    }

    public boolean pinCodeEditorAction(TextView v, int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onValidatePinConfirmButtonClick();
            return true;
        }
        return false;
    }

    protected void onValidatePinConfirmButtonClick() {
        String code = pinCodeInput.getText().toString().trim();
        if (code.isEmpty()) {
            pinCodeInput.setError(getString(R.string.reg_sms_code_missing));
            return;
        }
        pinCode = code;
        validatePin(pinCode);
    }

    /**
     * Runs in the background. The request answers every known term, accepted when the default
     * person holds its key.
     */
    protected void requestPin() {
        try {
            HelseresponsDB db = HelseresponsDB.getInstance(this);
            Person person = db.person().getDefault();
            List<String> acceptedTerms = person != null ? person.getAcceptedTermsList() : new ArrayList<>();
            RegistrationRequest request = new RegistrationRequest(this, getPhoneNumber(), acceptedTerms, db.termKey().getAll());
            UserResponseModel user = api.call(service -> service.registerUser(request.getPostParams()));
            requestPinSuccess(!user.needsPin());
        } catch (RestServiceException e) {
            requestPinError(e);
        }
    }

    /**
     * isAppDev: the server needs no SMS code for this number (needs_pin false). The code field is
     * used either way.
     */
    protected void requestPinSuccess(boolean isAppDev) {
        pinCodeInput.requestFocus();
    }

    protected void requestPinError(RestServiceException error) {
        alert(error.getMessage());
    }

    /**
     * Runs in the background.
     */
    protected void validatePin(String pin) {
        try {
            PinValidationRequest request = new PinValidationRequest(this, getPhoneNumber(), pin);
            ValidatePinResponse response = api.call(service -> service.validatePin(request.getPostParams()));
            pinValidationSuccess(response.getSecurityHash());
        } catch (RestServiceException e) {
            pinValidationError(e);
        }
    }

    protected void pinValidationSuccess(String securityHash) {
        success(securityHash);
    }

    protected void pinValidationError(RestServiceException error) {
        alert(error.getMessage());
    }

    protected void success(String securityHash) {
        prefs.edit().securityHash().put(securityHash).phoneNumber().put(getPhoneNumber()).apply();
        setResult(RESULT_OK);
        finish();
    }

    private String getPhoneNumber() {
        String number = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
        return (number != null ? number : prefs.phoneNumberTemp().get()).trim();
    }
}
