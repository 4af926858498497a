/*
 * Robolectric tests of the PIN lock around the main screen. A pause timestamp more than sixty
 * seconds old, or the REQUIRE_LOGIN flag, makes MainActivity_ start PinLoginActivity_ for a
 * result. The test builds that screen from the captured intent and hands its result back by hand.
 * One test types a wrong PIN and then the right one, one cancels and expects an exit through
 * ExitActivity, and one confirms a reset and expects files, database, prefs and registration gone
 * while a temporary SecurityManager turns the exit into an exception.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import no.syrorix.helserespons.android.HelseresponsApplication;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.TestSupport;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PinLockTest {
	private Application app;

	@Before
	public void setUp() {
		app = TestSupport.app();
		TestSupport.registerUser(app);
	}

	@Test
	public void pinAfterSixtySecondsAwayRefusesWrongAndLetsRightIn() {
		ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
		MainActivity_ main = controller.get();
		// Right after setup, with a fresh session, no PIN screen is requested.
		assertNull(shadowOf(main).getNextStartedActivityForResult());

		controller.pause();
		// The stored pause time is moved 61 s back while paused, so the resume sees more than
		// sixty seconds away without any real waiting.
		new SharedPrefs_(app).edit().onPauseTimeStamp().put(System.currentTimeMillis() - 61_000).apply();
		controller.resume();
		PinLoginActivity_ pin = pinScreen(main);
		EditText field = pin.findViewById(R.id.pin_code);
		// No save is pressed: the check runs on the text change. It sets an error and starts a
		// shake animation while the screen stays open.
		field.setText("9999");
		assertEquals(app.getString(R.string.pin_validation_failed_wrong_pin), String.valueOf(field.getError()));
		assertNotNull(field.getAnimation());
		assertFalse(pin.isFinishing());

		field.setText(TestSupport.PIN);
		assertTrue(pin.isFinishing());
		// Robolectric does not pass results between activities by itself, so the PIN screen's
		// result code is delivered to the main activity here.
		shadowOf(main).receiveResult(pin.getIntent(), shadowOf(pin).getResultCode(), null);
		assertFalse(main.isFinishing());
		// A pause and resume right after login must not ask again, since the recorded pause is
		// recent.
		controller.pause().resume();
		assertNull(shadowOf(main).getNextStartedActivityForResult());
	}

	@Test
	public void processStartAsksForPinAndGivingUpClosesTheApp() {
		// Static flag, set before the activity is built so its startup already sees a required
		// login.
		HelseresponsApplication.REQUIRE_LOGIN = true;
		MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
		PinLoginActivity_ pin = pinScreen(main);
		pin.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pin).getResultCode());
		// Handing the cancel back must finish the main activity and start ExitActivity. Masking
		// out just that bit checks CLEAR_TASK regardless of any other flags set.
		shadowOf(main).receiveResult(pin.getIntent(), Activity.RESULT_CANCELED, null);
		assertTrue(main.isFinishing());
		Intent exit = shadowOf(main).getNextStartedActivity();
		assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
	}

	@Test
	public void resetFromPinScreenClearsTheAppAndCloses() throws IOException, ReflectiveOperationException {
		// A file in the app's files directory that the reset must delete.
		File file = new File(app.getFilesDir(), "kept.txt");
		assertTrue(file.createNewFile());
		PinLoginActivity_ pin = Robolectric.buildActivity(PinLoginActivity_.class).setup().get();
		shadowOf(pin).clickMenuItem(R.id.action_reset_app);
		// The reset dialog appears after the menu click through the fragment manager, so the test
		// waits for its tag.
		TestSupport.waitFor(() -> pin.getSupportFragmentManager().findFragmentByTag("reset app fragment dialog") != null);
		DialogFragment dialog = (DialogFragment) pin.getSupportFragmentManager().findFragmentByTag("reset app fragment dialog");

		// The reset ends with an exit call. This manager allows every permission but turns the
		// exit into a SecurityException carrying the status, so the test JVM keeps running and the
		// status can be checked.
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Work posted to the main looper is drained; reaching the next line means no exit was
			// attempted.
			shadowOf(Looper.getMainLooper()).idle();
			throw new AssertionError("the app did not exit");
		} catch (SecurityException expected) {
			assertEquals("exit 0", expected.getMessage());
		} finally {
			// Runs in every outcome: the old manager comes back and the database handle is dropped
			// before the checks on its file.
			System.setSecurityManager(previous);
			endProcess();
		}

		assertFalse(file.exists());
		assertFalse(app.getDatabasePath("helserespons.db").exists());
		assertEquals("", new SharedPrefs_(app).phoneNumber().get());
		assertFalse(HelseresponsApplication.isUserRegistered(app));
		assertEquals(ExitActivity.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
		// Finishing can lag behind the ExitActivity start, so it is waited for.
		TestSupport.waitFor(pin::isFinishing);
	}

	/** The process ends after a reset: the next start opens the database anew (its files are gone). */
	private static void endProcess() throws ReflectiveOperationException {
		// Reaches the private static field named instance by reflection; the held database is
		// closed before the field is cleared, so no open connection is left behind.
		Field instance = HelseresponsDB.class.getDeclaredField("instance");
		instance.setAccessible(true);
		((HelseresponsDB) instance.get(null)).close();
		instance.set(null, null);
	}

	/** The PIN screen that the activity started for the login result (1337), built. */
	private PinLoginActivity_ pinScreen(Activity activity) {
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(PinLoginActivity_.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(1337, started.requestCode);
		// Built from the captured intent, so the PIN screen gets whatever extras the main activity
		// put in it.
		return Robolectric.buildActivity(PinLoginActivity_.class, started.intent).setup().get();
	}
}
