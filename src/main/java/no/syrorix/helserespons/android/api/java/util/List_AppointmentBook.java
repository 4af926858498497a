/*
 * A concrete ArrayList of AppointmentBook, adding no members of its own.
 */
package no.syrorix.helserespons.android.api.java.util;

import java.util.ArrayList;

import no.syrorix.helserespons.android.model.AppointmentBook;

public class List_AppointmentBook extends ArrayList<AppointmentBook> {

}
