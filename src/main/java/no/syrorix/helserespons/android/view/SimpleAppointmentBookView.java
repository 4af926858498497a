/*
 * Shows a spinner of appointment books for a medical centre, with a progress bar while books load
 * and an empty view when there are none. Callers bracket a load with onLoadStart and onLoadEnd and
 * hand the result to setAppointmentBooks, which places a "select doctor" prompt entry at position
 * 0 ahead of any non-empty list. The selection listener reports position 0, or no selection, as a
 * null book. bind shows or hides the whole selector depending on whether a centre is given, and
 * selects the entry that matches the chosen book.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.adapter.SpinnerAdapter;
import no.syrorix.helserespons.android.model.AppointmentBook;
import no.syrorix.helserespons.android.model.MedicalCentre;

public class SimpleAppointmentBookView
        extends RelativeLayout
{

    protected ProgressBar appointmentProgressBar;
    protected Spinner appointmentSpinner;
    protected ViewGroup appointmentBookWrapper;
    protected TextView emptyView;
    private SpinnerAdapter<AppointmentBook> appointmentBookAdapter;
    private AppointmentBookListener listener;

    public SimpleAppointmentBookView(Context context) {
        super(context);
    }

    public SimpleAppointmentBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleAppointmentBookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void init() {
        appointmentBookAdapter = new SpinnerAdapter<>(getContext());
        appointmentSpinner.setAdapter(appointmentBookAdapter);
        // The spinner shows emptyView in its place whenever the adapter holds no entries.
        appointmentSpinner.setEmptyView(emptyView);

        appointmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Whenever books are listed, position 0 holds the prompt entry, so choosing it
                    // reports no book instead of the placeholder.
                    if (position == 0) {
                        listener.onAppointmentBookSelected(null);
                    } else {
                        listener.onAppointmentBookSelected(appointmentBookAdapter.getItem(position));
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                if (listener != null) {
                    listener.onAppointmentBookSelected(null);
                }
            }
        });

        // The bar only signals activity and never shows an amount, since loading here has no
        // measured progress.
        appointmentProgressBar.setIndeterminate(true);
    }

    public void bind(MedicalCentre medicalCentre, AppointmentBook selectedBook) {
        appointmentBookWrapper.setVisibility(medicalCentre != null ? VISIBLE : GONE);
        // Every entry, including the prompt, is compared with equals, and each match is selected
        // in turn, so the last match wins; with no match the current selection is left unchanged.
        for (int i = 0; i < appointmentBookAdapter.getCount(); i++) {
            if (appointmentBookAdapter.getItem(i).equals(selectedBook)) {
                appointmentSpinner.setSelection(i);
            }
        }
    }

    public void onLoadStart() {
        appointmentSpinner.setVisibility(View.GONE);
        appointmentProgressBar.setVisibility(View.VISIBLE);
        // Clearing here drops books from an earlier load while the new one runs, and the empty
        // view is hidden so an empty adapter does not read as "no books" during loading.
        appointmentBookAdapter.clear();
        emptyView.setVisibility(View.GONE);
    }

    public void onLoadEnd() {
        appointmentSpinner.setVisibility(View.VISIBLE);
        appointmentProgressBar.setVisibility(View.GONE);
    }

    public void setListener(AppointmentBookListener listener) {
        this.listener = listener;
    }

    public void setAppointmentBooks(List<AppointmentBook> appointmentBooks) {
        appointmentBookAdapter.clear();
        // For example, three books give four entries, with the prompt at 0 and the books at 1 to
        // 3; an empty list gives no entries at all, so the empty view can appear and no prompt is
        // shown.
        if (appointmentBooks.size() > 0) {
            appointmentBookAdapter.add(new AppointmentBook(getContext().getString(R.string.select_doctor)));
        }
        appointmentBookAdapter.addAll(appointmentBooks);
    }

    public interface AppointmentBookListener {
        void onAppointmentBookSelected(AppointmentBook book);
    }
}
