/*
 * Implementations supply their own request fields as a PostParams multi-value map.
 */
package no.syrorix.helserespons.android.api.util;

public interface ParamPostable {
    PostParams getPostParams();
}
