/*
 * Plain preference with only the attribute-set constructor, adding no behaviour to Preference.
 */
package no.syrorix.helserespons.android.prefs;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

public class PeoplePreference extends Preference {

    public PeoplePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
