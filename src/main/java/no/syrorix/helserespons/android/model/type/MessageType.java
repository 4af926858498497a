/*
 * Maps message type codes to constants: Gson reads each constant from its numeric string, "0" to
 * "12", while fromString looks a constant up by its Java name.
 */
package no.syrorix.helserespons.android.model.type;

import com.google.gson.annotations.SerializedName;

public enum MessageType {

    @SerializedName("0")
    UNKNOWN,

    @SerializedName("1")
    AUTO_INFO,

    @SerializedName("2")
    AUTO_RESPONSE,

    @SerializedName("3")
    ANSWER,

    @SerializedName("4")
    MANUAL,

    @SerializedName("5")
    REMINDER,

    @SerializedName("6")
    PIN,

    @SerializedName("7")
    SECURE_ANSWER,

    @SerializedName("8")
    BOOKING_REPLY,

    @SerializedName("9")
    TERMINAL_RECEIPT,
    
    @SerializedName("10")
    TERMINAL_INVOICE, 
    
    @SerializedName("11")
    PASIENTPOST,

    @SerializedName("12")
    PASIENTPOST_NOTIFICATION
    ;

    /**
     * Matches on name(), not the serialized number, so "ANSWER" gives ANSWER while "3", null or
     * any other text falls through to UNKNOWN.
     */
    public static MessageType fromString(String value) {
        for (MessageType messageType : MessageType.values()) {
            if (messageType.name().equals(value)) {
                return messageType;
            }
        }
        return UNKNOWN;
    }
    
}
