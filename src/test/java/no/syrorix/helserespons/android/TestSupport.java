package no.syrorix.helserespons.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.function.BooleanSupplier;

import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.model.Person;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;
import no.syrorix.helserespons.stub.BackendServer;

import org.robolectric.RuntimeEnvironment;

/**
 * Shared by the tests: one backend stand-in for the run (the app's API URL points at it), a fresh
 * app state for each test, a registered user, and waiting for work on background threads.
 */
public final class TestSupport {
	public static final String PHONE = "98765432";
	public static final String DEVICE = "test-device";
	public static final String PIN = "1234";

	private static BackendServer server;

	private TestSupport() {
	}

	/**
	 * The stand-in of this Robolectric sandbox (a test class with its own configuration has another
	 * class loader, so another one); the JVM-wide API address is pointed at it on every call.
	 */
	public static synchronized BackendServer server() {
		if (server == null) {
			try {
				server = new BackendServer().start();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		System.setProperty("helserespons.api.url", server.baseUrl());
		return server;
	}

	/**
	 * A new, unregistered app: the device has an id, the tables are empty, the walkthrough is done.
	 * Spinners report a selection only when it changes, as on a device.
	 */
	public static Application app() {
		server();
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
		HelseresponsDB.getInstance(app).clearAllTables();
		new SharedPrefs_(app).edit().walkthroughCompleted().put(true).apply();
		HelseresponsApplication.REQUIRE_LOGIN = false;
		return app;
	}

	/** Registers PHONE on the stand-in and stores what a finished registration leaves; PIN not due. */
	public static Person registerUser(Application app) {
		String hash = server().registerDevice(PHONE, DEVICE);
		new SharedPrefs_(app).edit().phoneNumber().put(PHONE).securityHash().put(hash).pin().put(PIN)
				.onPauseTimeStamp().put(System.currentTimeMillis()).apply();
		Person person = new Person("Kari", "Nordmann", new GregorianCalendar(1980, Calendar.MAY, 17).getTime());
		person.setIsDefault(true);
		person.setSsn("12345");
		HelseresponsDB.getInstance(app).person().insert(person);
		return person;
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10_000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within 10 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
