/*
 * A confirmation dialog for resetting the app. Cancel only closes it. Reset clears the application
 * data, broadcasts a restart request, starts ExitActivity in a fresh task and then ends the
 * process.
 */
package no.syrorix.helserespons.android.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import no.syrorix.helserespons.android.HelseresponsApplication;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.activity.ExitActivity;
import no.syrorix.helserespons.android.activity.HelseresponsActivity;

public class ResetDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialAlertDialogBuilder(getActivity())
            .setIcon(R.drawable.icon_fail)
            .setTitle(R.string.reset_title)
            .setMessage(R.string.reset_app_message)
            .setNegativeButton(R.string.cancel, (dialog, which) -> {
                dialog.dismiss();
            })
            .setPositiveButton(R.string.reset_app, (dialog, which) -> {
                // The order matters: clearing the data, sending the broadcast and starting the
                // activity all happen before System.exit(0), which ends the process, so no code
                // after it runs.
                dialog.dismiss();
                ((HelseresponsApplication) getActivity().getApplication()).clearApplicationData();

                // Send restart broadcast, then exit the app
                getActivity().sendBroadcast(new Intent(HelseresponsActivity.BROADCAST_ACTION_RESTART_APP));

                Intent intent = new Intent(getActivity().getApplicationContext(), ExitActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so
                // no screen from before the reset stays on the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                System.exit(0);
            }).create();
    }
}
