/*
 * A concrete ArrayList of AppointmentSlot, adding no members of its own.
 */
package no.syrorix.helserespons.android.api.java.util;

import java.util.ArrayList;

import no.syrorix.helserespons.android.model.AppointmentSlot;

public class List_AppointmentSlot extends ArrayList<AppointmentSlot> {

}
