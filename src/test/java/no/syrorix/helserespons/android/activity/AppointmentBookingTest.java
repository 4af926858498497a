package no.syrorix.helserespons.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.timessquare.CalendarCellView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Predicate;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.TestSupport;
import no.syrorix.helserespons.android.api.API_;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.model.AppointmentSlot;
import no.syrorix.helserespons.android.model.MedicalCentre;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;
import no.syrorix.helserespons.android.view.SlotView_;
import no.syrorix.helserespons.stub.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Every test starts from setUp's fresh app with a registered user. Centres are inserted by id and
 * code only, when each test opens its form.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentBookingTest {
	/**
	 * The key under which the daily screen returns the picked slot. chooseFreeSlot reads it from
	 * that screen's result intent.
	 */
	private static final String SLOT_EXTRA = "no.syrorix.helserespons.android.extra.APPOINTMENT_SLOT";
	private Application app;

	@Before
	public void setUp() {
		// Must run first. It clears the tables and sets the prefs, so calling registerUser before
		// it would wipe the user again.
		app = TestSupport.app();
		TestSupport.registerUser(app);
	}

	@Test
	public void slotBookedThroughTheCalendarIsTakenOnTheServer() throws Exception {
		ActivityController<AppointmentBookActivity_> form = openForm(101, "SENTRUM");
		AppointmentSlot picked = chooseFreeSlot(form);
		// Both sides format the slot's start with the default locale, so the check holds whatever
		// locale the run uses.
		assertEquals(new SimpleDateFormat("d. MMM yyyy, HH:mm").format(picked.getStartTime()),
				text(form.get(), R.id.selected_date_view));
		Activity confirmation = confirm(form, "Booked in test");
		assertEquals("Dr. Kari Hansen", text(confirmation, R.id.appointment_book));
		send(confirmation);

		String date = new SimpleDateFormat("yyyy-MM-dd").format(picked.getStartTime());
		List<AppointmentSlot> onServer = API_.getInstance_(app, null).call(s ->
				s.getAppointmentSlots("101", "501", date + " 00:00", date + " 23:59"));
		// get() throws if the picked slot is missing from the server's list, which fails the test.
		AppointmentSlot taken = onServer.stream().filter(s -> s.getSlotId().equals(picked.getSlotId())).findFirst().get();
		assertEquals(AppointmentSlot.SlotStatus.UNAVAILABLE, taken.getStatus());

		// Sent again, the taken slot is refused and the screen stays open with the reason.
		Activity again = Robolectric.buildActivity(AppointmentOrderConfirmationActivity_.class, confirmation.getIntent()).setup().get();
		// getLatestDialog keeps returning the old dialog until a new one shows, so the wait
		// compares against the dialog captured here.
		Dialog before = ShadowDialog.getLatestDialog();
		shadowOf(again).clickMenuItem(R.id.send);
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before);
		assertEquals("SLOT_NOT_AVAILABLE", dialogText());
		// A refused send shows the reason and leaves the confirmation open rather than finishing
		// it.
		assertFalse(again.isFinishing());
	}

	@Test
	public void tsdSlotNotYetOpenSaysSo() {
		ActivityController<AppointmentBookActivity_> form = openForm(101, "SENTRUM");
		chooseBook(form.get(), 1);
		ActivityController<MonthlyCalendarActivity_> month = open(form, MonthlyCalendarActivity_.class);
		// Last month has nothing free.
		switchMonth(month.get(), R.id.menu_previous_month);
		// No day of the previous month has the open text color.
		assertTrue(cells(month.get(), c -> isOpen(month.get(), c.getDayOfMonthTextView())).isEmpty());
		switchMonth(month.get(), R.id.menu_next_month);
		// The seed has a TSD slot at 15:00 two days ahead, open only a day after the server start.
		Calendar tsd = Calendar.getInstance();
		tsd.add(Calendar.DAY_OF_MONTH, 2);
		// If two days ahead falls in the next month (for example the 1st, when today is the 30th
		// of a 31-day month), the calendar steps one more month so the day's cell is shown.
		if (tsd.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
			switchMonth(month.get(), R.id.menu_next_month);
		}
		String day = Integer.toString(tsd.get(Calendar.DAY_OF_MONTH));
		// cells keeps only current-month cells, so the day number is unique among them.
		cells(month.get(), c -> c.getDayOfMonthTextView().getText().toString().equals(day)).get(0).performClick();
		DailyCalendarActivity_ daily = open(month, DailyCalendarActivity_.class).get();
		slots(daily, v -> ((TextView) v.findViewById(R.id.slot)).getText().toString().equals("15:00")).get(0).performClick();
		// The slot that is not yet open is refused with a dialog on the day screen, which stays
		// open.
		assertFalse(daily.isFinishing());
		assertEquals(app.getString(R.string.tsd_message), dialogText());
	}

	@Test
	public void appointmentRequestWithDoctorIsSentAsOrder() throws Exception {
		// Fjordvik has no appointment books: the form asks for a doctor instead of a time.
		ActivityController<AppointmentBookActivity_> form = openForm(102, "FJORDVIK");
		// With no appointment books, the time section is hidden and only the doctor choice is
		// left.
		assertEquals(View.GONE, form.get().findViewById(R.id.time_selection_view).getVisibility());
		((Spinner) form.get().findViewById(R.id.doctor_selector)).setSelection(1);
		Activity confirmation = confirm(form, "Request in test");
		assertEquals("Dr. Nils Vik", text(confirmation, R.id.confirmation_doctor));
		send(confirmation);

		// Order type "2" is the request type here; it is the same value the manual override sends
		// below.
		BackendServer.Order order = lastOrder();
		assertEquals("2", order.fields().get("ordertype"));
		assertEquals("102", order.fields().get("codewordId"));
		assertEquals("Request in test", order.fields().get("comment"));
		assertEquals("Dr. Nils Vik", order.fields().get("doctor"));
		assertTrue(HelseresponsDB.getInstance(app).message().getAll().stream().anyMatch(m -> m.getId() == order.messageId()));
	}

	@Test
	public void manualOverrideOnTheDayScreenSendsARequest() throws Exception {
		// Bakken allows the manual override; its button shows on both calendar screens.
		ActivityController<AppointmentBookActivity_> form = openForm(103, "BAKKEN");
		chooseBook(form.get(), 1);
		ActivityController<MonthlyCalendarActivity_> month = open(form, MonthlyCalendarActivity_.class);
		// The override button's wrapper is already visible on the month screen before any day is
		// picked.
		assertEquals(View.VISIBLE, month.get().findViewById(R.id.button_wrapper).getVisibility());
		cells(month.get(), c -> true).get(0).performClick();
		ActivityController<DailyCalendarActivity_> daily = open(month, DailyCalendarActivity_.class);
		daily.get().findViewById(R.id.button_manual_override).performClick();
		// The day screen finishes straight after the override, and its result passes through the
		// month screen to the form.
		returnResult(month, daily.get());
		returnResult(form, month.get());
		// The override switches the form to request mode. At this centre it also hides the doctor
		// choice.
		assertTrue(((RadioButton) form.get().findViewById(R.id.appointment_form_radio_button)).isChecked());
		assertEquals(View.GONE, form.get().findViewById(R.id.doctor_view).getVisibility());

		Activity confirmation = confirm(form, "Override in test");
		// A request made by override carries no date, so the confirmation hides the date field.
		assertEquals(View.GONE, confirmation.findViewById(R.id.date_field).getVisibility());
		send(confirmation);
		BackendServer.Order order = lastOrder();
		assertEquals("2", order.fields().get("ordertype"));
		assertEquals("Override in test", order.fields().get("comment"));
	}

	@Test
	public void missingFieldsAreRefused() {
		ActivityController<AppointmentBookActivity_> form = openForm(101, "SENTRUM");
		message(form.get(), "Anything");
		// Book mode without a slot.
		assertRefused(form.get(), R.string.appointment_date_not_set);

		// A slot handed back, but the SSN emptied.
		chooseFreeSlot(form);
		((EditText) form.get().findViewById(R.id.ssn)).setText("");
		// The ssn error shows both in the dialog and as the field's own error text.
		assertRefused(form.get(), R.string.ssn_error);
		assertEquals(app.getString(R.string.ssn_error), ((EditText) form.get().findViewById(R.id.ssn)).getError().toString());

		// Request form at a centre with doctors, none chosen.
		ActivityController<AppointmentBookActivity_> request = openForm(102, "FJORDVIK");
		message(request.get(), "Anything");
		// At a centre that has doctors, a request without a chosen doctor is refused.
		assertRefused(request.get(), R.string.doctor_not_set);
	}

	/** The home screen with the centre as default, then its appointment button. */
	private ActivityController<AppointmentBookActivity_> openForm(int centreId, String code) {
		MedicalCentre centre = new MedicalCentre();
		centre.id = centreId;
		centre.code = code;
		// The home screen reads its default centre from this row together with the pref below.
		HelseresponsDB.getInstance(app).medicalCentre().insert(centre);
		// The PIN is due a minute after the last pause; the user has just been in the app.
		new SharedPrefs_(app).edit().defaultMedicalCentre().put(centreId).onPauseTimeStamp().put(System.currentTimeMillis()).apply();
		// setup() runs the activity through create, start and resume, so the button click works at
		// once.
		ActivityController<MainActivity_> main = Robolectric.buildActivity(MainActivity_.class).setup();
		main.get().findViewById(R.id.main_button_appointment_book).performClick();
		ActivityController<AppointmentBookActivity_> form = open(main, AppointmentBookActivity_.class);
		// The form has no overlay, so the wait is on its own progress bar instead.
		TestSupport.waitFor(() -> form.get().findViewById(R.id.appointment_book_progressbar).getVisibility() != View.VISIBLE);
		return form;
	}

	private static void chooseBook(AppointmentBookActivity_ form, int position) {
		Spinner books = form.findViewById(R.id.appointment_book_selector);
		// Waits until the book list has loaded more than position entries, so setSelection has
		// something to select.
		TestSupport.waitFor(() -> books.getCount() > position);
		books.setSelection(position);
		// The date button is only enabled once a book is selected.
		TestSupport.waitFor(() -> form.findViewById(R.id.date_selection_button).isEnabled());
		form.findViewById(R.id.date_selection_button).performClick();
	}

	/**
	 * Book 1, "choose date", next month (it always has free weekdays; weekends are busy), the first
	 * free day and its first free slot; the results go back as Android would hand them.
	 */
	private static AppointmentSlot chooseFreeSlot(ActivityController<AppointmentBookActivity_> form) {
		chooseBook(form.get(), 1);
		ActivityController<MonthlyCalendarActivity_> month = open(form, MonthlyCalendarActivity_.class);
		switchMonth(month.get(), R.id.menu_next_month);
		Calendar next = Calendar.getInstance();
		next.add(Calendar.MONTH, 1);
		for (CalendarCellView cell : cells(month.get(), c -> true)) {
			// Sets the calendar to the cell's day in the next month; for example, cell "6" gives
			// day 6 of that month, whose weekday is then checked.
			next.set(Calendar.DAY_OF_MONTH, Integer.parseInt(cell.getDayOfMonthTextView().getText().toString()));
			int weekday = next.get(Calendar.DAY_OF_WEEK);
			if (weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY) {
				// Weekend days must never have the open text color.
				assertFalse(isOpen(month.get(), cell.getDayOfMonthTextView()));
			}
		}
		// get(0) throws if no day in the month is open, which fails the test.
		cells(month.get(), c -> isOpen(month.get(), c.getDayOfMonthTextView())).get(0).performClick();
		ActivityController<DailyCalendarActivity_> daily = open(month, DailyCalendarActivity_.class);
		// Clicking an open slot finishes the day screen with that slot as its result.
		slots(daily.get(), v -> isOpen(daily.get(), (TextView) v.findViewById(R.id.slot))).get(0).performClick();
		returnResult(month, daily.get());
		returnResult(form, month.get());
		// The same slot reached the form through the month screen's result; it is read here from
		// the day screen that set it.
		return (AppointmentSlot) shadowOf(daily.get()).getResultIntent().getSerializableExtra(SLOT_EXTRA);
	}

	private static void switchMonth(MonthlyCalendarActivity_ month, int menuId) {
		shadowOf(month).clickMenuItem(menuId);
		TestSupport.waitFor(() -> month.findViewById(R.id.progress_overlay).getVisibility() == View.GONE);
	}

	/** The screen the parent has just started, built from its intent once the parent is paused. */
	private static <T extends Activity> ActivityController<T> open(ActivityController<?> parent, Class<T> type) {
		// Pausing first mirrors Android, where the parent pauses before the child starts.
		// getNextStartedActivity then takes the intent the click queued.
		parent.pause();
		Intent intent = shadowOf(parent.get()).getNextStartedActivity();
		// Fails at once if the click started some other screen.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> child = Robolectric.buildActivity(type, intent).setup();
		// Each screen loads in the background behind its overlay (the form behind its spinner).
		TestSupport.waitFor(() -> {
			// The form has no progress_overlay, so a null view means there is nothing to wait for.
			View overlay = child.get().findViewById(R.id.progress_overlay);
			return overlay == null || overlay.getVisibility() == View.GONE;
		});
		return child;
	}

	/** The finished child's result reaches the parent, which then resumes, as on Android. */
	private static void returnResult(ActivityController<?> parent, Activity child) {
		// Only a child that has finished can hand back a result.
		assertTrue(child.isFinishing());
		shadowOf(parent.get()).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		parent.resume();
		// A condition that always holds makes waitFor idle the main looper just once, so the work
		// queued by the resume runs.
		TestSupport.waitFor(() -> true);
	}

	/** The form's send menu opens the confirmation, whose terms load first. */
	private Activity confirm(ActivityController<AppointmentBookActivity_> form, String text) {
		message(form.get(), text);
		shadowOf(form.get()).clickMenuItem(R.id.send);
		Activity confirmation = open(form, AppointmentOrderConfirmationActivity_.class).get();
		// The confirmation is ready only when its terms link text has arrived from the server.
		TestSupport.waitFor(() -> text(confirmation, R.id.terms_link).contains("Terms of use"));
		return confirmation;
	}

	private void send(Activity confirmation) {
		shadowOf(confirmation).clickMenuItem(R.id.send);
		// A successful send finishes the confirmation with RESULT_OK and shows the order_sent
		// toast.
		TestSupport.waitFor(confirmation::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(confirmation).getResultCode());
		assertEquals(app.getString(R.string.order_sent), ShadowToast.getTextOfLatestToast());
	}

	private void assertRefused(Activity form, int messageId) {
		Dialog before = ShadowDialog.getLatestDialog();
		shadowOf(form).clickMenuItem(R.id.send);
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before);
		assertEquals(app.getString(messageId), dialogText());
		// Dismissing the dialog lets the next assertRefused call detect a new one. A refusal must
		// also start no new screen.
		ShadowDialog.getLatestDialog().dismiss();
		assertNull(shadowOf(form).peekNextStartedActivity());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String dialogText() {
		// android.R.id.message is the text view an AlertDialog uses for its message.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
	}

	private static void message(Activity form, String text) {
		((EditText) form.findViewById(R.id.message_view).findViewById(R.id.message)).setText(text);
	}

	private static BackendServer.Order lastOrder() {
		List<BackendServer.Order> orders = TestSupport.server().receivedOrders();
		return orders.get(orders.size() - 1);
	}

	private static boolean isOpen(Activity activity, TextView text) {
		// A day or slot counts as open when its text has the open color, as the calendar screens
		// draw it.
		return text.getCurrentTextColor() == ContextCompat.getColor(activity, R.color.day_open_text_color);
	}

	/** The current-month day cells shown, in order. */
	private static List<CalendarCellView> cells(MonthlyCalendarActivity_ month, Predicate<CalendarCellView> filter) {
		List<CalendarCellView> found = new ArrayList<>();
		collect(month.findViewById(R.id.cal_view), CalendarCellView.class, found);
		// Drops the cells of adjacent months and those the filter rejects; the rest stay in
		// view-tree order.
		found.removeIf(c -> !c.isCurrentMonth() || !filter.test(c));
		return found;
	}

	private static List<View> slots(DailyCalendarActivity_ daily, Predicate<View> filter) {
		List<View> found = new ArrayList<>();
		collect(daily.findViewById(R.id.calendar_slot_list), SlotView_.class, found);
		// Keeps only the slot views that pass the filter, in list order.
		found.removeIf(v -> !filter.test(v));
		return found;
	}

	private static <T extends View> void collect(View view, Class<T> type, List<? super T> into) {
		// A matching view is added and not searched further, so matches nested inside a match are
		// not collected.
		if (type.isInstance(view)) {
			into.add(type.cast(view));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), type, into);
			}
		}
	}
}
