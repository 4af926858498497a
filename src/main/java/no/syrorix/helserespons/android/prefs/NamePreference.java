/*
 * Edits the default person's first and last name in a dialog. The constructor sets the dialog
 * layout, onBindDialogView fills the two text fields from the database, and showDialog replaces
 * the positive button's handler so the dialog closes only once
 * RegistrationNameActivity.validateNameFields accepts the fields. On success the trimmed names are
 * saved and notifyChanged refreshes the summary.
 */
package no.syrorix.helserespons.android.prefs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.activity.RegistrationNameActivity;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.model.Person;

public class NamePreference extends DialogPreference {

    /**
     * Both fields are found in onBindDialogView and read by the positive-button listener, so they
     * hold the views of the dialog currently shown.
     */
    private EditText firstNameView;
    private EditText lastNameView;

    public NamePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.name_edit_dialog);
    }

    @Override
    public CharSequence getSummary() {
        Person person = HelseresponsDB.getInstance(getContext()).person().getDefault();
        // Joins first and last name with one space, e.g. "Anna" and "Berg" give "Anna Berg".
        return person != null ? person.getFirstName() + " " + person.getLastName() : getContext().getString(R.string.not_set);
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        firstNameView = (EditText) view.findViewById(R.id.first_name);
        lastNameView = (EditText) view.findViewById(R.id.last_name);
        Person person = HelseresponsDB.getInstance(getContext()).person().getDefault();
        firstNameView.setText(person != null ? person.getFirstName() : "");
        lastNameView.setText(person != null ? person.getLastName() : "");
    }

    @Override
    protected void showDialog(Bundle state) {
        super.showDialog(state);

        final AlertDialog dialog = (AlertDialog)getDialog();
        // Set after super.showDialog because the button exists only once the dialog is shown;
        // replacing its listener stops the automatic dismiss, so invalid input keeps the dialog
        // open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            if (RegistrationNameActivity.validateNameFields(getContext(), firstNameView, lastNameView)) {
                Person person = HelseresponsDB.getInstance(getContext()).person().getDefault();
                // With no default person the names are not saved, yet the dialog still closes.
                if (person != null) {
                    person.setFirstName(firstNameView.getText().toString().trim());
                    person.setLastName(lastNameView.getText().toString().trim());
                    HelseresponsDB.getInstance(getContext()).person().update(person);
                    notifyChanged();
                }
                dialog.dismiss();
            }
        });
    }

}
