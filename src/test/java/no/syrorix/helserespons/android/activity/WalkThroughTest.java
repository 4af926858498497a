/*
 * Checks the first-start walkthrough: the home screen opens it while the walkthroughCompleted pref
 * is false, its pages are stepped through with each page's next button, and finishing sets the
 * pref so the home screen no longer opens it. setUp clears the pref before each test. The back
 * test checks that closing asks first, and that only the positive answer closes the walkthrough
 * and marks it done.
 */
package no.syrorix.helserespons.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.app.AlertDialog;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.TestSupport;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WalkThroughTest {
	/**
	 * The expected page texts, in the order the pages appear.
	 */
	private static final int[] PAGES = {R.string.reg_walkthrough_0, R.string.reg_walkthrough_1,
			R.string.reg_walkthrough_2, R.string.reg_walkthrough_3};

	private Application app;

	@Before
	public void setUp() {
		app = TestSupport.app();
		// Forces the pref to false so the home screen treats the launch as a first start.
		new SharedPrefs_(app).edit().walkthroughCompleted().put(false).apply();
	}

	@Test
	public void firstStartShowsTheFourPagesOnce() {
		MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
		assertEquals(WalkThroughActivity_.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		WalkThroughActivity_ walk = Robolectric.buildActivity(WalkThroughActivity_.class).setup().get();
		// Each page's text sits in its first child; tapping next on the last page finishes the
		// activity.
		for (int page : PAGES) {
			assertFalse(walk.isFinishing());
			View shown = currentPage(walk);
			assertEquals(app.getString(page), ((TextView) ((ViewGroup) shown).getChildAt(0)).getText().toString());
			shown.findViewById(R.id.walkthrough_next).performClick();
		}
		assertTrue(walk.isFinishing());

		// With the pref now set, a second home screen starts nothing.
		MainActivity_ again = Robolectric.buildActivity(MainActivity_.class).setup().get();
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void backAsksBeforeClosing() {
		WalkThroughActivity_ walk = Robolectric.buildActivity(WalkThroughActivity_.class).setup().get();
		walk.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.close_walkthrough_message), RegistrationTest.dialogMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the work the button click posted before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(walk.isFinishing());
		// The negative answer keeps the walkthrough open and leaves the pref false.
		assertFalse(new SharedPrefs_(app).walkthroughCompleted().get());

		walk.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(walk.isFinishing());
		// The positive answer both finishes the walkthrough and marks it completed.
		assertTrue(new SharedPrefs_(app).walkthroughCompleted().get());
	}

	private static View currentPage(WalkThroughActivity_ walk) {
		ViewGroup content = walk.findViewById(android.R.id.content);
		// The content's first child must be a ViewAnimator whose current child is the visible
		// page.
		return ((ViewAnimator) content.getChildAt(0)).getCurrentView();
	}
}
