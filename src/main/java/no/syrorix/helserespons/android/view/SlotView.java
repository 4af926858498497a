/*
 * Displays one appointment slot as its start time in 24-hour HH:mm form, with background and text
 * colour chosen by whether the slot is available.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.model.AppointmentSlot;

public class SlotView
        extends RelativeLayout 
{

    protected TextView slotView;

    /**
     * Each view keeps its own formatter, so a start at 14:30 shows as "14:30" and at five past
     * eight as "08:05".
     */
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

    public SlotView(Context context) {
        super(context);
    }

    public SlotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(AppointmentSlot slot) {
        slotView.setText(sdf.format(slot.getStartTime()));
        // Background and text colour use the same availability test, so the two always match the
        // same state.
        slotView.setBackgroundResource(slot.isAvailable() ? R.drawable.slot_background_available : R.drawable.slot_background_unavailable);
        slotView.setTextColor(ContextCompat.getColor(getContext(), slot.isAvailable() ? R.color.day_open_text_color : R.color.day_busy_text_color));
    }

}
