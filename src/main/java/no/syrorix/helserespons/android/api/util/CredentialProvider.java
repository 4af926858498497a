/*
 * Supplies the REST client's login credentials from stored preferences. The password is the saved
 * security hash, and the username joins the saved phone number and the device ID with a double
 * hyphen. A null or empty value raises a RestServiceException carrying HTTP 401 and a localized
 * message.
 */
package no.syrorix.helserespons.android.api.util;

import android.content.Context;

import no.syrorix.android.restserviceutils.RestServiceCredentialProvider;
import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.helserespons.android.HelseresponsApplication;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

import org.springframework.http.HttpStatus;

public class CredentialProvider implements RestServiceCredentialProvider {
    private Context context;
    private SharedPrefs_ prefs;

    public CredentialProvider(Context context) {
        this.context = context;
        prefs = new SharedPrefs_(context);
    }

    @Override
    public String getPassword() throws RestServiceException {
        String password = prefs.securityHash().get();
        if(password == null || password.equals("")) {
            throw new RestServiceException(HttpStatus.UNAUTHORIZED, context.getString(R.string.auth_exception_security_hash_missing));
        }
        return password;
    }

    @Override
    public String getUsername() throws RestServiceException {
        String phoneNumber = prefs.phoneNumber().get();
        String deviceId = HelseresponsApplication.getDeviceID(context);
        // The phone number is checked before the device ID, so when both are missing the error
        // names the phone number.
        if(phoneNumber == null || phoneNumber.equals("")) {
            throw new RestServiceException(HttpStatus.UNAUTHORIZED, context.getString(R.string.auth_exception_mobile_number_missing));
        }
        if(deviceId == null || deviceId.equals("")) {
            throw new RestServiceException(HttpStatus.UNAUTHORIZED, context.getString(R.string.auth_exception_device_id_missing));
        }
        // For example, phone number 4712345678 and device ID abc123 give the username
        // 4712345678--abc123.
        return phoneNumber + "--" + deviceId;
    }
}
