/*
 * Checks the home screen through its menu fragment. It covers the heading and buttons for a stored
 * default centre and how the backend's copy of that centre shows after a resume. It also covers
 * the sliding message pane, the settings item, the register-first path for orders, the browser
 * link with and without a browser, and the warning when notifications are off. The menu helper
 * looks views up inside the menu fragment, and frames moves the main looper and drawing forward so
 * slide animations can end.
 */
package no.syrorix.helserespons.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.TestSupport;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.model.MedicalCentre;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Application app;

	@Before
	public void setUp() {
		app = TestSupport.app();
	}

	/**
	 * requireView throws if the menu fragment has no view yet, so this only works once setup has
	 * created it.
	 */
	private static View menu(Activity activity, int id) {
		Fragment menu = ((MainActivity_) activity).getSupportFragmentManager().findFragmentById(R.id.main_menu_fragment);
		return menu.requireView().findViewById(id);
	}

	/** Draws a few frames, as the screen would: slides and view animations move on. */
	static void frames(android.app.Activity activity) {
		// Sixty steps of 16 ms move the main looper about 960 ms ahead, each followed by a draw
		// into a bitmap the size of the decor view; the decor must already be laid out, since
		// createBitmap throws on a zero width or height.
		View decor = activity.getWindow().getDecorView();
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
				android.graphics.Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 60; i++) {
			org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
			decor.draw(new android.graphics.Canvas(bitmap));
		}
	}

	@Test
	public void launcherShowsTheMainMenuWithTheDefaultCentreRefreshed() {
		MedicalCentre stored = new MedicalCentre();
		stored.id = 101;
		stored.name = "Old name";
		HelseresponsDB db = HelseresponsDB.getInstance(app);
		db.medicalCentre().insert(stored);
		// Centre 101 is stored locally under an outdated name and made the default, so the first
		// render can only show that local copy.
		new SharedPrefs_(app).edit().defaultMedicalCentre().put(101).apply();

		ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
		MainActivity_ activity = controller.get();
		assertEquals("Old name", ((TextView) menu(activity, R.id.heading)).getText().toString());
		// With only the local copy the welcome text is hidden; it appears once the backend's copy
		// has been stored, as checked below.
		assertEquals(View.GONE, menu(activity, R.id.welcome_message).getVisibility());
		for (int id : new int[]{R.id.main_button_appointment_book, R.id.main_button_prescription,
				R.id.main_button_other, R.id.main_button_pasientpost}) {
			assertEquals(View.VISIBLE, menu(activity, id).getVisibility());
		}
		assertEquals(View.GONE, menu(activity, R.id.notifications_error_wrapper).getVisibility());

		// GET /office/101 has stored the stand-in's centre; the next resume shows it
		TestSupport.waitFor(() -> "Sentrum legesenter".equals(db.medicalCentre().get(101).getName()));
		controller.pause().resume();
		TestSupport.waitFor(() -> true);
		assertEquals("Sentrum legesenter", ((TextView) menu(activity, R.id.heading)).getText().toString());
		TextView welcome = (TextView) menu(activity, R.id.welcome_message);
		assertEquals(View.VISIBLE, welcome.getVisibility());
		assertTrue(welcome.getText().toString().startsWith("Welcome to Sentrum"));
	}

	@Test
	public void menuOpensTheMessagesAndTheSettings() {
		MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
		SlidingPaneLayout pane = activity.findViewById(R.id.slidingpane_view);
		assertTrue(pane.isSlideable());
		assertFalse(pane.isOpen());

		shadowOf(activity).clickMenuItem(R.id.action_messages);
		// The pane opens through a slide animation, so frames must run before isOpen turns true.
		frames(activity);
		assertTrue(pane.isOpen());

		shadowOf(activity).clickMenuItem(R.id.action_settings);
		assertEquals(SettingsFragmentActivity_.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void unregisteredOrderRegistersFirstAndPasientpostOpensTheBrowser() {
		MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
		menu(activity, R.id.main_button_prescription).performClick();
		// Without a registered user the prescription button starts registration for a result
		// instead of the order form.
		Intent registration = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(RegistrationActivity_.class.getName(), registration.getComponent().getClassName());

		// registration done: the order screen follows
		TestSupport.registerUser(app);
		// The user is registered before the result arrives, so on RESULT_OK the home screen goes
		// on to the order form that was asked for.
		shadowOf(activity).receiveResult(registration, Activity.RESULT_OK, null);
		assertEquals(PrescriptionOrderActivity_.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		menu(activity, R.id.main_button_pasientpost).performClick();
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://pasientpost.no/login", browser.getDataString());

		// With activity checking on, Robolectric throws ActivityNotFoundException for an intent
		// nothing resolves, as on a device without a browser, and the screen answers with the
		// no-browser toast.
		shadowOf(app).checkActivities(true);
		menu(activity, R.id.main_button_pasientpost).performClick();
		assertEquals(app.getString(R.string.no_browser_found), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registeredUserWithNotificationsOffIsWarned() {
		TestSupport.registerUser(app);
		// Notifications are turned off before the screen is built, so the warning is already
		// decided during setup.
		shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
		MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
		assertEquals(View.VISIBLE, menu(activity, R.id.notifications_error_wrapper).getVisibility());

		menu(activity, R.id.fix_notification_permissions_button).performClick();
		// The fix button opens the system notification settings for this app's own package.
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertNotNull(settings);
		assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
		assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
	}
}
