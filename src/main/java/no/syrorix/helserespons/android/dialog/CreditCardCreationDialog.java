package no.syrorix.helserespons.android.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.activity.CreditCardRegistrationActivity_;

/**
 * Asks the user to confirm before opening card registration.
 */
public class CreditCardCreationDialog extends AlertDialog
{
    private static final String TAG = CreditCardCreationDialog.class.getSimpleName();

    public CreditCardCreationDialog(Context context) {
        super(context);

        setTitle(R.string.edit_credit_card);
        setMessage(getContext().getString(R.string.redirect_to_nets_message));

        setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(R.string.ok), (dialog, which) -> {
            Log.d(TAG, "OK clicked");
            // Dismissed before the registration screen starts.
            dialog.dismiss();
            // Request code 2 identifies this result when it is delivered back.
            // The activity passed in, not the dialog's themed wrapper, so the result comes back to it.
            CreditCardRegistrationActivity_.intent(context).startForResult(2);
        });

        // Only logs; AlertDialog closes itself after any button.
        setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(R.string.cancel), (dialog, which) -> {
            Log.d(TAG, "CANCEL clicked");
        });
    }


}
