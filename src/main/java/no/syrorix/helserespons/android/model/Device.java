package no.syrorix.helserespons.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer on whether a device is registered to a phone number.
 */
public class Device {

    @SerializedName("active")
    private boolean active;

    public boolean getActive() {
        return active;
    }
}
