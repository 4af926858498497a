/*
 * Holds one medical centre read from JSON, with public fields that Gson fills and getters that
 * clean them for display. Blank or missing names and codes become "-", text is trimmed, and absent
 * welcome text becomes empty. The boolean flags are returned unchanged by their getters. Centres
 * sort by name using Norwegian Bokmål collation.
 */
package no.syrorix.helserespons.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.Collator;
import java.util.Locale;

public class MedicalCentre implements Comparable<MedicalCentre>, Serializable {
    @SerializedName("postcode")
    public String postCode;

    @SerializedName("name")
    public String name;

    @SerializedName("code")
    public String code;

    /**
     * Starts at DUMMY_ID, -1, and keeps that value when the JSON has no codewordId, since Gson
     * runs the no-argument constructor before it fills the fields.
     */
    @SerializedName("codewordId")
    public int id = DUMMY_ID;

    @SerializedName("enabled")
    public boolean enabled;

    @SerializedName("address1")
    public String address1;

    @SerializedName("address2")
    public String address2;

    @SerializedName("postplace")
    public String place;

    @SerializedName("welcomeMessage")
    public String welcomeMessage;

    @SerializedName("hasAppointment")
    public boolean hasAppointment;

    @SerializedName("hasDoctorsInAppointment")
    public boolean hasDoctorsInAppointment;

    @SerializedName("hasOther")
    public boolean hasOther;

    @SerializedName("hasDoctorsInPrescription")
    public boolean hasDoctorsInPrescription;

    /**
     * The JSON key ends in "order", while the field and its getter do not.
     */
    @SerializedName("hasAppointmentBookDoctorInPrescriptionorder")
    public boolean hasAppointmentBookDoctorInPrescription;

    @SerializedName("hasAppointmentBooking")
    public boolean hasAppointmentBooking;

    /**
     * Read back through hasAppointmentBookingManualOverride, not through a getter named after the
     * field.
     */
    @SerializedName("hasAppointmentBookingManualSchema")
    public boolean hasAppointmentBookingManualSchema;

    @SerializedName("appointmentBookingPriceString")
    public String appointmentBookingPriceString;

    @SerializedName("messagePriceString")
    public String messagePriceString;

    @SerializedName("hasPrescription")
    public boolean hasPrescription;

    public MedicalCentre() {
        super();
    }

    public String getName() {
        // A name of only spaces counts as missing, so "  " gives "-" and " A " gives "A".
        if (name == null || name.trim().equals("")) return "-";
        return name.trim();
    }

    public String getCode() {
        if (code == null || code.trim().equals("")) return "-";
        return code.trim();
    }

    public int getCodeId(){
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getAddress() {
        // Joins the trimmed post code and place with a space, then trims again so that a missing
        // part leaves no stray space: " 0150 " with a null place gives "0150", and both null give
        // "".
        return (((postCode != null)?postCode.trim():"") + " " + ((place != null)?place.trim():"")).trim();
    }

    @Override
    public String toString() {
        return getCodeId() + ": " + getName() + " (" + enabled + ")";
    }

    public String getDisplayText() {
        return getName() + " (" + getCode() + ")";
    }

    /**
     * PRIMARY strength ignores case and accent differences, so "abc" and "ÁBC" compare as 0, and
     * all blank names sort together as "-". The collator is built on every call.
     */
    public int compareTo(MedicalCentre rhs) {
        Collator collator = Collator.getInstance(new Locale("nb"));
        collator.setStrength(Collator.PRIMARY);
        return collator.compare(getName(), rhs.getName());
    }

    public String getWelcomeMessage() {
        return welcomeMessage != null?welcomeMessage.trim():"";
    }

    public boolean hasPrescription() {
        return hasPrescription;
    }

    public boolean hasOther() {
        return hasOther;
    }

    public boolean hasAppointment() {
        return hasAppointment;
    }

    public boolean hasDoctorsInAppointment() {
        return hasDoctorsInAppointment;
    }

    public boolean hasDoctorsInPrescription() {
        return hasDoctorsInPrescription;
    }

    public boolean hasAppointmentBookDoctorInPrescription() {
        return hasAppointmentBookDoctorInPrescription;
    }

    public boolean hasAppointmentBooking(){
        return hasAppointmentBooking;
    }

    public boolean hasAppointmentBookingManualOverride(){
        return hasAppointmentBookingManualSchema;
    }

    public String getAppointmentBookingPriceString(){
        return appointmentBookingPriceString;
    }

    public String getMessagePriceString(){
        return messagePriceString;
    }

    /**
     * Declared after its use in the field initializer, which Java allows because it is a
     * compile-time constant.
     */
    public static final int DUMMY_ID = -1;
}
