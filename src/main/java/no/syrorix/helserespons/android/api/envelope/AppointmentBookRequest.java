/*
 * Carries the data for booking an appointment slot at a medical centre. The constructor rejects a
 * null centre and stores its code id as a decimal string, and keeps every other argument as given,
 * null included. Only the SSN, names and message travel as post params. The codeword, external and
 * slot ids are reachable through getters and through the Gson field names.
 */
package no.syrorix.helserespons.android.api.envelope;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import no.syrorix.helserespons.android.api.util.PostParams;
import no.syrorix.helserespons.android.model.MedicalCentre;

public class AppointmentBookRequest extends BaseRequest {

    @SerializedName(JSON.CODEWORD_ID) private final String codewordId;
    @SerializedName(JSON.EXTERNAL_ID) private final String externalId;
    @SerializedName(JSON.APPOINTMENT_BOOKING_SLOT_ID) private final String appointmentBookingSlotId;
    @SerializedName(JSON.SSN) private final String ssn;
    @SerializedName(JSON.FIRST_NAME) private final String firstName;
    @SerializedName(JSON.LAST_NAME) private final String lastName;
    @SerializedName(JSON.MESSAGE) private final String message;


    public AppointmentBookRequest(Context ctx,
                                  MedicalCentre mc,
                                  String externalId,
                                  String appointmentBookingSlotId,
                                  String ssn,
                                  String firstName,
                                  String lastName,
                                  String message) {
        super(ctx);

        // Checked before the code id is read, so a missing centre fails with a clear message
        // instead of a NullPointerException.
        if (mc == null) {
            throw new IllegalArgumentException("Medical centre not set");
        }

        // For example, a code id of 42 becomes "42".
        this.codewordId = Integer.toString(mc.getCodeId());
        this.externalId = externalId;
        this.appointmentBookingSlotId = appointmentBookingSlotId;
        this.ssn = ssn;
        this.firstName = firstName;
        this.lastName = lastName;
        this.message = message;
    }


    @Override
    public PostParams getPostParams() {
        // Starts from the base params, which BaseRequest leaves empty, then appends these four
        // fields; null values are handed to PostParams as they are.
        final PostParams params = super.getPostParams();
        params.add(JSON.SSN, this.ssn);
        params.add(JSON.FIRST_NAME, this.firstName);
        params.add(JSON.LAST_NAME, this.lastName);
        params.add(JSON.MESSAGE, this.message);
        return params;
    }


    public String getCodewordId() {
        return this.codewordId;
    }


    public String getExternalId() {
        return this.externalId;
    }


    public String getAppointmentBookingSlotId() {
        return this.appointmentBookingSlotId;
    }


    /**
     * Key names shared by the Gson annotations and the post params, so both forms use the same
     * keys.
     */
    public abstract static class JSON {
        static final String CODEWORD_ID = "codewordId";
        static final String EXTERNAL_ID = "externalId";
        static final String APPOINTMENT_BOOKING_SLOT_ID = "appointmentBookingSlotId";
        static final String SSN = "ssn";
        static final String FIRST_NAME = "firstName";
        static final String LAST_NAME = "lastName";
        static final String MESSAGE = "message";
    }
}
