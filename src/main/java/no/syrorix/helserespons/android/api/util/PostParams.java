/*
 * A string-to-strings multimap that keeps insertion order, so one key may carry several values.
 */
package no.syrorix.helserespons.android.api.util;

import org.springframework.util.LinkedMultiValueMap;

public class PostParams extends LinkedMultiValueMap<String, String> {
}
