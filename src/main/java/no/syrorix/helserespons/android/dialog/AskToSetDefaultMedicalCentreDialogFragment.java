/*
 * A dialog that asks whether a given medical centre should become the default. The centre travels
 * in the fragment arguments under the key "mc" and is read back when the dialog is built. Save
 * writes the centre's code id to the defaultMedicalCentre preference and closes the dialog; Not
 * now only closes it.
 */
package no.syrorix.helserespons.android.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.model.MedicalCentre;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

public class AskToSetDefaultMedicalCentreDialogFragment extends DialogFragment {

    /**
     * Set in onCreateDialog from the arguments; the Save handler reads it later, when the button
     * is pressed.
     */
    private MedicalCentre mc;

    public AskToSetDefaultMedicalCentreDialogFragment() {
    }

    /** The centre goes into the arguments, so the fragment manager can recreate the dialog. */
    public AskToSetDefaultMedicalCentreDialogFragment(MedicalCentre mc) {
        Bundle args = new Bundle();
        args.putSerializable("mc", mc);
        setArguments(args);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The key must match the one used by the constructor that takes a centre.
        mc = (MedicalCentre) requireArguments().getSerializable("mc");
        return new MaterialAlertDialogBuilder(getActivity())
            .setMessage(getString(R.string.save_default_medical_centre_question, mc.getName()))
            .setNeutralButton(getString(R.string.not_now), (dialog, which) -> dismiss())
            .setPositiveButton(getString(R.string.save), (dialog, which) -> {
                // Stores the centre's code id, or -1 when mc is null. MainMenuFragment looks this
                // id up in the database on every resume.
                new SharedPrefs_(getContext())
                    .edit()
                    .defaultMedicalCentre()
                    .put(mc != null ? mc.getCodeId() : -1)
                    .apply();
                dismiss();
            })
            .create();
    }
}
