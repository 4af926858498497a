/*
 * Shows the default medical centre's name as the summary, looked up from the database on each
 * getSummary call using the id stored in SharedPrefs_.
 */
package no.syrorix.helserespons.android.prefs;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.model.MedicalCentre;

/**
 * The preference for medical centre selector.
 */
public class MedicalCentrePreference extends Preference {

    public MedicalCentrePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CharSequence getSummary() {
        // Reads -1 when no id was stored; whenever no centre comes back for the id, the summary
        // falls back to the "not set" text.
        int defaultMedicalCentreId = new SharedPrefs_(getContext()).defaultMedicalCentre().get();
        MedicalCentre medicalCentre = HelseresponsDB.getInstance(getContext()).medicalCentre().get(defaultMedicalCentreId);
        if (medicalCentre != null) {
            return medicalCentre.getName();
        }
        return getContext().getString(R.string.not_set);
    }

}
