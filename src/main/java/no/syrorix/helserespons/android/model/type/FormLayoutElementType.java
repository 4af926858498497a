package no.syrorix.helserespons.android.model.type;

import com.google.gson.annotations.SerializedName;

/**
 * The following types of layout elements are available for use in a form.
 */
public enum FormLayoutElementType {

    @SerializedName("localDisclosure")
    LOCAL_DISCLOSURE,

    @SerializedName("textarea")
    TEXTAREA,

    @SerializedName("switch")
    SWITCH;

    /**
     * Returns the Java constant name such as "TEXTAREA", not the serialized value "textarea".
     */
    @Override
    public String toString() {
        return name();
    }
}
