/*
 * Shows one hour of appointment slots as a two-digit hour label followed by a flow layout holding
 * one SlotView per slot. bind rebuilds the row from a SlotHour, and each slot's click is forwarded
 * with that slot to the listener given to setSlotListener.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import no.syrorix.helserespons.android.adapter.ViewWrapper;
import no.syrorix.helserespons.android.model.AppointmentSlot;
import no.syrorix.helserespons.android.model.SlotHour;

import org.apmem.tools.layouts.FlowLayout;

public class SlotHourView
        extends RelativeLayout
        implements ViewWrapper.Binder<SlotHour>
{
    protected TextView labelView;

    protected FlowLayout slotsLayout;

    private OnSlotClickListener listener;

    public SlotHourView(Context context) {
        super(context);
    }

    public SlotHourView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlotHourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(SlotHour data) {
        String label = String.valueOf(data.getHour());
        // Pads the hour to two digits: hour 9 becomes "09", while 14 stays "14".
        if (data.getHour()<10){
            label = "0" + label;
        }
        labelView.setText(label);

        // Clearing first lets the same row be bound to another hour without keeping the previous
        // hour's slots.
        slotsLayout.removeAllViews();
        for (AppointmentSlot slot : data.getSlots()) {
            SlotView slotView = SlotView_.build(getContext());
            slotView.bind(slot);
            // The listener field is read when the click happens, so a listener set after bind
            // still receives clicks.
            slotView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSlotClick(slot);
                }
            });
            slotsLayout.addView(slotView);
        }

    }

    public void setSlotListener(OnSlotClickListener listener) {
        this.listener = listener;
    }

    public interface OnSlotClickListener {
        void onSlotClick(AppointmentSlot slot);
    }

}
