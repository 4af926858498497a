/*
 * Offers a spinner for choosing a doctor and remembers the choice as the default in shared
 * preferences. DoctorView_ inflates the layout, assigns doctorSpinner and then calls init, so init
 * depends on that order. init fills the spinner with a "none selected" entry followed by every
 * stored doctor and preselects the saved default. From then on, choosing a real doctor saves that
 * doctor's id. getDoctor reads the current choice and returns null for the placeholder entry.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import java.util.List;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.adapter.SpinnerAdapter;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.model.Doctor;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

public class DoctorView extends RelativeLayout {

    protected Spinner doctorSpinner;

    /**
     * Position 0 of this adapter is always the placeholder entry, and both the listener and
     * getDoctor rely on that.
     */
    private SpinnerAdapter<Doctor> doctorSpinnerAdapter;

    public DoctorView(Context context) {
        super(context);
    }

    public DoctorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoctorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run after doctorSpinner is assigned; calling it again replaces the adapter and the
     * listener.
     */
    public void init() {
        doctorSpinnerAdapter = new SpinnerAdapter<>(getContext());
        // A Doctor built only from a name serves as the "none selected" entry at position 0.
        doctorSpinnerAdapter.add(new Doctor(getContext().getString(R.string.none_selected)));
        int pos = 0;
        // In the layout editor preview there is no database, so the placeholder alone is shown.
        if (!isInEditMode()) {
            List<Doctor> doctors = HelseresponsDB.getInstance(getContext()).doctor().getAll();
            for (Doctor doctor : doctors) {
                doctorSpinnerAdapter.add(doctor);
            }
            // Looks up the doctor whose id is stored as the default preference. If none is found,
            // pos stays 0 and the placeholder is selected.
            Doctor doctor = HelseresponsDB.getInstance(getContext()).doctor().get(new SharedPrefs_(getContext()).defaultDoctor().get());
            if (doctor != null) {
                // The position comes from the adapter's own lookup, so matching a stored doctor
                // depends on how SpinnerAdapter compares Doctor objects.
                pos = doctorSpinnerAdapter.getPosition(doctor);
            }
        }
        doctorSpinner.setAdapter(doctorSpinnerAdapter);
        // Selection must be applied after the adapter is set, since setAdapter resets it
        if (!isInEditMode()) {
            doctorSpinner.setSelection(pos);
        }
        doctorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the placeholder leaves the saved default as it was, so it does not
                // clear a previous choice.
                if (position != 0) {
                    // Fetches the doctor again by the name of the selected entry. If the lookup
                    // returns nothing, -1 is stored as the default id.
                    Doctor doctor = HelseresponsDB.getInstance(getContext()).doctor().get(doctorSpinnerAdapter.getItem(position).getName());
                    new SharedPrefs_(getContext()).edit()
                            .defaultDoctor().put(doctor != null ? doctor.getId() : -1)
                            .apply();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Returns null for the placeholder; otherwise returns the adapter entry at the selected
     * position.
     */
    public Doctor getDoctor() {
        if (doctorSpinner.getSelectedItemPosition() == 0) {
            return null;
        }
        return doctorSpinnerAdapter.getItem(doctorSpinner.getSelectedItemPosition());
    }
}
