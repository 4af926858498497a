/*
 * Tests the main screen's appointment list under Robolectric. Bookings are made directly through
 * the API, both for the registered user and for people saved only in the local database. The
 * activity is then started, and its rows are found by their formatted start time. Tapping a row
 * opens a popup whose ListView is read from the application's latest popup window, so choose and
 * menuList work only after popup has opened that menu. The first test ends by cancelling and
 * destroying the activity before the answer arrives, then reads the booking's state from the
 * server through state(booking, person).
 */
package no.syrorix.helserespons.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.Collectors;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.TestSupport;
import no.syrorix.helserespons.android.activity.MainActivity_;
import no.syrorix.helserespons.android.api.API;
import no.syrorix.helserespons.android.api.API_;
import no.syrorix.helserespons.android.api.envelope.AppointmentBookRequest;
import no.syrorix.helserespons.android.api.envelope.AppointmentListResponse;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.model.AppointmentItem;
import no.syrorix.helserespons.android.model.AppointmentSlot;
import no.syrorix.helserespons.android.model.MedicalCentre;
import no.syrorix.helserespons.android.model.Person;
import no.syrorix.helserespons.android.view.AppointmentItemView_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyAppointmentsTest {
	private Application app;
	private API api;
	private Person kari;
	private Person ola;

	@Before
	public void setUp() {
		app = TestSupport.app();
		kari = TestSupport.registerUser(app);
		ola = new Person("Ola", "Nordmann", new GregorianCalendar(1990, Calendar.FEBRUARY, 1).getTime());
		ola.setSsn("54321");
		HelseresponsDB.getInstance(app).person().insert(ola);
		api = API_.getInstance_(app, null);
	}

	@Test
	public void appointmentsOfAllPeopleAreListedAndOneIsCancelled() throws Exception {
		// Only slots that are still AVAILABLE and start after now are returned. This test takes
		// indices 0 to 2, so it needs at least three.
		List<AppointmentSlot> free = freeSlots();
		AppointmentItem pending = book(free.get(0), kari);
		AppointmentItem confirmed = book(free.get(1), ola);
		// Only this booking is confirmed at the server. Pending and old stay unconfirmed, which
		// the state texts below check.
		TestSupport.server().confirmAppointment(confirmed.getBookingRequestId());
		// a person born in 1944: the ssn's two-digit year is read as a past year
		Person astrid = new Person("Astrid", "Hansen", new GregorianCalendar(1944, Calendar.JUNE, 21).getTime());
		astrid.setSsn("31544");
		HelseresponsDB.getInstance(app).person().insert(astrid);
		AppointmentItem old = book(free.get(2), astrid);

		// setup() takes the activity through create, start and resume. The list fills later, so
		// the test polls for a row instead of reading it at once.
		ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
		MainActivity_ main = controller.get();
		TestSupport.waitFor(() -> row(main, confirmed) != null);
		assertEquals(View.VISIBLE, main.findViewById(R.id.my_appointments_view).getVisibility());
		// Each row shows the centre name as sub-title, the state text, and the person's first and
		// last name.
		assertRow(row(main, pending), "Sentrum legesenter", R.string.pending, "Kari Nordmann");
		assertRow(row(main, confirmed), "Sentrum legesenter", R.string.confirmed, "Ola Nordmann");
		assertRow(row(main, old), "Sentrum legesenter", R.string.pending, "Astrid Hansen");

		// List equality also checks the order, cancel first, then calendar. The click on position
		// 0 further down relies on cancel being first.
		assertEquals(List.of(app.getString(R.string.appt_cancel_appointment), app.getString(R.string.appt_add_to_calendar)),
				popup(main, confirmed));
		popup(main, pending);
		choose(R.id.popup_action_cancel);
		// The row may be missing for a moment while the list reloads, so it is checked for null
		// before its state text is read.
		TestSupport.waitFor(() -> row(main, pending) != null && state(row(main, pending)).equals(app.getString(R.string.user_cancelled)));
		// A cancelled booking can't be cancelled again, only put in the calendar.
		assertEquals(List.of(app.getString(R.string.appt_add_to_calendar)), popup(main, pending));

		// Leaving the screen while a cancel is under way: its answer finds no screen and is dropped.
		popup(main, confirmed);
		// Position 0 is cancel in the confirmed booking's menu that was just opened, as the order
		// asserted above shows.
		menuList().performItemClick(null, 0, 0);
		// The activity is gone before the cancel's answer can reach it.
		controller.pause().stop().destroy();
		// The server still records the cancel. It is read through state(booking, person) because
		// no screen is left to look at.
		TestSupport.waitFor(() -> state(confirmed, ola) == AppointmentItem.State.USER_CANCELED);
		Thread.sleep(200);
		TestSupport.waitFor(() -> true);
	}

	@Test
	public void appointmentGoesToTheCalendar() throws Exception {
		AppointmentItem item = book(freeSlots().get(0), ola);
		MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
		TestSupport.waitFor(() -> row(main, item) != null);
		popup(main, item);
		choose(R.id.popup_action_add_to_calendar);
		// The Robolectric shadow records the intent the menu action started instead of launching a
		// calendar.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, intent.getAction());
		assertEquals("vnd.android.cursor.item/event", intent.getType());
		assertEquals("Sentrum legesenter", intent.getStringExtra(CalendarContract.Events.TITLE));
		// Begin and end are compared as epoch milliseconds of the booking's Dates. The default 0
		// is read only if the extra is missing, and then the check fails.
		assertEquals(item.getStarttime().getTime(), intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
		assertEquals(item.getEndtime().getTime(), intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
	}

	/** Free slots of Sentrum's second book (the booking screens use the first) in the coming weeks. */
	private List<AppointmentSlot> freeSlots() throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		Calendar end = Calendar.getInstance();
		// If today is day D, the query spans D 00:00 to D+40 23:59 in the default time zone. "101"
		// and "502" are the centre and book ids, the same ones book() uses.
		end.add(Calendar.DAY_OF_MONTH, 40);
		List<AppointmentSlot> slots = api.call(s -> s.getAppointmentSlots("101", "502",
				day.format(new Date()) + " 00:00", day.format(end.getTime()) + " 23:59"));
		// A slot earlier today falls inside the window but is dropped by the after(now) check.
		return slots.stream().filter(s -> s.getStatus() == AppointmentSlot.SlotStatus.AVAILABLE
				&& s.getStartTime().after(new Date())).collect(Collectors.toList());
	}

	/** Books the slot on the stand-in as the booking screen does, and returns the booking. */
	private AppointmentItem book(AppointmentSlot slot, Person person) throws Exception {
		MedicalCentre centre = new MedicalCentre();
		centre.id = 101;
		AppointmentBookRequest request = new AppointmentBookRequest(app, centre, "502", slot.getSlotId(),
				person.getBirthDateAndSSN(), person.getFirstName(), person.getLastName(), "test");
		api.call(s -> s.sendAppointmentBookOrder("101", "502", slot.getSlotId(), request.getPostParams()));
		// The send's answer is not used. The booking is found by scanning every list returned for
		// the person and matching the slot's start time to the millisecond.
		for (AppointmentListResponse list : api.call(s -> s.getAppointments(person.getBirthDateAndSSN()))) {
			for (AppointmentItem item : list.getAppointments()) {
				if (item.getStarttime().equals(slot.getStartTime())) {
					return item;
				}
			}
		}
		throw new AssertionError("booking not listed");
	}

	/** The booking's state at the stand-in. */
	private AppointmentItem.State state(AppointmentItem booking, Person person) {
		try {
			// Only the first list is read, because one ssn is asked for. A missing booking makes
			// get() throw. Every exception becomes an AssertionError, so callers need not handle
			// checked exceptions.
			return api.call(s -> s.getAppointments(person.getBirthDateAndSSN())).get(0).getAppointments().stream()
					.filter(a -> a.getBookingRequestId() == booking.getBookingRequestId()).findFirst().get().getState();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The row showing the booking's time and centre, or null. */
	private static View row(Activity main, AppointmentItem item) {
		// Medium date and short time in the default locale and zone. The row titles must be
		// formatted the same way, or row() returns null for every booking.
		String time = SimpleDateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(item.getStarttime());
		List<View> rows = new ArrayList<>();
		collect(main.findViewById(R.id.appointment_list), rows);
		for (View row : rows) {
			if (text(row, R.id.title).equals(time)) {
				return row;
			}
		}
		return null;
	}

	private void assertRow(View row, String centre, int state, String person) {
		assertEquals(centre, text(row, R.id.sub_title));
		assertEquals(app.getString(state), state(row));
		assertEquals(person, text(row, R.id.person));
	}

	/** Taps the row; returns the titles the popup menu offers. */
	private static List<String> popup(Activity main, AppointmentItem item) {
		row(main, item).performClick();
		TestSupport.waitFor(() -> true);
		List<String> titles = new ArrayList<>();
		ListView list = menuList();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString());
		}
		return titles;
	}

	private static void choose(int itemId) {
		ListView list = menuList();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Matched by item id, not position, so the choice does not depend on menu order.
			// Position and id are both passed as i.
			if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
				list.performItemClick(null, i, i);
				TestSupport.waitFor(() -> true);
				return;
			}
		}
		// Thrown when the menu does not offer the item, as for cancel on a booking already
		// cancelled.
		throw new AssertionError("menu item not offered");
	}

	private static ListView menuList() {
		// Always the application's most recent popup, so it belongs to the last popup() call only
		// if that click opened one.
		return findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
	}

	private static ListView findList(View view) {
		// Depth-first: the first ListView found wins, and null comes back if the tree has none.
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView list = findList(((ViewGroup) view).getChildAt(i));
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}

	private static void collect(View view, List<View> rows) {
		// A row is collected whole, and its children are not searched further.
		if (view instanceof AppointmentItemView_) {
			rows.add(view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), rows);
			}
		}
	}

	private static String state(View row) {
		return text(row, R.id.state);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
