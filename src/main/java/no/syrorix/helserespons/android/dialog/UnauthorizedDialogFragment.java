/*
 * A non-cancellable dialog shown when authentication fails. It offers to activate the device
 * through RegistrationActivity_ or to stay deactivated. Either button dismisses the dialog, and
 * every dismissal then runs the optional callback passed to the constructor.
 */
package no.syrorix.helserespons.android.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.activity.RegistrationActivity_;

public class UnauthorizedDialogFragment extends DialogFragment {
    /**
     * Only this instance holds the callback. A copy that the system builds through the no-argument
     * constructor has null here, so no callback runs for it.
     */
    private final OnDismissListener listener;

    public interface OnDismissListener {
        void onDismiss();
    }

    public UnauthorizedDialogFragment() {
        this.listener = null;
    }

    public UnauthorizedDialogFragment(OnDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {

        // The callback runs only after super.onDismiss has finished the fragment's own dismissal.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both this fragment flag and the builder flag turn cancelling off, so only the two
        // buttons can close the dialog.
        setCancelable(false);
        return new MaterialAlertDialogBuilder(getActivity())
            .setIcon(R.drawable.icon_fail)
            .setCancelable(false)
            .setTitle(getString(R.string.authentication_failed_title))
            .setMessage(getString(R.string.authentication_failed))
            .setPositiveButton(getString(R.string.activate_device), (dialog, which) -> {
                dialog.dismiss();
                RegistrationActivity_
                    .intent(getActivity())
                    .start();
            })
            .setNegativeButton(getString(R.string.stay_deactivated), (dialog, which) -> {
                dialog.dismiss();
            })
            .show();
    }
}
