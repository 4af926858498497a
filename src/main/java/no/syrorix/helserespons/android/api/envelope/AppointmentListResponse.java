/*
 * Gson target for a list of appointments, together with the SSN it belongs to.
 */
package no.syrorix.helserespons.android.api.envelope;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import no.syrorix.android.restserviceutils.resource.Resource;
import no.syrorix.helserespons.android.model.AppointmentItem;

public class AppointmentListResponse extends Resource {

    @SerializedName("ssn")
    private String socialSecurityNumber;

    @SerializedName("appointments")
    private List<AppointmentItem> appointments;


    public String getSocialSecurityNumber() {
        return this.socialSecurityNumber;
    }


    public List<AppointmentItem> getAppointments() {
        // A missing list yields a new empty list on each call, so callers need no null check;
        // adding to that list does not change this response.
        return this.appointments == null ? new ArrayList<AppointmentItem>() : this.appointments;
    }

}
