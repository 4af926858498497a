/*
 * A concrete ArrayList of TermKey, adding no members of its own.
 */
package no.syrorix.helserespons.android.api.java.util;

import java.util.ArrayList;

import no.syrorix.helserespons.android.model.TermKey;

public class List_TermKey extends ArrayList<TermKey> {

}
