/*
 * Lists the appointments of a response in a vertical RecyclerView and hides itself when there is
 * nothing to show. MyAppointmentsView_ supplies the adapter in its constructor, assigns
 * appointmentList after inflation and then calls init, which connects the list, the adapter and
 * the click handling. bind replaces the list's contents with the appointments from every response
 * it is given. A click on a row is passed to whichever OnAppointmentClickListener is set when the
 * click happens.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import no.syrorix.helserespons.android.adapter.AppointmentAdapter;
import no.syrorix.helserespons.android.api.envelope.AppointmentListResponse;
import no.syrorix.helserespons.android.model.AppointmentItem;

public class MyAppointmentsView extends RelativeLayout {

    protected RecyclerView appointmentList;

    /**
     * Set by the subclass before inflation, so it already exists when init attaches it to the
     * list.
     */
    protected AppointmentAdapter adapter;

    private OnAppointmentClickListener listener;

    public MyAppointmentsView(Context context) {
        this(context, null, 0);
    }

    public MyAppointmentsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Starts hidden; bind makes the view visible only once it has at least one appointment.
     */
    public MyAppointmentsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
    }

    /**
     * Requires appointmentList and adapter to be set first.
     */
    protected void init() {
        appointmentList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Turns off the list's own nested scrolling so that an enclosing scrolling parent handles
        // the scroll.
        appointmentList.setNestedScrollingEnabled(false);
        appointmentList.setAdapter(adapter);
        // The listener field is read at click time, so setOnAppointmentClickListener can be called
        // before or after init.
        adapter.setOnItemClickListener((position, view, item) -> {
            if (listener != null) {
                listener.onAppointmentClick(item, view);
            }
        });
    }

    /**
     * Flattens all responses into one list after clearing the old rows. For example, responses
     * holding 2 and 0 appointments give 2 rows and a visible view, while an empty argument gives
     * no rows and GONE.
     */
    public void bind(List<AppointmentListResponse> appointmentLists) {
        adapter.clear();
        for (AppointmentListResponse l : appointmentLists) {
            adapter.addAll(l.getAppointments());
        }
        setVisibility(adapter.getItemCount() > 0 ? VISIBLE : GONE);
    }

    public void setOnAppointmentClickListener(OnAppointmentClickListener listener) {
        this.listener = listener;
    }

    public interface OnAppointmentClickListener {
        void onAppointmentClick(AppointmentItem item, View view);
    }
}
