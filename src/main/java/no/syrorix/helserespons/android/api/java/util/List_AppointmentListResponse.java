/*
 * A concrete ArrayList of AppointmentListResponse envelopes, adding no members of its own.
 */
package no.syrorix.helserespons.android.api.java.util;

import java.util.ArrayList;

import no.syrorix.helserespons.android.api.envelope.AppointmentListResponse;

public class List_AppointmentListResponse extends ArrayList<AppointmentListResponse> {

}
