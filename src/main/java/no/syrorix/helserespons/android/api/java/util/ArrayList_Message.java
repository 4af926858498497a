/*
 * A concrete ArrayList of Message, adding no members of its own.
 */
package no.syrorix.helserespons.android.api.java.util;

import java.util.ArrayList;

import no.syrorix.helserespons.android.model.Message;

public class ArrayList_Message extends ArrayList<Message> {

}
