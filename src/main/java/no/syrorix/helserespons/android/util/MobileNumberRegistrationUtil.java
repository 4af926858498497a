/*
 * Asks the server, on a background thread, whether the trimmed phone number together with this
 * device's ID maps to an active device. If it does, a confirmation dialog is shown and the
 * caller's next step runs only from the dialog's listener. If not, the next step runs at once. The
 * two overloads differ only in that step: the first starts an activity for a result, and the
 * second saves the number and closes the calling activity with RESULT_OK. Any failure shows an
 * alert instead.
 */
package no.syrorix.helserespons.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import no.syrorix.helserespons.android.HelseresponsApplication;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.api.API;
import no.syrorix.helserespons.android.dialog.MobileNumberAlreadyRegisteredFragment;
import no.syrorix.helserespons.android.model.Device;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

@EBean
public class MobileNumberRegistrationUtil {

    @Bean
    protected API api;

    public MobileNumberRegistrationUtil() {
    }

    /**
     * context must be a FragmentActivity for the dialog and an Activity for runIntent. Any
     * exception raised by the server call, a null device or these casts ends in the failure alert.
     */
    @Background
    public void checkWithServerIfPhoneNumberAlreadyRegistered(String phoneNumber, final Intent intent, final int requestCode,
                                                              final Context context) {
        try {
            Device device = api.call(service -> service.isThereDeviceRegisteredToPhoneNumber(phoneNumber.trim(),
                    HelseresponsApplication.getDeviceID(context)));

            if (device.getActive()) {
                MobileNumberAlreadyRegisteredFragment mobileNumberAlreadyRegisteredFragment = new MobileNumberAlreadyRegisteredFragment();
                mobileNumberAlreadyRegisteredFragment.setListener(() -> runIntent(context, intent, requestCode));
                mobileNumberAlreadyRegisteredFragment.show(((FragmentActivity) context).getSupportFragmentManager(),
                        "MobileNumberAlreadyRegisteredFragment");
            } else {
                runIntent(context, intent, requestCode);
            }
        } catch (Exception e) {
            alert(R.string.failed_to_check_phonenumber, context);
        }
    }

    /**
     * Same check as above, but the next step is finish, which saves the number and returns
     * RESULT_OK.
     */
    @Background
    public void checkWithServerIfPhoneNumberAlreadyRegistered(final String phoneNumber, final Context context) {
        try {
            Device device = api.call(service -> service.isThereDeviceRegisteredToPhoneNumber(phoneNumber.trim(),
                    HelseresponsApplication.getDeviceID(context)));

            if (device.getActive()) {
                MobileNumberAlreadyRegisteredFragment mobileNumberAlreadyRegisteredFragment = new MobileNumberAlreadyRegisteredFragment();
                mobileNumberAlreadyRegisteredFragment.setListener(() -> finish(context, phoneNumber));
                mobileNumberAlreadyRegisteredFragment.show(((FragmentActivity) context).getSupportFragmentManager(),
                        "MobileNumberAlreadyRegisteredFragment");
            } else {
                finish(context, phoneNumber);
            }
        } catch (Exception e) {
            alert(R.string.failed_to_check_phonenumber, context);
        }
    }

    private void runIntent(Context context, Intent intent, int requestCode) {
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Stores the number as passed, without the trim used for the server call. RESULT_OK is set
     * before finish so the result reaches the starting activity.
     */
    private void finish(Context context, String phoneNumberTemp) {
        new SharedPrefs_(context).edit().phoneNumberTemp().put(phoneNumberTemp).apply();
        ((Activity) context).setResult(Activity.RESULT_OK);
        ((Activity) context).finish();
    }

    /**
     * Runs on the UI thread because both callers run in the background.
     */
    @UiThread
    protected void alert(int messageRes, Context context) {
        HelseresponsApplication.alert(context, messageRes);
    }

}
