/*
 * Groups available appointment slots by the hour of day they start and shows one SlotHourView per
 * hour in a RecyclerView, passing slot taps on to a single listener. init rebuilds the rows from a
 * slot list, and context must be set before any view is created.
 */
package no.syrorix.helserespons.android.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Calendar;
import java.util.List;

import no.syrorix.helserespons.android.model.AppointmentSlot;
import no.syrorix.helserespons.android.model.SlotHour;
import no.syrorix.helserespons.android.view.SlotHourView;
import no.syrorix.helserespons.android.view.SlotHourView_;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class SlotHourAdapter extends RecyclerViewAdapterBase<SlotHour, SlotHourView> {

    Context context;

    private SlotHourView.OnSlotClickListener slotListener;

    @Override
    protected SlotHourView onCreateItemView(ViewGroup parent, int viewType) {
        return SlotHourView_.build(context);
    }

    @Override
    public void onBindViewHolder(final ViewWrapper<SlotHour, SlotHourView> holder, final int position) {
        SlotHourView view = holder.getView();
        view.bind(filteredItems.get(position));
        // A new relay is set on each bind, so recycled views report to the current slotListener;
        // taps before setSlotListener are dropped.
        view.setSlotListener(slot -> {
            if (slotListener != null) {
                slotListener.onSlotClick(slot);
            }
        });
    }

    /**
     * Hours are taken in the default time zone and keep first-seen order because
     * LinkedMultiValueMap keeps insertion order. Slots at 10:15, 09:00 and 10:45 give a row for
     * hour 10 with two slots, then a row for hour 9.
     */
    public void init(List<AppointmentSlot> availableAppointmentSlots) {
        clear();

        Calendar cal = Calendar.getInstance();
        MultiValueMap<Integer, AppointmentSlot> slotsPerHour = new LinkedMultiValueMap<>();

        for (AppointmentSlot appointmentSlot : availableAppointmentSlots) {
            cal.setTime(appointmentSlot.getStartTime());
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            slotsPerHour.add(hour, appointmentSlot);
        }

        for (int slotHour : slotsPerHour.keySet()) {
            add(new SlotHour(slotHour, slotsPerHour.get(slotHour)));
        }
    }

    public void setSlotListener(SlotHourView.OnSlotClickListener listener) {
        this.slotListener = listener;
    }
}
