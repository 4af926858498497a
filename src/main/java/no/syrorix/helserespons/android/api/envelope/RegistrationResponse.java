/*
 * Gson-mapped registration reply whose only field says whether a PIN is needed; when the key is
 * missing, the flag stays false.
 */
package no.syrorix.helserespons.android.api.envelope;

import com.google.gson.annotations.SerializedName;

public class RegistrationResponse
{
    @SerializedName(JSON.NEEDS_PIN)
    private boolean needsPin;

    /* Getters */

    public boolean needsPin() { return needsPin; }

    /* Nested Classes */

    private abstract static class JSON
    {
        public static final String NEEDS_PIN = "needs_pin";
    }
}
