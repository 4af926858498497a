/*
 * Describes one bookable time slot read from JSON and decides whether it can be booked now. A slot
 * is open when its status is AVAILABLE, or when it is TSD and availableFromTime has passed;
 * UNAVAILABLE and a missing status count as closed.
 */
package no.syrorix.helserespons.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;

import no.syrorix.android.restserviceutils.resource.Resource;
import no.syrorix.helserespons.android.util.DateUtil;

public class AppointmentSlot extends Resource{
    public static final String EXTRA_APPOINTMENT_SLOT = "no.syrorix.helserespons.android.extra.APPOINTMENT_SLOT";

    @SerializedName("starttime")
    private Date startTime;

    @SerializedName("endtime")
    private Date endTime;

    @SerializedName("appointmentBookingSlotId")
    private String appointmentSlotId;

    @SerializedName("status")
    private SlotStatus status;

    @SerializedName("availableFromTime")
    private Date availableFromTime;

    @SerializedName("codeword")
    private String codeWord;

    public Date getStartTime() {
        return startTime;
    }

    public SlotStatus getStatus() {
        return status;
    }

    public enum SlotStatus{
        @SerializedName("AVAILABLE")
        AVAILABLE,

        @SerializedName("UNAVAILABLE")
        UNAVAILABLE,

        @SerializedName("TSD")
        TSD
    }

    public String getSlotId(){
        return appointmentSlotId;
    }

    public boolean isAvailable() {
        // A TSD slot needs availableFromTime set, or before() throws. The comparison is strict, so
        // a slot opening exactly now is still closed.
        return SlotStatus.AVAILABLE.equals(getStatus())
                || (SlotStatus.TSD.equals(getStatus())
                        && availableFromTime.before(Calendar.getInstance().getTime()));
    }

    public boolean isSameDay(Date date) {
        // Matches when DateUtil.format renders the slot start and the given date as equal strings.
        return DateUtil.format(getStartTime()).equals(
                DateUtil.format(date));
    }
}
