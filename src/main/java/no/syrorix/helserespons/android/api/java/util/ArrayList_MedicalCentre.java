/*
 * A concrete ArrayList of MedicalCentre, adding no members of its own.
 */
package no.syrorix.helserespons.android.api.java.util;

import java.util.ArrayList;

import no.syrorix.helserespons.android.model.MedicalCentre;

public class ArrayList_MedicalCentre extends ArrayList<MedicalCentre> {

}
