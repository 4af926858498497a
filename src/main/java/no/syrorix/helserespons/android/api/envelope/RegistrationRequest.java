/*
 * Registers a mobile number and this device, with one acceptance record for each known term. The
 * device id comes from the application at construction, and the device type defaults to "android".
 * The required values are checked only in getPostParams, which also serializes the term records to
 * a JSON string.
 */
package no.syrorix.helserespons.android.api.envelope;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import no.syrorix.android.restserviceutils.GsonSingleton;
import no.syrorix.helserespons.android.HelseresponsApplication;
import no.syrorix.helserespons.android.api.util.PostParams;
import no.syrorix.helserespons.android.model.TermKey;

public class RegistrationRequest extends BaseRequest {
    @SerializedName(JSON.MOBILE_NUMBER) private String mobileNumber;
    @SerializedName(JSON.DEVICE_ID) private String deviceId;
    @SerializedName(JSON.DEVICE_TYPE) private String deviceType = "android";
    @SerializedName(JSON.TERMS) private List<AppTermRequest> appTermRequests;

    public RegistrationRequest(Context ctx,
                               String mobileNumber,
                               List<String> chosenTerms,
                               List<TermKey> allTerms) {
        super(ctx);
        this.mobileNumber = mobileNumber;
        this.deviceId = HelseresponsApplication.getDeviceID(ctx);
        this.appTermRequests = new ArrayList<>();
        // Every term in allTerms gets a record, marked accepted only when its key is in
        // chosenTerms; chosen keys not found in allTerms are dropped. For keys a and b with chosen
        // ["b"], a is sent as false and b as true. A null list throws a NullPointerException here.
        for (TermKey termKey : allTerms) {
            appTermRequests.add(new AppTermRequest(termKey,
                    chosenTerms.contains(termKey.getKey())
            ));
        }
    }

    @Override
    public PostParams getPostParams() {
        PostParams pp = super.getPostParams();
        if (this.mobileNumber == null || this.mobileNumber.equals("")) {
            throw new RuntimeException("Mobile number not set in request");
        }

        if (this.deviceId == null || this.deviceId.equals("")) {
            throw new RuntimeException("Device ID not set in request");
        }

        if (this.deviceType == null || this.deviceType.equals("")) {
            throw new RuntimeException("Device type not set in request");
        }

        pp.add(JSON.MOBILE_NUMBER, this.mobileNumber);
        pp.add(JSON.DEVICE_ID, this.deviceId);
        pp.add(JSON.DEVICE_TYPE, this.deviceType);
        // The whole list becomes one JSON array string in a single param.
        pp.add(JSON.TERMS, GsonSingleton.getInstance().toJson(appTermRequests));

        return pp;
    }

    public abstract static class JSON {
        static final String MOBILE_NUMBER = "mobile_number";
        static final String TERMS = "terms";
        static final String DEVICE_ID = "device_id";
        static final String DEVICE_TYPE = "device_type";
    }
}
