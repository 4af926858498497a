/*
 * Describes one terms document read from JSON, with its key, texts, link, required flag and
 * version. Whether the user accepted it is kept separately, in a private field without a
 * serialized name that setAccepted sets.
 */
package no.syrorix.helserespons.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TermKey implements Serializable {

    @SerializedName("termsKey")
    public String termsKey = "";

    @SerializedName("text")
    public String text;

    @SerializedName("description")
    public String description;

    @SerializedName("link")
    public String link;

    @SerializedName("acceptanceText")
    public String acceptanceText;

    @SerializedName("required")
    public boolean required;

    @SerializedName("version")
    public int version;

    private boolean isAccepted;

    public String getText() {
        return text;
    }

    public String getAcceptanceText() {
        return acceptanceText;
    }

    public boolean isRequired() {
        return required;
    }

    public void setAccepted(boolean accepted) {
        isAccepted = accepted;
    }

    public boolean isAccepted() {
        return isAccepted;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    public String getKey() {
        return termsKey;
    }

    public int getVersion() {
        return version;
    }

}
