package no.syrorix.android.restserviceutils.resource;

import java.io.Serializable;

/**
 * Base of the models that the REST service sends; Serializable so they can travel in intents.
 */
public abstract class Resource implements Serializable {
}
