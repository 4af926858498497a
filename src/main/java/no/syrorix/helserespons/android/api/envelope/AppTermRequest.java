/*
 * One term's key, version and acceptance flag, copied from a TermKey and serialized by Gson;
 * RegistrationRequest sends a list of these as JSON.
 */
package no.syrorix.helserespons.android.api.envelope;

import com.google.gson.annotations.SerializedName;

import no.syrorix.helserespons.android.model.TermKey;

public class AppTermRequest {
    @SerializedName("termsKey")
    protected String key;

    @SerializedName("accepted")
    protected boolean accepted;

    @SerializedName("version")
    private final int version;

    public AppTermRequest(TermKey termKey, boolean isAccepted) {
        this.key = termKey.getKey();
        this.accepted = isAccepted;
        this.version = termKey.getVersion();
    }
}
