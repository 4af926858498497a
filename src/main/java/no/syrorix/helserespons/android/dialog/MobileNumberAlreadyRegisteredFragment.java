/*
 * A non-cancellable alert shown when a mobile number is already registered to another device. The
 * confirm button hands control to the listener given through setListener, and the don't-register
 * button only closes the dialog.
 */
package no.syrorix.helserespons.android.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import no.syrorix.helserespons.android.R;

public class MobileNumberAlreadyRegisteredFragment extends DialogFragment {
    /**
     * Set by the host through setListener; it may stay null, and then the confirm button only
     * closes the dialog.
     */
    MobileNumberAlreadyRegisteredListener listener;

    public interface MobileNumberAlreadyRegisteredListener {
        void onButtonClicked();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fragment's cancelable flag works together with the builder's, so neither the back
        // button nor a touch outside closes the dialog; a button must be chosen.
        setCancelable(false);
        return new MaterialAlertDialogBuilder(getActivity())
            .setIcon(R.drawable.icon_fail)
            .setCancelable(false)
            .setTitle(R.string.confirm_device_override)
            .setMessage(R.string.confirm_device_override_message)
            .setPositiveButton(R.string.confirm_device_override_ok, (dialog, which) -> {
                if (listener != null) {
                    listener.onButtonClicked();
                }
            })
            .setNegativeButton(R.string.dont_register, (dialog, which) -> {
                dialog.dismiss();
            })
            .show();
    }

    public void setListener(MobileNumberAlreadyRegisteredListener listener) {
        this.listener = listener;
    }
}
