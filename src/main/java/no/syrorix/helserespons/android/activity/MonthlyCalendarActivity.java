/*
 * Shows one month of an appointment book as a calendar grid, colours each day by whether an
 * available slot starts on it, and passes the chosen day's slots on to a daily view. The month
 * shown is the current month shifted by monthDiffNumber. The previous and next menu items change
 * that offset and fetch again. Each fetch asks the API for the month's slots, sorts them and
 * stores them in appointmentSlots, then sets the calendar's range again with a new
 * AvailabilityDecorator. The daily view's result is passed up as this activity's own result. The
 * manual override button returns RESULT_OK with a boolean extra instead.
 */
package no.syrorix.helserespons.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.android.restserviceutils.task.BackgroundLoader;
import no.syrorix.android.restserviceutils.task.BackgroundTask;
import no.syrorix.helserespons.android.HelseresponsApplication;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.api.API;
import no.syrorix.helserespons.android.model.AppointmentBook;
import no.syrorix.helserespons.android.model.AppointmentSlot;
import no.syrorix.helserespons.android.model.MedicalCentre;
import no.syrorix.helserespons.android.view.DayCellView;
import no.syrorix.helserespons.android.view.DayCellView_;

@EActivity
@OptionsMenu(R.menu.monthly_calendar)
public class MonthlyCalendarActivity extends HelseresponsActivity implements CalendarPickerView.OnDateSelectedListener {

    /**
     * Result extra set to true only by onManualOverrideButtonClick, when the user skips slot
     * selection.
     */
    public static final String EXTRA_MANUAL_APPOINTMENT_BOOKING_OVERRIDE = "no.syrorix.helserespons.android.extra.MANUAL_APPOINTMENT_BOOKING_OVERRIDE";

    @ViewById
    protected CalendarPickerView calView;

    @ViewById
    protected ViewGroup calendarWrapper;

    @ViewById
    protected ViewGroup buttonWrapper;

    @ViewById
    protected ProgressOverlayView progressOverlay;

    @Bean
    protected API api;

    @Extra
    protected MedicalCentre medicalCentre;

    @Extra
    protected AppointmentBook appointmentBook;

    /**
     * Request code for the daily view. onSlotSelectedResult handles its result.
     */
    public static final int REQUEST_SELECT_SLOT = 1;

    /**
     * Null until a load succeeds, and replaced by each successful load. onDateSelected and
     * AvailabilityDecorator both accept null.
     */
    private List<AppointmentSlot> appointmentSlots;

    /**
     * Offset in months from the current month, negative for past months. Both range builders add
     * it, so start and end always move together.
     */
    protected int monthDiffNumber = 0;

    @AfterViews
    protected void init() {

        // Without a book there is no title and no API key to query, so the screen alerts and
        // closes before touching any view.
        if (appointmentBook == null) {
            HelseresponsApplication.alert(this, "Appointment book can not be null");
            finish();
            return;
        }

        getSupportActionBar().setTitle(appointmentBook.getName());

        // The manual override button row is shown only when the centre allows manual booking
        // override.
        buttonWrapper.setVisibility(medicalCentre.hasAppointmentBookingManualOverride() ? View.VISIBLE : View.GONE);

        calView.init(getStartCalendar().getTime(), getEndCalendar().getTime());
        calView.setOnDateSelectedListener(this);
        // An empty decorator makes every current-month day draw as busy until the slots arrive.
        calView.setDecorators(Collections.singletonList(new AvailabilityDecorator(new ArrayList<AppointmentSlot>())));
        // Replaces each cell's default look with a DayCellView and points the cell's day label at
        // its text view, so the decorator's colours and alpha reach the visible number.
        calView.setCustomDayView(view -> {
            view.setBackground(null);
            DayCellView dayCellView = DayCellView_.build(this);
            view.addView(dayCellView);
            view.setDayOfMonthTextView(dayCellView.getTextView());
        });

        fetchAppointmentSlots();
    }

    /**
     * Midnight on the 1st of the current month, then shifted. For example, on 15 March with offset
     * -1 this gives 1 February 00:00. Day 1 is set before the month is added, so adding months
     * never meets a day the target month lacks.
     */
    private Calendar getStartCalendar() {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        start.add(Calendar.MONTH, monthDiffNumber);
        return start;
    }

    /**
     * Midnight on the 1st of the month after the shown one. For example, on 15 March the maximum
     * is 31, so day 32 becomes 1 April, and offset 1 gives 1 May.
     */
    private Calendar getEndCalendar() {
        Calendar end = Calendar.getInstance();
        // One past the last day rolls over to the first day of the following month
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH) + 1);
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        end.add(Calendar.MONTH, monthDiffNumber);
        return end;
    }

    protected void fetchAppointmentSlots() {
        new BackgroundLoader<List<AppointmentSlot>>(this, new BackgroundTask<List<AppointmentSlot>>() {

            // Formats the date part only. The query appends its own times of day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            @Override
            public void onLoadStart() {
                progressOverlay.show();
            }

            @Override
            public List<AppointmentSlot> onLoadExecute() throws Exception {
                // Queries from start-date 00:00 to end-date 23:59. For March this runs from 1
                // March 00:00 to 1 April 23:59, because the end is already the next month's first
                // day.
                List<AppointmentSlot> slotList = api.call(service -> {
                    return service.getAppointmentSlots(appointmentBook.getCodeWordId(),
                            appointmentBook.getExternalId(),
                            sdf.format(getStartCalendar().getTime()) + " 00:00",
                            sdf.format(getEndCalendar().getTime()) + " 23:59"
                    );
                });

                // Ascending start times make each day's list in onDateSelected come out in time
                // order.
                Collections.sort(slotList, (slot, otherSlot) -> slot.getStartTime().compareTo(otherSlot.getStartTime()));
                return slotList;
            }

            @Override
            public void onLoadSuccess(List<AppointmentSlot> data) {
                appointmentSlots = data == null ? new ArrayList<>() : data;
            }

            @Override
            public void onLoadError(Context context, Exception exception) {
                // No alert once the activity is closing, because there is no window left to show
                // it in.
                if (!isFinishing())
                    HelseresponsApplication.alert(context, exception.getMessage());
            }

            @Override
            public void onLoadEnd(Context context) {
                // Sets the range again from the current monthDiffNumber, so a month change appears
                // only after its data load, and builds the decorator from whatever
                // appointmentSlots holds now.
                calView.init(getStartCalendar().getTime(), getEndCalendar().getTime());

                calView.setDecorators(Collections.singletonList(new AvailabilityDecorator(appointmentSlots)));
                progressOverlay.hide();
                calendarWrapper.setVisibility(View.VISIBLE);
            }
        }).start();
    }

    @Override
    public void onDateSelected(Date date) {
        // Picks every slot that falls on the tapped day, keeping the sorted order, and opens the
        // daily view for a result. A tap before any load sends an empty list.
        ArrayList<AppointmentSlot> selectedSlots = new ArrayList<>();

        if (appointmentSlots != null) {
            for (AppointmentSlot slot : appointmentSlots) {
                if (slot.isSameDay(date)) {
                    selectedSlots.add(slot);
                }
            }
        }

        DailyCalendarActivity_.intent(this)
                .selectedDate(date)
                .medicalCentre(medicalCentre)
                .appointmentBook(appointmentBook)
                .appointmentSlots(selectedSlots)
                .startForResult(REQUEST_SELECT_SLOT);
    }

    @OnActivityResult(REQUEST_SELECT_SLOT)
    protected void onSlotSelectedResult(int resultCode, Intent data) {
        // Any result is forwarded. Only RESULT_OK closes this screen, so a cancel returns the user
        // to the month view.
        setResult(resultCode, data);
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onDateUnselected(Date date) {
    }

    /**
     * Turns slots into a list of "yyyy-MM-dd" keys for the available slots' start days. decorate
     * then matches each cell's date as a string, which ignores time of day. Several slots on one
     * day give duplicate keys, and these are harmless for contains.
     */
    class AvailabilityDecorator implements CalendarCellDecorator {

        private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        private List<String> availableDates = new ArrayList<>();

        public AvailabilityDecorator(List<AppointmentSlot> appointmentSlots) {
            if (appointmentSlots != null) {
                for (AppointmentSlot slot : appointmentSlots) {
                    if (slot.isAvailable())
                        availableDates.add(sdf.format(slot.getStartTime()));
                }
            }
        }

        @Override
        public void decorate(CalendarCellView cellView, Date date) {
            // Compares date strings only, so any time on today's date counts as today.
            boolean isToday = sdf.format(Calendar.getInstance().getTime()).equals(sdf.format(date));

            // Cells from neighbouring months get the out-of-month background, and their number is
            // hidden by a text colour with zero alpha.
            if (!cellView.isCurrentMonth()) {
                cellView.setBackground(ContextCompat.getDrawable(MonthlyCalendarActivity.this, R.drawable.day_not_current_month));
                cellView.getDayOfMonthTextView().setTextColor(Color.parseColor("#00ffffff"));
            } else {
                // The background is chosen by two flags, today or not and open or busy, which
                // gives four drawables.
                boolean isAvailable = availableDates.contains(sdf.format(date));
                cellView.setBackground(ContextCompat.getDrawable(
                        MonthlyCalendarActivity.this,
                        isToday ? (isAvailable ? R.drawable.day_open_today : R.drawable.day_busy_today)
                                : (isAvailable ? R.drawable.day_open : R.drawable.day_busy)
                ));
                cellView.getDayOfMonthTextView().setTextColor(ContextCompat.getColor(
                        MonthlyCalendarActivity.this,
                        isAvailable ? R.color.day_open_text_color : R.color.day_busy_text_color)
                );

                // Dims past days to 30%. Today's cell date is at or before now, so it would also
                // be dimmed, and the isToday block below restores full opacity.
                cellView.setAlpha(date.before(Calendar.getInstance().getTime()) ? 0.3f : 1.0f);
                cellView.getDayOfMonthTextView().setAlpha(date.before(Calendar.getInstance().getTime()) ? 0.3f : 1.0f);

                if (isToday) {
                    cellView.setAlpha(1.0f);
                    cellView.getDayOfMonthTextView().setAlpha(1.0f);
                }
            }
        }
    }


    /**
     * Moves one month back. The calendar range only changes when the reload ends in onLoadEnd.
     */
    @OptionsItem(R.id.menu_previous_month)
    protected void onPreviousMonthButtonClick() {
        monthDiffNumber--;
        fetchAppointmentSlots();
    }

    @OptionsItem(R.id.menu_next_month)
    protected void onNextMonthButtonClick() {
        monthDiffNumber++;
        fetchAppointmentSlots();
    }

    /**
     * Skips slot selection and returns RESULT_OK with the override flag, so the caller can tell
     * this apart from a slot result.
     */
    @Click
    protected void onManualOverrideButtonClick() {
        Intent data = new Intent();
        data.putExtra(EXTRA_MANUAL_APPOINTMENT_BOOKING_OVERRIDE, true);
        setResult(RESULT_OK, data);
        finish();
    }
}
