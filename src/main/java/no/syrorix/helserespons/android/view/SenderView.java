/*
 * Lets the user pick a sender Person from a spinner and shows that person's birth date and SSN in
 * text fields. The child views are assigned by SenderView_ before init runs. init fills the
 * spinner from HelseresponsDB, putting the default person first, the other persons next and an
 * "add" entry last. Picking the last entry asks the listener to add a sender, and any other pick
 * is passed to bind, which selects the person and copies its data into the fields. getSender,
 * getSelectedPerson and getSSN read that state back.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import java.text.SimpleDateFormat;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.adapter.SpinnerAdapter;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.model.Person;

public class SenderView
        extends RelativeLayout
{

    protected Spinner senderSpinner;

    protected EditText birthDateView;

    protected EditText ssnView;

    protected ViewGroup ssnWrapper;

    private SpinnerAdapter<Person> senderAdapter;

    private OnSenderAddListener listener;

    public SenderView(Context context) {
        super(context);
    }

    public SenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init() {
        senderAdapter = new SpinnerAdapter<Person>(getContext());
        senderSpinner.setAdapter(senderAdapter);

        // isInEditMode is true in layout previews, where the database is not read and the spinner
        // stays empty.
        if (!isInEditMode()) {
            // fill the senderSpinner with the stored persons, default first, "add" entry last
            Person defaultPerson = HelseresponsDB.getInstance(getContext()).person().getDefault();
            if (defaultPerson != null) {
                senderAdapter.add(defaultPerson);
            }
            for (Person p : HelseresponsDB.getInstance(getContext()).person().getAllExceptDefault()) {
                senderAdapter.add(p);
            }
            // This placeholder has only a name, and its position, count minus one, is what the
            // selection listener treats as the add action and bind's id search leaves out.
            senderAdapter.add(new Person(getContext().getString(R.string.add), null, null));

            if (defaultPerson != null) bind(defaultPerson);
        }

        senderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, picking the add entry falls through to bind, which shows
                // the placeholder like any other person.
                if (position == senderAdapter.getCount() - 1 && listener != null) {
                    listener.onSenderAdd();
                } else {
                    bind(senderAdapter.getItem(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Returns the item at the selected position, which is the add placeholder when that entry is
     * selected.
     */
    protected Person getSender() {
        return senderAdapter.getItem(senderSpinner.getSelectedItemPosition());
    }

    public void setListener(OnSenderAddListener listener) {
        this.listener = listener;
    }

    public void bind(Person p) {
        int position = senderAdapter.getPosition(p);
        // Person has no equality, so a fresh instance (a person just added) is found by its id.
        for (int i = 0; position == -1 && i < senderAdapter.getCount() - 1; i++)
            if (senderAdapter.getItem(i).getId() == p.getId()) position = i;
        // position is still -1 here when p matches no entry, either as the same instance or by id.
        senderSpinner.setSelection(position);
        // The date is written as six digits, day, month and year, so 5 March 1990 shows as 050390;
        // a missing birth date leaves the field empty.
        birthDateView.setText(p.getBirthDate() == null ? "" : new SimpleDateFormat("ddMMyy").format(p.getBirthDate()));
        ssnView.setText(p.getSsn());
    }

    /**
     * Same lookup as getSender, so it can also return the add placeholder.
     */
    public Person getSelectedPerson() {
        return senderAdapter.getItem(senderSpinner.getSelectedItemPosition());
    }

    public String getSSN() {
        // Trimmed so spaces around the typed number are not passed on.
        return ssnView.getText().toString().trim();
    }

    public void setSSNError(String error) {
        ssnView.setError(error);
    }

    public void setSSNVisible(boolean visible) {
        // GONE takes the wrapper out of the layout instead of leaving an empty gap.
        ssnWrapper.setVisibility(visible ? VISIBLE : GONE);
    }

    public interface OnSenderAddListener {
        void onSenderAdd();
    }

}
