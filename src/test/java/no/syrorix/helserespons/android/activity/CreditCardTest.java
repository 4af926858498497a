/*
 * Drives the card screens against the test backend. The settings question starts the registration
 * screen for a result. That screen's web view loads the setup address, and the success or cancel
 * address ends it. The deletion screen clears the card at the backend. Each test takes the
 * application and backend from TestSupport, and registering the user is what gets a screen past
 * the device check, as the unregistered case shows.
 */
package no.syrorix.helserespons.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Locale;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.TestSupport;
import no.syrorix.helserespons.android.api.HelseresponsAPI_;
import no.syrorix.helserespons.android.dialog.CreditCardCreationDialog;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;
import no.syrorix.helserespons.stub.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CreditCardTest {
	private Application app;
	private BackendServer server;

	@Before
	public void setUp() {
		app = TestSupport.app();
		server = TestSupport.server();
	}

	@Test
	public void registrationLoadsTheSetupAddressAndStoresTheReportedCard() {
		// Registration comes first; without it the registration screen shows the unauthorized
		// dialog instead, as the second test checks.
		TestSupport.registerUser(app);
		// the question before it opens the registration for a result
		SettingsFragmentActivity_ settings = Robolectric.buildActivity(SettingsFragmentActivity_.class).setup().get();
		CreditCardCreationDialog ask = new CreditCardCreationDialog(settings);
		ask.show();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> true);
		ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
		// Request code 2 is what the settings screen starts the registration with, and the
		// registration screen is then built from that same intent so its extras carry over.
		assertEquals(2, started.requestCode);
		CreditCardRegistrationActivity_ activity = Robolectric.buildActivity(CreditCardRegistrationActivity_.class, started.intent).setup().get();
		WebView webView = activity.findViewById(R.id.ccWebView);
		ShadowWebView web = shadowOf(webView);
		TestSupport.waitFor(() -> web.getLastLoadedUrl() != null);
		// The expected address is the base URL, then calling code 47, the test phone number and
		// the country of Locale.getDefault(), so a default country of US gives an address ending
		// in "&locale=US".
		assertEquals(server.baseUrl() + "/payment/setup?cc=47&number=" + TestSupport.PHONE + "&locale="
				+ Locale.getDefault().getCountry(), web.getLastLoadedUrl());

		// the payment terminal has taken the card and sends the app to the success address
		int cardId = server.registerCard(TestSupport.PHONE, "XXXX XXXX XXXX 1234", "12/2099");
		// The card is put on the backend before the success address is handled, so the card the
		// screen then reads back is this one; the true result means the web view does not load
		// that address itself.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "mobillett:transsuccess"));
		TestSupport.waitFor(activity::isFinishing);
		SharedPrefs_ prefs = new SharedPrefs_(app);
		// The stored id must equal the id the backend gave, and the alias is the masked number
		// exactly as registered.
		assertEquals(cardId, (int) prefs.creditCardId().get());
		assertEquals("XXXX XXXX XXXX 1234", prefs.creditCardAlias().get());
	}

	@Test
	public void cancelAndAnUnknownDeviceCloseTheRegistration() {
		// No user is registered yet, so the screen's device check fails and shows the dialog
		// tagged unauthorizedDialog; its negative button closes the screen.
		CreditCardRegistrationActivity_ unknown = Robolectric.buildActivity(CreditCardRegistrationActivity_.class).setup().get();
		TestSupport.waitFor(() -> unknown.getSupportFragmentManager().findFragmentByTag("unauthorizedDialog") != null);
		DialogFragment dialog = (DialogFragment) unknown.getSupportFragmentManager().findFragmentByTag("unauthorizedDialog");
		((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestSupport.waitFor(unknown::isFinishing);

		TestSupport.registerUser(app);
		CreditCardRegistrationActivity_ activity = Robolectric.buildActivity(CreditCardRegistrationActivity_.class).setup().get();
		WebView webView = activity.findViewById(R.id.ccWebView);
		assertFalse(activity.isFinishing());
		// The cancel address finishes the screen inside the call, since isFinishing is true at
		// once with no wait.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mobillett:transcancel"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void deletionRemovesTheStoredCardAtTheBackend() throws Exception {
		TestSupport.registerUser(app);
		int cardId = server.registerCard(TestSupport.PHONE, "XXXX 5678", "01/2099");
		// The card id is written to prefs by hand so the deletion screen knows which card to
		// remove.
		new SharedPrefs_(app).edit().creditCardId().put(cardId).apply();

		CreditCardDeletionActivity_ activity = Robolectric.buildActivity(CreditCardDeletionActivity_.class).setup().get();
		TestSupport.waitFor(activity::isFinishing);
		// Asks the backend directly through the API, so the check sees the server's state rather
		// than local prefs.
		assertNull(HelseresponsAPI_.getInstance_(app).call(s -> s.getPaymentInformation().getCreditCard()));
	}
}
