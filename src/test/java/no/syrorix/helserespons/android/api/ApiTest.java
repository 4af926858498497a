/*
 * Exercises the REST layer as built by API_.getInstance_ against the stub backend, where a refused
 * call surfaces as a RestServiceException carrying the HTTP status. One test lists centres without
 * authentication. Another walks the path authenticated calls depend on: register, read the SMS
 * code from the stub, validate the pin to get a security hash, then store the phone and hash in
 * shared prefs. A third shows that a raised terms version makes an order fail with the server's
 * message. assertStatus expects a call to fail with one given status.
 */
package no.syrorix.helserespons.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.helserespons.android.TestSupport;
import no.syrorix.helserespons.android.api.envelope.OtherOrderRequest;
import no.syrorix.helserespons.android.api.envelope.PinValidationRequest;
import no.syrorix.helserespons.android.api.envelope.RegistrationRequest;
import no.syrorix.helserespons.android.model.MedicalCentre;
import no.syrorix.helserespons.android.model.Person;
import no.syrorix.helserespons.android.model.TermKey;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.springframework.http.HttpStatus;

/** The REST layer as the app builds it (API_), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
	private Application app;
	private API api;

	@Before
	public void setUp() {
		app = TestSupport.app();
		api = API_.getInstance_(app);
	}

	@Test
	public void listsTheOffices() throws Exception {
		List<MedicalCentre> centres = api.call(Service::getMedicalCentres);
		assertFalse(centres.isEmpty());
		assertNotNull(centres.get(0).getName());
	}

	@Test
	public void authenticatedCallsNeedTheSecurityHashFromValidatePin() throws Exception {
		// With no phone number or hash stored, the messages call is refused as UNAUTHORIZED.
		assertStatus(HttpStatus.UNAUTHORIZED, () -> api.call(s -> s.getMessages("", "0")));

		// Every term key the server lists is sent as accepted.
		List<TermKey> terms = api.call(Service::getTermKeys);
		List<String> accepted = new ArrayList<>();
		for (TermKey term : terms) {
			accepted.add(term.getKey());
		}
		api.call(s -> s.registerUser(new RegistrationRequest(app, TestSupport.PHONE, accepted, terms).getPostParams()));
		// The stub server keeps the last SMS code sent to each number, so the test can read it
		// back.
		String code = TestSupport.server().lastSmsCode(TestSupport.PHONE);
		assertStatus(HttpStatus.BAD_REQUEST, () -> api.call(s -> s.validatePin(
				new PinValidationRequest(app, TestSupport.PHONE, "wrong").getPostParams())));
		String hash = api.call(s -> s.validatePin(
				new PinValidationRequest(app, TestSupport.PHONE, code).getPostParams())).getSecurityHash();

		// Authenticated calls take the phone number and hash from shared prefs, so storing both is
		// what lets the next call through.
		new SharedPrefs_(app).edit().phoneNumber().put(TestSupport.PHONE).securityHash().put(hash).apply();
		assertNotNull(api.call(s -> s.getMessages("", "0")));
	}

	@Test
	public void aRefusedOrderReachesTheCallerWithTheServersMessage() throws Exception {
		Person person = TestSupport.registerUser(app);
		MedicalCentre centre = api.call(Service::getMedicalCentres).get(0);
		// Raising the version makes the registered user's accepted terms outdated, so the order is
		// refused with BAD_REQUEST and "TERMS_CHANGED".
		TestSupport.server().bumpTermVersion("HELSE_RESPONS_USER_TERMS");
		try {
			OtherOrderRequest order = new OtherOrderRequest(app, centre, person, "Hei", null);
			api.call(s -> s.sendOrder(order.getPostParams()));
			// fail throws an AssertionError, which the RestServiceException catch does not take,
			// so an accepted order fails the test.
			fail("order accepted");
		} catch (RestServiceException e) {
			assertEquals(HttpStatus.BAD_REQUEST, e.getStatusCode());
			assertEquals("TERMS_CHANGED", e.getMessage());
		} finally {
			// accepts the new version again, for the tests that follow
			TestSupport.server().registerDevice(TestSupport.PHONE, TestSupport.DEVICE);
		}
	}

	/**
	 * Like Runnable but allowed to throw RestServiceException, so lambdas that call the API can be
	 * passed to assertStatus.
	 */
	private interface Call {
		void run() throws RestServiceException;
	}

	/**
	 * Fails when the call succeeds; any exception other than RestServiceException passes through
	 * to the test.
	 */
	private static void assertStatus(HttpStatus status, Call call) {
		try {
			call.run();
			fail("call accepted");
		} catch (RestServiceException e) {
			assertEquals(status, e.getStatusCode());
		}
	}
}
