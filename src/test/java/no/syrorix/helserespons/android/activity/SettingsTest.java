/*
 * Drives the settings screen under Robolectric the way a user reaches it: a home activity is
 * built, its settings menu item is clicked, and the started intent is replayed into a fresh
 * SettingsFragmentActivity_. The helpers share the controller and activity fields that
 * openSettings fills, so each of them must run after it. pref looks entries up in the framework
 * PreferenceFragment, click taps them through the list adapter, and openDialog and
 * nextStartedForResult poll through TestSupport.waitFor until asynchronous work has landed. Tests
 * seed a registered user, database rows or shared prefs before the screen opens, then check
 * summaries, started intents, stored values and the stub server's state.
 */
package no.syrorix.helserespons.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.DialogPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import java.security.Permission;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Locale;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.TestSupport;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.model.MedicalCentre;
import no.syrorix.helserespons.android.model.Person;
import no.syrorix.helserespons.android.model.TermKey;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;
import no.syrorix.helserespons.android.view.DatePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen (issue 7): its entries, the profile dialogs, the centre choice and the phone number change. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Set in setUp and used for string resources, the database and shared prefs.
	 */
	private Application app;
	/**
	 * Kept so tests can pause, resume, stop and restart the settings activity and check that
	 * entries are refreshed on return.
	 */
	private ActivityController<SettingsFragmentActivity_> controller;
	private SettingsFragmentActivity_ activity;

	/**
	 * Opens no screen, so each test can seed data before calling openSettings.
	 */
	@Before
	public void setUp() {
		app = TestSupport.app();
	}

	/** Opens the settings as the user does: the home screen's settings action. */
	private void openSettings() {
		// setup() runs the activity through create, start and resume, so its options menu exists
		// before clickMenuItem.
		MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.action_settings);
		Intent intent = shadowOf(main).getNextStartedActivity();
		shadowOf(main).getNextStartedActivityForResult(); // the same start, kept in a second list
		assertEquals(SettingsFragmentActivity_.class.getName(), intent.getComponent().getClassName());
		// Building from the captured intent gives the settings activity the same extras the home
		// screen sent.
		controller = Robolectric.buildActivity(SettingsFragmentActivity_.class, intent).setup();
		activity = controller.get();
	}

	/**
	 * Returns null when no entry has this key, which the tests use to assert that an entry is
	 * hidden for the current user.
	 */
	private Preference pref(String key) {
		return ((PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content)).findPreference(key);
	}

	/** Taps the one entry with this key or title as the list would. */
	private void click(String keyOrTitle) {
		// The root screen has the key "prefscreen", and its root adapter lists the entries as
		// shown, so only visible entries can be tapped.
		PreferenceScreen screen = (PreferenceScreen) pref("prefscreen");
		int found = -1;
		for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
			Preference p = (Preference) screen.getRootAdapter().getItem(i);
			// Matching by title as well as by key lets the term links, which the tests find by
			// their text, be tapped.
			if (keyOrTitle.equals(p.getKey()) || keyOrTitle.equals(String.valueOf(p.getTitle()))) {
				// Fails on a second match, so an entry added twice, for example on a resume, is
				// caught here.
				assertEquals("one entry " + keyOrTitle, -1, found);
				found = i;
			}
		}
		assertTrue("no entry " + keyOrTitle, found >= 0);
		// Only the position matters to the screen's item handling, so the parent and view are
		// passed as null.
		screen.onItemClick(null, null, found, 0);
	}

	private AlertDialog openDialog(String key) {
		click(key);
		// The dialog is shown after the tap has been handled, so getDialog stays null until then.
		TestSupport.waitFor(() -> ((DialogPreference) pref(key)).getDialog() != null);
		return (AlertDialog) ((DialogPreference) pref(key)).getDialog();
	}

	private Intent nextStartedForResult(int requestCode) {
		// A one-element array lets the lambda hand its result out, since a lambda can only capture
		// effectively final locals.
		ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		// Each poll removes the entry it returns from the shadow's queue, so a later call sees
		// only later starts.
		TestSupport.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
		assertEquals(requestCode, started[0].requestCode);
		return started[0].intent;
	}

	@Test
	public void unregisteredUserSeesRegistrationNotificationsAndTermLinks() {
		TermKey term = new TermKey();
		term.termsKey = "privacy";
		term.text = "Personvern";
		term.link = "https://example.org/privacy";
		// The term row is stored before the screen opens so that the screen builds a link entry
		// for it.
		HelseresponsDB.getInstance(app).termKey().insertAll(Collections.singletonList(term));
		openSettings();

		// For an unregistered user the profile and name entries are absent and the registration
		// entry is shown instead.
		assertNull(pref("profile"));
		assertNull(pref("name"));
		click("registration");
		assertEquals(RegistrationActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		click("notifications");
		assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		// feedback opens a mail composer for the feedback address
		click("feedback");
		SendEmailFeedback feedback = Robolectric.buildActivity(SendEmailFeedback.class, shadowOf(activity).getNextStartedActivity()).create().get();
		Intent mail = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals("feedback@example.org", mail.getData().getSchemeSpecificPart());
		// the term links are there once, also after a return to the screen
		controller.pause().resume();
		click("Personvern");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.org/privacy", view.getDataString());
		// the delete-account menu item does nothing for an unregistered user
		shadowOf(activity).clickMenuItem(R.id.action_delete_account);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void registeredUserSeesTheProfileWithStoredValues() {
		TestSupport.registerUser(app);
		openSettings();

		assertNull(pref("registration"));
		// The summary joins the stored first and last names with a space.
		assertEquals("Kari Nordmann", pref("name").getSummary().toString());
		assertEquals(TestSupport.PHONE, pref("phoneNumber").getSummary().toString());
		// With no default centre chosen, the summary falls back to the not_set string.
		assertEquals(app.getString(R.string.not_set), pref("defaultMedicalCentre").getSummary().toString());
		click("people");
		assertEquals(PeopleListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void nameDialogValidatesAndStoresTheName() {
		TestSupport.registerUser(app);
		openSettings();
		AlertDialog dialog = openDialog("name");
		EditText first = dialog.findViewById(R.id.first_name);
		EditText last = dialog.findViewById(R.id.last_name);
		assertEquals("Kari", first.getText().toString());

		// A blank first name counts as missing: the positive button leaves the dialog open, sets
		// the field error and stores nothing.
		first.setText(" ");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(R.string.reg_first_name_missing), first.getError().toString());
		assertEquals("Kari", HelseresponsDB.getInstance(app).person().getDefault().getFirstName());

		// Surrounding spaces are trimmed before storing: "Ola " and " Hansen" become "Ola" and
		// "Hansen", and the summary reads "Ola Hansen".
		first.setText("Ola ");
		last.setText(" Hansen");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> !dialog.isShowing());
		Person person = HelseresponsDB.getInstance(app).person().getDefault();
		assertEquals("Ola", person.getFirstName());
		assertEquals("Hansen", person.getLastName());
		assertEquals("Ola Hansen", pref("name").getSummary().toString());
	}

	@Test
	public void birthDateDialogStoresTheDate() {
		TestSupport.registerUser(app);
		openSettings();
		AlertDialog dialog = openDialog("birthDate");
		// The picker is found by walking the dialog's view tree rather than by id.
		DatePicker picker = findPicker(dialog.getWindow().getDecorView());
		// Year 1980 is the birth date that TestSupport.registerUser stores.
		assertEquals(1980, picker.getYear());
		picker.updateDate(1990, Calendar.JANUARY, 2);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> !dialog.isShowing());

		assertEquals(new GregorianCalendar(1990, Calendar.JANUARY, 2).getTime(),
				HelseresponsDB.getInstance(app).person().getDefault().getBirthDate());
		ListView list = activity.findViewById(android.R.id.list);
		Preference date = pref("birthDate");
		// The entry's view is built against the settings list before its summary is read.
		date.getView(null, list);
		// The expected text uses the JVM's default locale in MEDIUM style, so it follows whatever
		// locale the test runs under.
		assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
				.format(new GregorianCalendar(1990, Calendar.JANUARY, 2).getTime()), date.getSummary().toString());
	}

	/**
	 * Depth-first search that returns the first DatePicker found, or null when the tree has none.
	 */
	private static DatePicker findPicker(View view) {
		if (view instanceof DatePicker) {
			return (DatePicker) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				DatePicker found = findPicker(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void defaultCentreIsChosenInTheCentreList() {
		TestSupport.registerUser(app);
		openSettings();
		click("defaultMedicalCentre");
		Intent select = shadowOf(activity).getNextStartedActivity();
		// Resolving through the package manager checks that the centre chooser intent reaches
		// MedicalCentreListActivity_, even if the intent names no class.
		ResolveInfo target = app.getPackageManager().resolveActivity(select, 0);
		assertEquals(MedicalCentreListActivity_.class.getName(), target.activityInfo.name);
		// Stopping the settings activity mirrors it going to the background while the centre list
		// is in front; restart().resume() later brings it back.
		controller.pause().stop();

		MedicalCentreListActivity_ list = Robolectric.buildActivity(MedicalCentreListActivity_.class,
				new Intent(select).setClassName(app, target.activityInfo.name)).setup().get();
		ListView listView = list.findViewById(R.id.medical_centre_list);
		// The centre list fills asynchronously, so the test waits until the adapter has rows.
		TestSupport.waitFor(() -> listView.getAdapter().getCount() > 0);
		int position = -1;
		// Without a break the last matching row wins; if none matches, position stays -1 and
		// getView fails.
		for (int i = 0; i < listView.getAdapter().getCount(); i++) {
			if ("Sentrum legesenter".equals(((MedicalCentre) listView.getAdapter().getItem(i)).getName())) {
				position = i;
			}
		}
		// The row view is built and clicked directly, and its click listener makes the choice.
		listView.getAdapter().getView(position, null, listView).performClick();
		TestSupport.waitFor(list::isFinishing);
		// The choice is stored in shared prefs as the centre's numeric id, and the list activity
		// finishes itself.
		assertEquals(101, new SharedPrefs_(app).defaultMedicalCentre().get().intValue());

		controller.restart().resume();
		// The summary on return shows the chosen centre's name.
		assertEquals("Sentrum legesenter", pref("defaultMedicalCentre").getSummary().toString());
	}

	@Test
	public void phoneNumberChangeChecksTheDeviceAndStartsValidation() {
		TestSupport.registerUser(app);
		openSettings();

		// a number free on the stand-in goes straight to the SMS check
		AlertDialog dialog = openDialog("phoneNumber");
		((EditTextPreference) pref("phoneNumber")).getEditText().setText("41234567");
		// A number the server has on no other device leads straight to PhoneValidationActivity_
		// with request code 1.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent validation = nextStartedForResult(1);
		assertEquals(PhoneValidationActivity_.class.getName(), validation.getComponent().getClassName());
		assertEquals("41234567", validation.getStringExtra("extra_phone_number"));

		// a number active on another device asks first
		TestSupport.server().registerDevice("41234568", "other-device");
		dialog = openDialog("phoneNumber");
		((EditTextPreference) pref("phoneNumber")).getEditText().setText("41234568");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("MobileNumberAlreadyRegisteredFragment") != null);
		Dialog warning = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MobileNumberAlreadyRegisteredFragment")).getDialog();
		((androidx.appcompat.app.AlertDialog) warning).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("41234568", nextStartedForResult(1).getStringExtra("extra_phone_number"));

		// the validation stores the number; back in settings the entry shows it
		new SharedPrefs_(app).edit().phoneNumber().put("41234568").apply();
		// The result is matched to the first validation start, and on RESULT_OK the entry's
		// summary is read back from prefs.
		shadowOf(activity).receiveResult(validation, android.app.Activity.RESULT_OK, null);
		assertEquals("41234568", pref("phoneNumber").getSummary().toString());
	}

	/** Opens the delete-account screen from the settings menu and confirms there. */
	private DeleteAccountActivity confirmDeletion() {
		// Opens the settings screen itself, so callers only prepare state beforehand.
		openSettings();
		shadowOf(activity).clickMenuItem(R.id.action_delete_account);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DeleteAccountActivity.class.getName(), intent.getComponent().getClassName());
		DeleteAccountActivity delete = Robolectric.buildActivity(DeleteAccountActivity.class, intent).setup().get();
		delete.findViewById(R.id.delete_account_button).performClick();
		((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return delete;
	}

	@Test
	public void accountDeletionReachesTheServerClearsTheAppAndRestarts() {
		TestSupport.registerUser(app);
		// The previous manager is kept and put back in finally, so later tests in the same JVM do
		// not keep the exit-blocking one.
		SecurityManager before = System.getSecurityManager();
		// checkExit turns the app's System.exit into a SecurityException in the test thread, and
		// the empty checkPermission allows everything else, including restoring the old manager.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		// With a plain local assigned inside try, the compiler would reject reading it after the
		// try as possibly unassigned.
		DeleteAccountActivity[] delete = new DeleteAccountActivity[1];
		try {
			delete[0] = confirmDeletion();
			TestSupport.waitFor(() -> !TestSupport.server().isRegistered(TestSupport.PHONE));
			// This condition never holds, so the wait keeps running queued work until the exit
			// check throws; catch expects status 0.
			TestSupport.waitFor(() -> false);
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		assertFalse(TestSupport.server().isRegistered(TestSupport.PHONE));
		// Deletion clears the stored phone number to the empty string and removes the default
		// person.
		assertEquals("", new SharedPrefs_(app).phoneNumber().get());
		assertNull(HelseresponsDB.getInstance(app).person().getDefault());
		assertEquals(app.getString(R.string.account_deleted), ShadowToast.getTextOfLatestToast());
		Intent restart = shadowOf(delete[0]).getNextStartedActivity();
		assertEquals(MainActivity_.class.getName(), restart.getComponent().getClassName());
		// The restart intent carries FLAG_ACTIVITY_CLEAR_TASK, so the home screen starts in a
		// fresh task.
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
	}

	@Test
	public void failedDeletionShowsTheServerMessageAndKeepsTheUser() {
		TestSupport.registerUser(app);
		// A wrong security hash makes the server refuse the deletion.
		new SharedPrefs_(app).edit().securityHash().put("wrong").apply();
		DeleteAccountActivity delete = confirmDeletion();
		TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// The toast shows the server's message text unchanged, and the account, number and screen
		// all stay.
		assertEquals("UNAUTHORIZED", ShadowToast.getTextOfLatestToast());
		assertTrue(TestSupport.server().isRegistered(TestSupport.PHONE));
		assertEquals(TestSupport.PHONE, new SharedPrefs_(app).phoneNumber().get());
		assertFalse(delete.isFinishing());
	}
}
