package no.syrorix.helserespons.android.model.type;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;

/**
 * The following types of local disclosures are available.
 */
public enum LocalDisclosureType {

    @SerializedName("officeChooser")
    OFFICE_CHOOSER,

    @SerializedName("otherLocalUsers")
    USER_CHOOSER,

    // Returned by parse() when the value matches no known type.
    UNKNOWN_LOCAL_DISCLOSURE;
    
    /**
     * Tries the serialized names first, then the upper-cased constant name. Null or unmatched
     * input ends in UNKNOWN_LOCAL_DISCLOSURE because the exception is caught.
     */
    public static LocalDisclosureType parse(String localDisclosureType) {
        Field[] fields = LocalDisclosureType.class.getFields();
        try {
            for (Field field : fields) {
                // UNKNOWN_LOCAL_DISCLOSURE has no annotation, so it is skipped here.
                SerializedName serializedName = field.getAnnotation(SerializedName.class);
                if (serializedName != null) {
                    if (localDisclosureType.equals(serializedName.value())) {
                        return LocalDisclosureType.valueOf(field.getName());
                    }
                }
            }
            // Lets "office_chooser" resolve to OFFICE_CHOOSER as well.
            return LocalDisclosureType.valueOf(localDisclosureType.toUpperCase());
        } catch (Exception e) {
            // unknown or missing value, fall through to the default
        }
        return UNKNOWN_LOCAL_DISCLOSURE;
    }
}
