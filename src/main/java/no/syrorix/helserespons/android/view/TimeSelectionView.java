/*
 * Lets the user choose how an appointment time is picked: either from an appointment book chosen
 * in a spinner, or by a form. It also shows the selected slot's start time. Setup must happen in
 * order: the view fields are assigned, init creates the adapter and spinner listener, and only
 * then may setAppointmentBooks, bind or the loading methods be called. User actions go out through
 * the optional TimeSelectionListener. Spinner changes report a book, or null for the placeholder.
 * Radio clicks report a TimeFeature, and the date button reports a calendar request.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.adapter.SpinnerAdapter;
import no.syrorix.helserespons.android.model.AppointmentBook;
import no.syrorix.helserespons.android.model.AppointmentSlot;
import no.syrorix.helserespons.android.model.MedicalCentre;

public class TimeSelectionView extends RelativeLayout {
    
    /**
     * The selected way of choosing a time. bind and the radio buttons rely on it, and bind
     * requires it to be non-null.
     */
    public enum TimeFeature {
        APPOINTMENT_BOOK, APPOINTMENT_FORM, NONE
    }

    @SuppressWarnings("unused")
    protected Spinner appointmentSpinner;

    @SuppressWarnings("unused")
    protected ProgressBar appointmentProgressBar;

    @SuppressWarnings("unused")
    protected ViewGroup featureSelectionWrapper;

    @SuppressWarnings("unused")
    protected ViewGroup appointmentBookWrapper;

    @SuppressWarnings("unused")
    protected RadioButton appointmentBookRadioButton;

    @SuppressWarnings("unused")
    protected RadioButton appointmentFormRadioButton;

    @SuppressWarnings("unused")
    protected TextView selectedDateView;

    @SuppressWarnings("unused")
    protected View whenSelectionButton;

    @SuppressWarnings("unused")
    protected TextView emptyView;

    private SpinnerAdapter<AppointmentBook> appointmentBookAdapter;
    /**
     * Formats start times as day, abbreviated month, year and 24-hour time, using the default
     * locale.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat ("d. MMM yyyy, HH:mm");

    private TimeSelectionListener listener;

    public interface TimeSelectionListener {

        void onAppointmentBookSelected (AppointmentBook appointmentBook);
        void onTimeSelectionChanged (TimeFeature timeFeature);
        void onCalendarButtonClick ();
    }

    public TimeSelectionView (Context context, AttributeSet attrs, int defStyle) {
        super (context, attrs, defStyle);
    }

    public TimeSelectionView (Context context, AttributeSet attrs) {
        super (context, attrs);
    }

    public TimeSelectionView (Context context) {
        super (context);
    }

    /**
     * The list must not be null. A placeholder "select doctor" book goes to index 0 only when
     * there is at least one real book, so 3 books give 4 items and an empty list gives 0.
     */
    public void setAppointmentBooks (final List<AppointmentBook> appointmentBooks) {
        appointmentBookAdapter.clear();
        if (appointmentBooks.size() > 0) {
            appointmentBookAdapter.add(new AppointmentBook(getContext().getString(R.string.select_doctor)));
        }
        appointmentBookAdapter.addAll(appointmentBooks);
    }

    /**
     * This runs once the view fields are set, because it uses the spinner, empty view and progress
     * bar. The adapter created here is what every other method reads.
     */
    protected void init () {
        appointmentBookAdapter = new SpinnerAdapter<AppointmentBook>(getContext());
        appointmentSpinner.setAdapter(appointmentBookAdapter);
        appointmentSpinner.setEmptyView(emptyView);
        appointmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected (AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Index 0 is the placeholder, so selecting it is reported the same way as
                    // having no selection, as null.
                    if (position == 0) { //Include "Select"
                        listener.onAppointmentBookSelected(null);
                    } else {
                        listener.onAppointmentBookSelected(appointmentBookAdapter.getItem(position));
                    }

                }
            }

            @Override
            public void onNothingSelected (AdapterView<?> parent) {
                if (listener != null) {
                    listener.onAppointmentBookSelected(null);
                }
            }
        });
        appointmentProgressBar.setIndeterminate(true);
    }

    /**
     * The view is visible when either section is visible. The radio buttons mirror timeFeature,
     * and the spinner is moved to the item equal to appointmentBook.
     */
    public void bind (MedicalCentre medicalCentre, AppointmentSlot appointmentSlot, TimeFeature timeFeature, AppointmentBook appointmentBook, boolean isAppointmentOverride) {
        // The feature choice is shown when the centre supports both appointments and booking, or
        // when isAppointmentOverride forces it, even with a null centre.
        featureSelectionWrapper.setVisibility((medicalCentre != null && medicalCentre.hasAppointment() && medicalCentre.hasAppointmentBooking())
                || isAppointmentOverride ? VISIBLE : GONE);
        appointmentBookWrapper.setVisibility(medicalCentre != null && TimeFeature.APPOINTMENT_BOOK.equals(timeFeature) ? VISIBLE : GONE);
        setVisibility(featureSelectionWrapper.getVisibility() == VISIBLE || appointmentBookWrapper.getVisibility() == VISIBLE ? VISIBLE : GONE);
        appointmentBookRadioButton.setChecked(timeFeature.equals(TimeFeature.APPOINTMENT_BOOK));
        appointmentFormRadioButton.setChecked(timeFeature.equals(TimeFeature.APPOINTMENT_FORM));
        selectedDateView.setText(appointmentSlot == null ? "" : sdf.format(appointmentSlot.getStartTime()));
        // The date button needs a real book chosen and at least one real book loaded. A count of 1
        // would mean only the placeholder.
        whenSelectionButton.setEnabled(appointmentBookAdapter.getCount() > 1 && appointmentBook != null);
        appointmentSpinner.setVisibility(appointmentBookAdapter.getCount() != 0 ? VISIBLE : GONE);
        // Matching uses AppointmentBook.equals. A null appointmentBook matches nothing and leaves
        // the selection unchanged, and if several items match, the last one is selected.
        for (int i = 0; i < appointmentBookAdapter.getCount (); i++) {
            if (appointmentBookAdapter.getItem (i).equals (appointmentBook)) {
                appointmentSpinner.setSelection (i);
            }
        }
    }

    protected void onAppointmentFormClick () {
        if (listener != null) {
            listener.onTimeSelectionChanged(TimeFeature.APPOINTMENT_FORM);
        }
    }

    protected void onAppointmentBookClick () {
        if (listener != null) {
            listener.onTimeSelectionChanged(TimeFeature.APPOINTMENT_BOOK);
        }
    }

    protected void onCalendarButtonClick () {
        if (listener != null) {
            listener.onCalendarButtonClick();
        }
    }

    /**
     * Clears the old books and shows the progress bar in place of the spinner until onLoadEnd.
     */
    public void onLoadStart () {
        appointmentSpinner.setVisibility(GONE);
        appointmentProgressBar.setVisibility(VISIBLE);
        appointmentBookAdapter.clear();
        emptyView.setVisibility(GONE);
    }

    /**
     * Only swaps the spinner and progress bar back. The new items still have to come from
     * setAppointmentBooks.
     */
    public void onLoadEnd () {
        appointmentSpinner.setVisibility(VISIBLE);
        appointmentProgressBar.setVisibility(GONE);
    }

    public void setListener (TimeSelectionListener listener) {
        this.listener = listener;
    }
}
