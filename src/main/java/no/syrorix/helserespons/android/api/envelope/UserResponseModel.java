package no.syrorix.helserespons.android.api.envelope;

import com.google.gson.annotations.SerializedName;

/**
 * Server reply about the user, including whether PIN validation is still needed.
 */
public class UserResponseModel {
    @SerializedName("id") public String id;

    /**
     * An absent "needs_pin" key leaves this false.
     */
    @SerializedName("needs_pin")
    private boolean needsPin;

    @SerializedName("mobileNumber")
    private String mobileNumber;

    @SerializedName("mobileCc")
    private String mobileCc;

    /**
     * Returns true if the device requires PIN authentication to continue.
     */
    public boolean needsPin() {
        return this.needsPin;
    }
}
