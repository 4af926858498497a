/*
 * Checks what happens after the stub backend raises the version of the user terms. The home screen
 * fetches the changed terms, stores them in the database and opens TermsChangedActivity_, which
 * refuses to save until the required terms are ticked and then posts the acceptance. setUp
 * registers a user before every test so the server knows the phone number. The second test builds
 * the activity directly from an intent that carries one term with no description.
 */
package no.syrorix.helserespons.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.TestSupport;
import no.syrorix.helserespons.android.api.API_;
import no.syrorix.helserespons.android.api.Service;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.model.TermKey;
import no.syrorix.helserespons.stub.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TermsChangedTest {
	/**
	 * Key of the terms document whose version the tests raise.
	 */
	private static final String TERMS = "HELSE_RESPONS_USER_TERMS";

	private Application app;
	private BackendServer server;

	@Before
	public void setUp() {
		app = TestSupport.app();
		server = TestSupport.server();
		TestSupport.registerUser(app);
	}

	@Test
	public void homeScreenOpensChangedTermsWhichMustBeTickedAndArePosted() throws Exception {
		// Returns the new version; the user's accepted version is still the one before it, as
		// checked below.
		int version = server.bumpTermVersion(TERMS);
		MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
		// peek leaves the start in the queue, so getNextStartedActivity can still take it after
		// the wait.
		TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null
				&& shadowOf(main).peekNextStartedActivity().getComponent().getClassName().equals(TermsChangedActivity_.class.getName()));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertTrue(HelseresponsDB.getInstance(app).termKey().getAll().stream()
				.anyMatch(key -> key.getKey().equals(TERMS) && key.getVersion() == version));

		TermsChangedActivity_ terms = Robolectric.buildActivity(TermsChangedActivity_.class, intent).setup().get();
		shadowOf(terms).clickMenuItem(R.id.action_save);
		// Saving with nothing ticked shows the mandatory-fields message, keeps the screen open and
		// posts nothing.
		assertEquals(app.getString(R.string.all_mandatory_fields_must_be_approced), RegistrationTest.dialogMessage());
		assertFalse(terms.isFinishing());
		assertEquals(version - 1, (int) server.acceptedTermVersion(TestSupport.PHONE, TERMS));

		RegistrationTest.tickRequiredTerms(terms);
		shadowOf(terms).clickMenuItem(R.id.action_save);
		TestSupport.waitFor(terms::isFinishing);
		assertEquals(version, (int) server.acceptedTermVersion(TestSupport.PHONE, TERMS));
		// Once the new version is accepted, the server reports no changed terms.
		assertTrue(API_.getInstance_(app).call(Service::getChangedTerms).isEmpty());
	}

	@Test
	public void termWithoutDescriptionIsShown() {
		TermKey term = new TermKey();
		term.termsKey = "NO_DESCRIPTION";
		term.text = "Plain term";
		term.required = true;
		ArrayList<TermKey> changed = new ArrayList<>();
		changed.add(term);
		TermsChangedActivity_ terms = Robolectric.buildActivity(TermsChangedActivity_.class,
				TermsChangedActivity_.intent(app).changedTerms(changed).get()).setup().get();
		RecyclerView list = terms.findViewById(R.id.terms_list);
		TestSupport.waitFor(() -> list.getChildCount() == 1);
		// A required term's text gets " *" appended, and the description view is hidden when there
		// is no description.
		assertEquals("Plain term *", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.description).getVisibility());
	}
}
