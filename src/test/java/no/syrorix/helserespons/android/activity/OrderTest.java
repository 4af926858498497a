/*
 * Walks the order forms through each screen they start: the centre list opened from the recipient
 * field, the person details screen for a new sender, and the confirmation screen that sends the
 * order. The test backend records what it receives, and the tests inspect it. Every child screen
 * is run by hand: a helper reads the intent the form started, builds that screen from it, drives
 * it, then hands its result code and intent back to the paused form and resumes it. Refusals for
 * missing fields, changed terms and a rejected device are checked as well.
 */
package no.syrorix.helserespons.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.TestSupport;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.model.Person;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;
import no.syrorix.helserespons.android.view.DatePicker;
import no.syrorix.helserespons.stub.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 5: choosing a medical centre, adding a sender, prescription and other orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
	private Application app;

	@Before
	public void setUp() {
		app = TestSupport.app();
		// Every test starts registered, so the forms have a stored person to send as and the
		// backend accepts the device.
		TestSupport.registerUser(app);
	}

	@Test
	public void prescriptionOrderIsSentAndStoredAsMessage() {
		ActivityController<PrescriptionOrderActivity_> form = Robolectric.buildActivity(PrescriptionOrderActivity_.class).setup();
		// Passing true asserts that the prescription form asks the list for prescription
		// recipients only, through the hasPrescriptionFilter extra.
		chooseCentre(form, "Sentrum legesenter", true);
		// No default centre yet: the user is asked to keep this one.
		assertNotNull(form.get().getSupportFragmentManager().findFragmentByTag("askToSetDefaultMC"));
		// Choosing the centre has also fetched and stored its two doctors.
		assertEquals(2, HelseresponsDB.getInstance(app).doctor().getAll().size());
		assertEquals("Sentrum legesenter", text(form.get(), R.id.recipient_name));

		Spinner books = form.get().findViewById(R.id.appointment_book_selector);
		// The book spinner fills after a fetch, so its count is waited for; index 2 picks the last
		// of three entries, whose doctor then appears in the sent order.
		TestSupport.waitFor(() -> books.getCount() == 3);
		books.setSelection(2);
		TestSupport.waitFor(() -> true);
		String medication = "Paracet " + System.nanoTime();
		type(form.get(), R.id.medication_view, medication);
		type(form.get(), R.id.message_view, "Thanks");

		Activity confirmation = confirm(form, PrescriptionOrderConfirmationActivity_.class);
		assertEquals("Sentrum legesenter", text(confirmation, R.id.confirmation_recipient));
		assertEquals(medication, text(confirmation, R.id.confirmation_drug));
		send(form, confirmation);

		// The unique medication text finds this test's order among all orders the backend has
		// received.
		BackendServer.Order order = order(o -> medication.equals(o.fields().get("medication")));
		// Prescription orders arrive with ordertype 3, while the other form's orders arrive with
		// 1.
		assertEquals("3", order.fields().get("ordertype"));
		assertEquals("Dr. Ola Berg", order.fields().get("doctor"));
		assertEquals("Thanks", order.fields().get("message"));
		// The sent order is also kept locally as a message under the id the backend assigned.
		assertTrue(HelseresponsDB.getInstance(app).message().getAll().stream().anyMatch(m -> m.getId() == order.messageId()));
	}

	@Test
	public void otherOrderIsSentAndStoredAsMessage() {
		ActivityController<OtherOrderActivity_> form = Robolectric.buildActivity(OtherOrderActivity_.class).setup();
		// Passing false means this form does not filter for prescription recipients; with no
		// default centre yet, the keep-this-centre question is open and its positive button makes
		// the choice the default.
		chooseCentre(form, "Fjordvik legekontor", false);
		DialogFragment ask = (DialogFragment) form.get().getSupportFragmentManager().findFragmentByTag("askToSetDefaultMC");
		((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		String message = "Need a certificate " + System.nanoTime();
		type(form.get(), R.id.message_view, message);

		Activity confirmation = confirm(form, OtherOrderConfirmationActivity_.class);
		assertEquals(message, text(confirmation, R.id.confirmation_message));
		assertEquals("kr 5", text(confirmation, R.id.price_message));
		send(form, confirmation);

		BackendServer.Order order = order(o -> message.equals(o.fields().get("comment")));
		assertEquals("1", order.fields().get("ordertype"));
		assertTrue(HelseresponsDB.getInstance(app).message().getAll().stream().anyMatch(m -> m.getId() == order.messageId()));

		// The centre saved as default is where the next forms start; the prescription form warns.
		assertEquals("Fjordvik legekontor", text(Robolectric.buildActivity(OtherOrderActivity_.class).setup().get(), R.id.recipient_name));
		// The prescription form opens on the same default, which is not a prescription recipient,
		// so it warns with the centre's name in the dialog.
		Robolectric.buildActivity(PrescriptionOrderActivity_.class).setup();
		TestSupport.waitFor(() -> true);
		assertEquals(app.getString(R.string.not_prescription_recipient, "Fjordvik legekontor"), dialogText());
	}

	@Test
	public void incompleteFormsAreRefused() {
		ActivityController<PrescriptionOrderActivity_> prescription = Robolectric.buildActivity(PrescriptionOrderActivity_.class).setup();
		// The checks run in a fixed order of centre, medication, then doctor; each step fills one
		// field so the next refusal can show.
		assertRefused(prescription.get(), R.id.send, R.string.medical_centre_not_selected);
		chooseCentre(prescription, "Sentrum legesenter", true);
		assertRefused(prescription.get(), R.id.send, R.string.medication_missing);
		type(prescription.get(), R.id.medication_view, "Paracet");
		assertRefused(prescription.get(), R.id.send, R.string.doctor_not_set);

		ActivityController<OtherOrderActivity_> other = Robolectric.buildActivity(OtherOrderActivity_.class).setup();
		chooseCentre(other, "Bakken helsesenter", false);
		// Whitespace alone is refused as an empty message.
		type(other.get(), R.id.message_view, "   ");
		assertRefused(other.get(), R.id.menu_order, R.string.message_is_empty);

		// The question to keep the centre survives a rotation.
		other.recreate();
		// After recreate the dialog fragment is found again by its tag, and answering it still
		// saves the default.
		DialogFragment ask = (DialogFragment) other.get().getSupportFragmentManager().findFragmentByTag("askToSetDefaultMC");
		((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> true);
		// Reads the default id from prefs and resolves it in the database to show which centre was
		// saved.
		assertEquals("Bakken helsesenter", HelseresponsDB.getInstance(app).medicalCentre().get(new SharedPrefs_(app).defaultMedicalCentre().get()).getName());

		// With nobody stored, a form opens and asks for a sender.
		HelseresponsDB.getInstance(app).person().deleteAll();
		// With no person stored, the form starts the person details screen by itself.
		OtherOrderActivity_ empty = Robolectric.buildActivity(OtherOrderActivity_.class).setup().get();
		TestSupport.waitFor(() -> true);
		assertEquals(PersonDetailsActivity_.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void centreListFiltersSearchesAndRefreshes() {
		OtherOrderActivity_ form = Robolectric.buildActivity(OtherOrderActivity_.class).setup().get();
		form.findViewById(R.id.recipient_name).performClick();
		Intent request = shadowOf(form).getNextStartedActivity();
		// The other form starts the list without the prescription filter.
		assertFalse(request.getBooleanExtra("hasPrescriptionFilter", false));
		MedicalCentreListActivity_ list = openList(request);
		// All four centres are listed, the disabled one included.
		assertEquals(4, names(list).size());

		// A disabled centre says so and is not chosen.
		row(list, "Gamle Nordby legesenter").performClick();
		// The disabled centre shows a dialog instead of returning a result, so the list stays
		// open.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals(app.getString(R.string.medical_centre_disabled), dialogText());
		assertFalse(list.isFinishing());

		search(list, "LEGE");
		// The search ignores case, so LEGE keeps the three names containing "lege" and drops the
		// one containing "helse".
		assertEquals(List.of("Fjordvik legekontor (FJORDVIK)", "Gamle Nordby legesenter (NORDBY)", "Sentrum legesenter (SENTRUM)"), names(list));

		// With the local table emptied, only the refresh's fetch can bring the four centres back.
		HelseresponsDB.getInstance(app).medicalCentre().deleteAll();
		shadowOf(list).clickMenuItem(R.id.action_refresh);
		TestSupport.waitFor(() -> HelseresponsDB.getInstance(app).medicalCentre().getAll().size() == 4);
		assertEquals(4, names(list).size());

		// The prescription form lists prescription recipients only, also while searching.
		PrescriptionOrderActivity_ prescription = Robolectric.buildActivity(PrescriptionOrderActivity_.class).setup().get();
		prescription.findViewById(R.id.recipient_name).performClick();
		MedicalCentreListActivity_ filtered = openList(shadowOf(prescription).getNextStartedActivity());
		// Only two centres take prescriptions, and searching narrows within that filtered set.
		assertEquals(List.of("Bakken helsesenter (BAKKEN)", "Sentrum legesenter (SENTRUM)"), names(filtered));
		search(filtered, "lege");
		assertEquals(List.of("Sentrum legesenter (SENTRUM)"), names(filtered));
	}

	@Test
	public void addedPersonIsStoredAndSelectedAsSender() {
		ActivityController<OtherOrderActivity_> form = Robolectric.buildActivity(OtherOrderActivity_.class).setup();
		Spinner senders = form.get().findViewById(R.id.sender_selector);
		// The last spinner entry is the add item, compared after trimming its text.
		assertEquals(app.getString(R.string.add), senders.getItemAtPosition(senders.getCount() - 1).toString().trim());
		senders.setSelection(senders.getCount() - 1);
		// Selecting the add entry starts the person details screen, and the form is paused as when
		// it is left, before the request is read.
		TestSupport.waitFor(() -> shadowOf(form.get()).peekNextStartedActivity() != null);
		form.pause();
		Intent request = shadowOf(form.get()).getNextStartedActivity();
		PersonDetailsActivity_ details = Robolectric.buildActivity(PersonDetailsActivity_.class, request).setup().get();

		// Names are required.
		shadowOf(details).clickMenuItem(R.id.action_save);
		TestSupport.waitFor(() -> true);
		// Saving with empty names keeps the screen open.
		assertFalse(details.isFinishing());

		((EditText) details.findViewById(R.id.first_name)).setText("Ola");
		((EditText) details.findViewById(R.id.last_name)).setText("Nordmann");
		((DatePicker) details.findViewById(R.id.birth_date)).updateDate(2015, 2, 5);
		// With both names and a birth date set, saving finishes the screen at once.
		shadowOf(details).clickMenuItem(R.id.action_save);
		assertTrue(details.isFinishing());
		returnResult(form, request, details);

		List<Person> others = HelseresponsDB.getInstance(app).person().getAllExceptDefault();
		// The new person is the only one besides the default, and the form has selected it as
		// sender.
		assertEquals(1, others.size());
		assertEquals("Ola Nordmann", senders.getSelectedItem().toString());
		// The month argument counts from zero, so month 2 shows as 03 in the six-digit day, month,
		// year text.
		assertEquals("050315", ((TextView) form.get().findViewById(R.id.sender_view).findViewById(R.id.birth_date)).getText().toString());
	}

	@Test
	public void refusedOrdersOpenChangedTermsOrAuthentication() {
		ActivityController<OtherOrderActivity_> form = Robolectric.buildActivity(OtherOrderActivity_.class).setup();
		chooseCentre(form, "Bakken helsesenter", false);
		type(form.get(), R.id.message_view, "Hello");
		Activity confirmation = confirm(form, OtherOrderConfirmationActivity_.class);
		// Counts the orders received so far, to show that neither refused send below adds one.
		int sent = TestSupport.server().receivedOrders().size();

		// Raising the terms version at the backend makes the next send fail on changed terms, and
		// the confirmation screen then opens the terms screen.
		TestSupport.server().bumpTermVersion("HELSE_RESPONS_USER_TERMS");
		shadowOf(confirmation).clickMenuItem(R.id.send);
		TestSupport.waitFor(() -> shadowOf(confirmation).peekNextStartedActivity() != null);
		assertEquals(TermsChangedActivity_.class.getName(), shadowOf(confirmation).getNextStartedActivity().getComponent().getClassName());

		// A wrong hash then makes the backend reject the device: the unauthorized dialog shows and
		// the confirmation stays open.
		new SharedPrefs_(app).edit().securityHash().put("wrong").apply();
		shadowOf(confirmation).clickMenuItem(R.id.send);
		TestSupport.waitFor(() -> ((OtherOrderConfirmationActivity_) confirmation).getSupportFragmentManager().findFragmentByTag("unauthorizedDialog") != null);
		assertFalse(confirmation.isFinishing());
		assertEquals(sent, TestSupport.server().receivedOrders().size());
	}

	/** Picks the centre from the list that the form's recipient opens, and hands the result back. */
	private void chooseCentre(ActivityController<? extends OrderActivity> form, String name, boolean prescription) {
		form.get().findViewById(R.id.recipient_name).performClick();
		// The form is paused as when the list comes up on top, and returnResult resumes it
		// afterwards.
		form.pause();
		Intent request = shadowOf(form.get()).getNextStartedActivity();
		// The flag shows whether the form asked for prescription recipients only.
		assertEquals(prescription, request.getBooleanExtra("hasPrescriptionFilter", false));
		MedicalCentreListActivity_ list = openList(request);
		row(list, name).performClick();
		// Choosing a row sets the list's result and finishes it; waiting for the finish makes sure
		// the result is set before it is handed back.
		TestSupport.waitFor(list::isFinishing);
		returnResult(form, request, list);
	}

	private static void returnResult(ActivityController<? extends Activity> form, Intent request, Activity child) {
		// Hands over the child's result code and intent as set when it finished; request must be
		// the intent the form started, so the form can match the result to its request.
		shadowOf(form.get()).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		form.resume();
		TestSupport.waitFor(() -> true);
	}

	private static MedicalCentreListActivity_ openList(Intent request) {
		MedicalCentreListActivity_ list = Robolectric.buildActivity(MedicalCentreListActivity_.class, request).setup().get();
		ListView view = list.findViewById(R.id.medical_centre_list);
		// The list counts as ready only when rows exist and the progress view has gone, so callers
		// never read a half-loaded list.
		TestSupport.waitFor(() -> view.getAdapter().getCount() > 0 && list.findViewById(android.R.id.progress).getVisibility() == View.GONE);
		return list;
	}

	private static List<String> names(MedicalCentreListActivity_ list) {
		// The settle step comes first, so a search or refresh just made shows in the adapter.
		TestSupport.waitFor(() -> true);
		ListAdapter adapter = ((ListView) list.findViewById(R.id.medical_centre_list)).getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built without a reused view and its text1 read; names come out as the
			// centre name followed by its code in parentheses.
			names.add(((TextView) adapter.getView(i, null, null).findViewById(android.R.id.text1)).getText().toString());
		}
		return names;
	}

	private static View row(MedicalCentreListActivity_ list, String name) {
		ListView view = list.findViewById(R.id.medical_centre_list);
		List<String> names = names(list);
		for (int i = 0; i < names.size(); i++) {
			// Matching the name followed by " (" avoids a longer name that begins with the same
			// words.
			if (names.get(i).startsWith(name + " (")) return view.getAdapter().getView(i, null, view);
		}
		throw new AssertionError(name + " not listed: " + names);
	}

	private static void search(MedicalCentreListActivity_ list, String query) {
		android.view.MenuItem item = shadowOf(list).getOptionsMenu().findItem(R.id.action_search);
		// The search view is expanded before its text is set, and setting the text applies the
		// filter.
		item.expandActionView();
		((EditText) item.getActionView()).setText(query);
	}

	/**
	 * messageViewId names a compound view, and the text goes into the EditText with id message
	 * inside it.
	 */
	private static void type(Activity form, int messageViewId, String text) {
		((EditText) form.findViewById(messageViewId).findViewById(R.id.message)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
	}

	private void assertRefused(Activity form, int menuId, int messageId) {
		// The dialog shown before the click is kept so the wait can tell a new dialog from an old
		// one.
		Dialog before = ShadowDialog.getLatestDialog();
		shadowOf(form).clickMenuItem(menuId);
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before);
		assertEquals(app.getString(messageId), dialogText());
		ShadowDialog.getLatestDialog().dismiss();
		// A refused form must not start any screen.
		assertNull(shadowOf(form).peekNextStartedActivity());
	}

	/** Sends the form from its menu and opens the confirmation screen it starts. */
	private static Activity confirm(ActivityController<? extends OrderActivity> form, Class<? extends Activity> type) {
		// The other form sends from menu_order and the prescription form from send.
		shadowOf(form.get()).clickMenuItem(form.get() instanceof OtherOrderActivity_ ? R.id.menu_order : R.id.send);
		TestSupport.waitFor(() -> true);
		// The form is paused as when its confirmation screen comes up on top.
		form.pause();
		Intent request = shadowOf(form.get()).getNextStartedActivity();
		assertEquals(type.getName(), request.getComponent().getClassName());
		Activity confirmation = Robolectric.buildActivity(type, request).setup().get();
		// Waits for the terms link text, which shows the confirmation screen has finished loading.
		TestSupport.waitFor(() -> text(confirmation, R.id.terms_link).contains("Terms of use"));
		return confirmation;
	}

	/** Sends from the confirmation screen; the sent order closes it and then the form. */
	private static void send(ActivityController<? extends OrderActivity> form, Activity confirmation) {
		shadowOf(confirmation).clickMenuItem(R.id.send);
		TestSupport.waitFor(confirmation::isFinishing);
		assertEquals(confirmation.getString(R.string.order_sent), ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(confirmation).getResultCode());
		// The confirmation's own intent is the request the form started it with, so the result
		// reaches the form, which then closes itself.
		returnResult(form, confirmation.getIntent(), confirmation);
		assertTrue(form.get().isFinishing());
	}

	private static BackendServer.Order order(Predicate<BackendServer.Order> match) {
		// Takes the first matching order and fails the test if none has arrived.
		return TestSupport.server().receivedOrders().stream().filter(match).findFirst()
				.orElseThrow(() -> new AssertionError("order not received"));
	}
}
