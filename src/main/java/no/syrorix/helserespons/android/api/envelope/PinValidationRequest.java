/*
 * Carries a mobile number, the device id and a PIN for PIN validation. The device id is read from
 * the application when the request is built. The three values are checked only when post params
 * are built.
 */
package no.syrorix.helserespons.android.api.envelope;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import no.syrorix.helserespons.android.HelseresponsApplication;
import no.syrorix.helserespons.android.api.util.PostParams;

public class PinValidationRequest extends BaseRequest {

    @SerializedName(JSON.MOBILE_NUMBER) private String mobileNumber;
    @SerializedName(JSON.DEVICE_ID) private String deviceId;
    @SerializedName(JSON.PIN) private String pin;

    public PinValidationRequest(Context ctx, String mobileNumber, String pin) {
        super(ctx);
        this.mobileNumber = mobileNumber;
        this.deviceId = HelseresponsApplication.getDeviceID(ctx);
        this.pin = pin;
    }

    @Override
    public PostParams getPostParams() {
        PostParams pp = super.getPostParams();
        // The checks run in this order and the first null or empty value throws, so a request
        // missing all three reports the mobile number.
        if (this.mobileNumber == null || this.mobileNumber.equals("")) {
            throw new RuntimeException("Mobile number not set in request");
        }

        if (this.deviceId == null || this.deviceId.equals("")) {
            throw new RuntimeException("Device ID not set in request");
        }

        if (this.pin == null || this.pin.equals("")) {
            throw new RuntimeException("PIN code not set in request");
        }

        pp.add(JSON.MOBILE_NUMBER, this.mobileNumber);
        pp.add(JSON.DEVICE_ID, this.deviceId);
        pp.add(JSON.PIN, this.pin);
        return pp;
    }

    public abstract static class JSON {
        /**
         * Same key names as the Gson annotations use.
         */
        static final String MOBILE_NUMBER = "mobile_number";
        static final String DEVICE_ID = "device_id";
        static final String PIN = "pin";
    }
}
