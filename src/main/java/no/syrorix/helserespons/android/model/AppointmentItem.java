/*
 * Models one appointment booking request read from JSON, plus a social security number the app
 * sets itself after loading. The booking state is derived rather than stored: getState checks the
 * reject, user-cancel and confirm timestamps in that order, and the icon and text lookups both
 * switch on its result. The birth date and the last part of the number are both cut from the
 * stored ssn, whose first six characters are read as ddMMyy.
 */
package no.syrorix.helserespons.android.model;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import no.syrorix.android.restserviceutils.resource.Resource;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.util.DateUtil;

public class AppointmentItem extends Resource {

    /**
     * Has no serialized name and is filled only through setSocialSecurityNumber; the ssn-based
     * getters need it set.
     */
    private String ssn;

    @SerializedName("appointmentBookingRequestId")
    private int appointmentBookingRequestId;

    @SerializedName("userCancellationTime")
    private Date userCancellationTime;

    @SerializedName("externalId")
    private int externalId;

    @SerializedName("rejecttime")
    private Date rejecttime;

    @SerializedName("confirmtime")
    private Date confirmTime;

    @SerializedName("appointmentBookingSlotId")
    private int appointmentBookingSlotId;

    @SerializedName("starttime")
    private Date starttime;

    @SerializedName("endtime")
    private Date endtime;

    @SerializedName("codewordId")
    private int codewordId;

    @SerializedName("companyname")
    private String companyname;

    public Date getStarttime() {
        return starttime;
    }

    public Date getEndtime() {
        return endtime;
    }

    public String getCompanyname() {
        if(companyname == null){
            return "?";
        }
        return companyname;
    }

    public int getBookingRequestId() {
        return appointmentBookingRequestId;
    }

    public void setSocialSecurityNumber(String ssn) {
        this.ssn = ssn;
    }

    public String getSocialSecurityNumber() {
        return ssn;
    }

    /**
     * Requires ssn to be set and at least 6 characters long, otherwise substring throws.
     */
    public String getSsnLastPart() {
        // For example, "01029012345" gives "12345".
        return this.ssn.substring(6);
    }

    /**
     * For example, an ssn starting "010290" gives "1990-02-01": the ddMMyy that
     * Person.getBirthDateAndSSN writes. A birth date is never in the future, so the two-digit year
     * is read into the hundred years up to today: "210644" gives "1944-06-21". Null if unreadable.
     */
    public String getBirthDateFromSsn() {
        try {
            SimpleDateFormat format = new SimpleDateFormat("ddMMyy");
            // The pivot is recomputed on each call, so it moves with the current date.
            Calendar start = Calendar.getInstance();
            start.add(Calendar.YEAR, -100);
            format.set2DigitYearStart(start.getTime());
            // A null ssn or one shorter than six characters throws from substring here; only
            // ParseException is caught.
            return DateUtil.format(format.parse(ssn.substring(0, 6)));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The order sets priority: an item with both rejecttime and confirmTime reports REJECTED, and
     * a cancelled item that was also confirmed reports USER_CANCELED.
     */
    public State getState() {
        if (rejecttime != null) {
            return State.REJECTED;

        } else if (userCancellationTime != null) {
            return State.USER_CANCELED;

        } else if (confirmTime != null) {
            return State.CONFIRMED;

        } else {
            return State.PENDING;

        }
    }

    public int getStateIconResource() {
        switch (getState()) {
            case CONFIRMED:
                return R.drawable.ic_check_black_24dp;
            case REJECTED:
                return R.drawable.ic_report_problem_black_24dp;
            case USER_CANCELED:
                return R.drawable.ic_hourglass_empty_black_24dp;
            case PENDING:
                return R.drawable.ic_hourglass_empty_black_24dp;
        }

        // Reached only if State gains a constant not listed above; Java still needs a return after
        // the switch.
        return R.drawable.ic_help_outline_black_24dp;
    }

    public int getStateTextResource() {
        switch (getState()) {
            case CONFIRMED:
                return R.string.confirmed;
            case REJECTED:
                return R.string.rejected;
            case USER_CANCELED:
                return R.string.user_cancelled;
            case PENDING:
                return R.string.pending;
        }

        // Same fallback as the icon lookup, with 0 in place of a resource id.
        return 0;
    }

    /**
     * Produced by getState from the timestamps; this class never reads it from JSON.
     */
    public enum State {
        CONFIRMED,
        REJECTED,
        USER_CANCELED,
        PENDING
    }

}
