/*
 * Gson target for a PIN validation reply; getSecurityHash returns an empty string when no hash was
 * sent, never null.
 */
package no.syrorix.helserespons.android.api.envelope;

import com.google.gson.annotations.SerializedName;

public class ValidatePinResponse {

    @SerializedName(JSON.SECURITY_HASH)
    private String securityHash;


    public String getSecurityHash() {
        return this.securityHash == null ? "" : this.securityHash;
    }


    private abstract static class JSON {
        public static final String SECURITY_HASH = "security_hash";
    }

}
