/*
 * Pairs an hour with its appointment slots; both are fixed at construction, and the list is kept
 * as passed in, not copied.
 */
package no.syrorix.helserespons.android.model;

import java.util.List;

public class SlotHour {
    private final int hour;
    private final List<AppointmentSlot> slots;

    public SlotHour(int hour, List<AppointmentSlot> slots) {
        this.hour = hour;
        this.slots = slots;
    }

    public int getHour() {
        return hour;
    }

    public List<AppointmentSlot> getSlots() {
        return slots;
    }
}
