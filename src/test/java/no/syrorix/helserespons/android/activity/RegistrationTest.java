/*
 * Robolectric tests of registration. RegistrationActivity_ starts each step for a result, with the
 * step index as request code. step() checks and builds that step, save() taps its save action, and
 * handBack() returns its result by hand; the coordinator only moves on after handBack. The main
 * test walks name, birth date, phone, terms, PIN, SMS code, notification permission and completion
 * against the stub server, then checks the stored person, prefs and server state. The other tests
 * cover bad input at each step, a number already active on another device, a cancelled first step,
 * and the dialog that restarts registration.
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import no.syrorix.helserespons.android.HelseresponsApplication;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.TestSupport;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.model.Person;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;
import no.syrorix.helserespons.stub.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
	private Application app;
	private BackendServer server;

	@Before
	public void setUp() {
		app = TestSupport.app();
		server = TestSupport.server();
	}

	@Test
	public void homeButtonRegistersThroughAllStepsAndGoesOn() {
		// Each test uses its own number, so SMS codes and registrations on the stub server stay
		// apart.
		String phone = "41000001";
		MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
		// Without a registered user, the button starts registration for a result; the end of the
		// test checks it then goes on to prescriptions.
		main.findViewById(R.id.main_button_prescription).performClick();
		Intent registration = shadowOf(main).getNextStartedActivityForResult().intent;
		RegistrationActivity_ reg = Robolectric.buildActivity(RegistrationActivity_.class, registration).setup().get();

		RegistrationNameActivity name = step(reg, RegistrationNameActivity.class, 0);
		// The padded first name is stored trimmed, as the assertion on the default person shows.
		this.<EditText>view(name, R.id.first_name).setText(" Ola ");
		this.<EditText>view(name, R.id.last_name).setText("Nordmann");
		save(reg, name);

		RegistrationBirthDateActivity birth = step(reg, RegistrationBirthDateActivity.class, 1);
		// DatePicker months are zero-based like Calendar's, so Calendar.MARCH yields the same date
		// as the expected GregorianCalendar.
		this.<DatePicker>view(birth, R.id.birth_date).updateDate(1985, Calendar.MARCH, 20);
		save(reg, birth);
		// Name and birth date are in the default person once the birth-date step has been handed
		// back.
		Person person = HelseresponsDB.getInstance(app).person().getDefault();
		assertEquals("Ola", person.getFirstName());
		assertEquals(new GregorianCalendar(1985, Calendar.MARCH, 20).getTime(), person.getBirthDate());

		RegistrationPhoneActivity phoneStep = step(reg, RegistrationPhoneActivity.class, 2);
		this.<EditText>view(phoneStep, R.id.cellphone).setText(phone);
		// The phone step finishes only after its server call returns, so it is waited on before
		// being handed back.
		shadowOf(phoneStep).clickMenuItem(R.id.action_save);
		TestSupport.waitFor(phoneStep::isFinishing);
		handBack(reg, phoneStep);

		RegistrationTermsActivity terms = step(reg, RegistrationTermsActivity.class, 3);
		tickRequiredTerms(terms);
		save(reg, terms);

		PinCreationActivity_ pin = step(reg, PinCreationActivity_.class, 4);
		// Two matching four-digit PINs finish the step with no save tap, unlike the other steps.
		this.<EditText>view(pin, R.id.pin_code1).setText("2468");
		this.<EditText>view(pin, R.id.pin_code2).setText("2468");
		handBack(reg, pin);

		PhoneValidationActivity_ sms = step(reg, PhoneValidationActivity_.class, 5);
		// The SMS code is sent when the validation screen starts; the test reads it back from the
		// stub server.
		TestSupport.waitFor(() -> server.lastSmsCode(phone) != null);
		this.<EditText>view(sms, R.id.validate_by_pin_input).setText(server.lastSmsCode(phone));
		shadowOf(sms).clickMenuItem(R.id.action_save);
		TestSupport.waitFor(() -> {
			// Each wait pass advances the main looper by 100 ms, so delayed work posted after
			// validation can run and finish the screen.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return sms.isFinishing();
		});
		handBack(reg, sms);
		assertTrue(server.isRegistered(phone));
		// Only the required terms were ticked, so the user terms are accepted and the news term is
		// not.
		assertNotNull(server.acceptedTermVersion(phone, "HELSE_RESPONS_USER_TERMS"));
		assertNull(server.acceptedTermVersion(phone, "HELSE_RESPONS_NEWS"));
		SharedPrefs_ prefs = new SharedPrefs_(app);
		assertEquals(phone, prefs.phoneNumber().get());
		// A security hash is stored after a valid code; the next test shows it stays empty after a
		// wrong one.
		assertFalse(prefs.securityHash().get().isEmpty());

		save(reg, step(reg, NotificationPermissionActivity_.class, 6));
		save(reg, step(reg, RegistrationCompleteActivity.class, 7));
		assertTrue(reg.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
		assertTrue(HelseresponsApplication.isUserRegistered(app));

		// Once registration reports RESULT_OK, the main screen carries on with the prescription
		// button's own screen.
		shadowOf(main).receiveResult(registration, Activity.RESULT_OK, null);
		assertEquals(PrescriptionOrderActivity_.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void stepsRefuseEmptyOrWrongInput() {
		RegistrationNameActivity name = Robolectric.buildActivity(RegistrationNameActivity.class).setup().get();
		EditText first = view(name, R.id.first_name);
		EditText last = view(name, R.id.last_name);
		// Whitespace alone counts as a missing first name.
		first.setText("  ");
		last.setText("Nordmann");
		shadowOf(name).clickMenuItem(R.id.action_save);
		assertEquals(app.getString(R.string.reg_first_name_missing), String.valueOf(first.getError()));
		first.setText("Ola");
		last.setText("");
		shadowOf(name).clickMenuItem(R.id.action_save);
		assertEquals(app.getString(R.string.reg_last_name_missing), String.valueOf(last.getError()));
		assertFalse(name.isFinishing());

		RegistrationPhoneActivity phone = Robolectric.buildActivity(RegistrationPhoneActivity.class).setup().get();
		shadowOf(phone).clickMenuItem(R.id.action_save);
		assertEquals(app.getString(R.string.reg_phone_number_missing),
				String.valueOf(this.<EditText>view(phone, R.id.cellphone).getError()));
		assertFalse(phone.isFinishing());

		RegistrationTermsActivity terms = Robolectric.buildActivity(RegistrationTermsActivity.class).setup().get();
		RecyclerView list = terms.findViewById(R.id.terms_list);
		TestSupport.waitFor(() -> list.getChildCount() > 0);
		shadowOf(terms).clickMenuItem(R.id.action_save);
		// With no term ticked, saving shows the error in a dialog rather than on a field.
		assertEquals(app.getString(R.string.all_mandatory_fields_must_be_approced), dialogMessage());
		assertFalse(terms.isFinishing());

		PinCreationActivity_ pin = Robolectric.buildActivity(PinCreationActivity_.class).setup().get();
		EditText pin1 = view(pin, R.id.pin_code1);
		EditText pin2 = view(pin, R.id.pin_code2);
		// Two digits are too short: the error comes in a dialog and the first field is cleared.
		pin1.setText("12");
		shadowOf(pin).clickMenuItem(R.id.action_save);
		assertEquals(app.getString(R.string.pin_too_short), dialogMessage());
		assertEquals("", pin1.getText().toString());
		pin1.setText("1234");
		pin2.setText("4321");
		// The mismatch is reported as soon as the second field is filled, with no save, and no PIN
		// is stored.
		assertEquals(app.getString(R.string.new_pins_not_matching), dialogMessage());
		assertFalse(pin.isFinishing());
		assertEquals("", new SharedPrefs_(app).pin().get());

		String number = "41000003";
		// The validation screen takes its number from phoneNumberTemp, which is set here directly.
		new SharedPrefs_(app).edit().phoneNumberTemp().put(number).apply();
		PhoneValidationActivity_ sms = Robolectric.buildActivity(PhoneValidationActivity_.class).setup().get();
		TestSupport.waitFor(() -> server.lastSmsCode(number) != null);
		EditText code = view(sms, R.id.validate_by_pin_input);
		shadowOf(sms).clickMenuItem(R.id.action_save);
		assertEquals(app.getString(R.string.reg_sms_code_missing), String.valueOf(code.getError()));
		Dialog before = ShadowDialog.getLatestDialog();
		// Chooses a code that surely differs from the one sent: "0000", or "1111" if the sent code
		// is "0000".
		code.setText(server.lastSmsCode(number).equals("0000") ? "1111" : "0000");
		shadowOf(sms).clickMenuItem(R.id.action_save);
		// A new latest dialog marks the server's answer. Then 600 ms of main-looper time lets any
		// delayed work run before the test checks the screen stayed open.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before);
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		assertFalse(sms.isFinishing());
		assertFalse(server.isRegistered(number));
		assertEquals("", new SharedPrefs_(app).securityHash().get());
	}

	@Test
	public void numberActiveOnAnotherDeviceAsksBeforeGoingOn() {
		String number = "41000002";
		// The stub server already holds this number for a different device id.
		server.registerDevice(number, "another-device");
		RegistrationPhoneActivity phone = Robolectric.buildActivity(RegistrationPhoneActivity.class).setup().get();
		this.<EditText>view(phone, R.id.cellphone).setText(number);
		shadowOf(phone).clickMenuItem(R.id.action_save);
		String tag = "MobileNumberAlreadyRegisteredFragment";
		TestSupport.waitFor(() -> phone.getSupportFragmentManager().findFragmentByTag(tag) != null);
		assertFalse(phone.isFinishing());
		DialogFragment dialog = (DialogFragment) phone.getSupportFragmentManager().findFragmentByTag(tag);
		((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(phone::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
		assertEquals(number, new SharedPrefs_(app).phoneNumberTemp().get());
	}

	@Test
	public void cancelledStepEndsRegistrationAndTheButtonStops() {
		MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
		main.findViewById(R.id.main_button_other).performClick();
		Intent registration = shadowOf(main).getNextStartedActivityForResult().intent;
		RegistrationActivity_ reg = Robolectric.buildActivity(RegistrationActivity_.class, registration).setup().get();
		RegistrationNameActivity name = step(reg, RegistrationNameActivity.class, 0);
		name.onBackPressed();
		handBack(reg, name);
		assertTrue(reg.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(reg).getResultCode());
		// Drops the recorded registration start, so only activities started after the cancel are
		// seen; none means the button's action is dropped.
		shadowOf(main).clearNextStartedActivities();
		shadowOf(main).receiveResult(registration, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void unauthorizedDialogStartsRegistration() {
		TestSupport.registerUser(app);
		// Registered locally but assigned to another device on the server, which makes the main
		// screen show the unauthorized dialog.
		server.registerDevice(TestSupport.PHONE, "another-device");
		MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
		TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("unauthorizedDialog") != null);
		DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("unauthorizedDialog");
		((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(RegistrationActivity_.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	static String dialogMessage() {
		// Reads the message view of the most recently shown dialog; with no dialog shown,
		// getLatestDialog returns null and this call throws.
		TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
		return message.getText().toString();
	}

	/** Ticks the acceptance box of every required term (title ends with "*") once the list has loaded. */
	static void tickRequiredTerms(Activity activity) {
		RecyclerView list = activity.findViewById(R.id.terms_list);
		TestSupport.waitFor(() -> list.getChildCount() > 0);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = list.getChildAt(i).findViewById(R.id.text);
			// Trimmed first, so a title such as "Terms * " still counts as required.
			if (title.getText().toString().trim().endsWith("*")) {
				list.getChildAt(i).findViewById(R.id.accepted).performClick();
			}
		}
	}

	private <T extends Activity> T step(Activity reg, Class<T> type, int index) {
		// The request code must equal the step index: 0 for the name, up to 7 for completion.
		ShadowActivity.IntentForResult started = shadowOf(reg).getNextStartedActivityForResult();
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		assertEquals(index, started.requestCode);
		// Built from the captured intent, so the step gets whatever extras the coordinator put in
		// it.
		return Robolectric.buildActivity(type, started.intent).setup().get();
	}

	private void save(Activity reg, Activity step) {
		shadowOf(step).clickMenuItem(R.id.action_save);
		handBack(reg, step);
	}

	private void handBack(Activity reg, Activity step) {
		assertTrue(step.isFinishing());
		// Passes back the step's own intent, result code and result data. RESULT_OK moves the
		// coordinator to the next step, and RESULT_CANCELED ends registration, as the cancel test
		// shows.
		shadowOf(reg).receiveResult(step.getIntent(), shadowOf(step).getResultCode(), shadowOf(step).getResultIntent());
	}

	@SuppressWarnings("unchecked")
	private <V> V view(Activity activity, int id) {
		return (V) activity.findViewById(id);
	}
}
