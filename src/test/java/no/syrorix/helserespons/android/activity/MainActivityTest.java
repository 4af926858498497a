package no.syrorix.helserespons.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Application app;

	@Before
	public void setUp() {
		app = TestSupport.app();
	}

	@Test
	public void launcherShowsTheMainMenu() {
		MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
		View button = activity.findViewById(R.id.main_button_prescription);
		assertNotNull(button);
		assertEquals(View.VISIBLE, button.getVisibility());
	}
}
