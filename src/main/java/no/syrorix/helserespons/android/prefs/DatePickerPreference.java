/*
 * Shows and edits the default person's birth date as a dialog preference. onBindView reads the
 * date from the database to build the summary, onCreateDialogView builds a picker preset to that
 * date, and onDialogClosed writes the picked date back, inserting a default person first if none
 * exists. It then calls notifyChanged so the summary is bound again with the new date.
 */
package no.syrorix.helserespons.android.prefs;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.model.Person;
import no.syrorix.helserespons.android.util.DatePickerIssueUtil;
import no.syrorix.helserespons.android.view.DatePicker;

/**
 * The preference for date of birth selector.
 */
public class DatePickerPreference extends DialogPreference {

    /**
     * Set in onCreateDialogView and read in onDialogClosed, so the dialog view must have been
     * created before the dialog closes.
     */
    DatePicker datePicker;

    public DatePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBindView(View view) {
        Person person = HelseresponsDB.getInstance(getContext()).person().getDefault();
        if (person != null) {
            // The birth date goes straight to format in MEDIUM style for the device locale, so a
            // stored default person needs a birth date here.
            String dateFormatted = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(person.getBirthDate());
            setSummary(dateFormatted);
        } else {
            setSummary(R.string.not_set);
        }
        // The summary is set before super binds the view, so the bound summary text is already the
        // current one.
        super.onBindView(view);
    }

    @Override
    protected View onCreateDialogView() {
        datePicker = new DatePicker(new ContextThemeWrapper(getContext(), R.style.ThemeOverlay));

        // On devices DatePickerIssueUtil flags, the themed picker just built is replaced by the
        // spinner picker it returns.
        if (DatePickerIssueUtil.isBrokenSamsungDevice()) {
            datePicker = DatePickerIssueUtil.changeToSpinner(getContext());
        }
        datePicker.setCalendarViewShown(false);

        Calendar c = new GregorianCalendar();
        Person person = HelseresponsDB.getInstance(getContext()).person().getDefault();
        if (person != null) {
            c.setTime(person.getBirthDate());
            // Calendar.MONTH is zero-based, which is what updateDate takes, e.g. a March birth
            // date passes month 2.
            datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }
        return datePicker;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            // Focus is cleared first so a value still being edited in the picker is taken before
            // year, month and day are read.
            datePicker.clearFocus();
            Person person = HelseresponsDB.getInstance(getContext()).person().getDefault();
            // Builds the chosen date at midnight in the default time zone from the picker's year,
            // zero-based month and day.
            Calendar c = new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            // A default person is inserted first when none exists, with the chosen date, so that
            // the update below has a row to write to.
            if (person == null) {
                person = new Person();
                person.setIsDefault(true);
                person.setBirthDate(c.getTime());
                HelseresponsDB.getInstance(getContext()).person().insert(person);
            }
            person.setBirthDate(c.getTime());

            HelseresponsDB.getInstance(getContext()).person().update(person);
            notifyChanged();
        }
        super.onDialogClosed(positiveResult);
    }

}
