/*
 * A concrete ArrayList of Doctor, adding no members of its own.
 */
package no.syrorix.helserespons.android.api.java.util;

import java.util.ArrayList;

import no.syrorix.helserespons.android.model.Doctor;

public class ArrayList_Doctor extends ArrayList<Doctor> {

}
