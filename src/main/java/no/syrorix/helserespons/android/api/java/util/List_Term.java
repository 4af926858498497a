/*
 * A concrete ArrayList of Term, adding no members of its own.
 */
package no.syrorix.helserespons.android.api.java.util;

import java.util.ArrayList;

import no.syrorix.helserespons.android.model.Term;

public class List_Term extends ArrayList<Term> {

}
