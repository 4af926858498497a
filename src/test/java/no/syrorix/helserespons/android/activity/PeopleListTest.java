/*
 * Robolectric test of the people list screen. setUp registers a user and builds the activity. The
 * test adds two people through the same result path the details screen uses, checks the list and
 * the empty view, and filters with the toolbar search. It then deletes from a filtered row and
 * confirms that both the list and the database lost that person. The helpers read the activity and
 * list fields, so setUp must run before any of them.
 */
package no.syrorix.helserespons.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.TestSupport;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.model.Person;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The other people of the settings (issue 7): PeopleListActivity. */
@RunWith(RobolectricTestRunner.class)
public class PeopleListTest {
	private Application app;
	private PeopleListActivity activity;
	/**
	 * Bound in setUp once the activity is set up; every helper reads rows through its adapter, not
	 * through laid-out children.
	 */
	private ListView list;

	@Before
	public void setUp() {
		app = TestSupport.app();
		TestSupport.registerUser(app);
		activity = Robolectric.buildActivity(PeopleListActivity.class).setup().get();
		list = activity.findViewById(R.id.people_list);
	}

	/** Adds a person as the user does: the add button, then the details screen's answer. */
	private void add(String first, String last, String birthDate) {
		// The click must start the details screen for a result. The reply then goes to that same
		// intent with RESULT_OK and the first name, last name and birth date extras.
		activity.findViewById(R.id.add_person_button).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(PersonDetailsActivity_.class.getName(), started.intent.getComponent().getClassName());
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent()
				.putExtra("extra_first_name", first).putExtra("extra_last_name", last).putExtra("extra_birth_date", birthDate));
	}

	private View row(int position) {
		// Builds a fresh row view with no convertView, so a position works whether or not the
		// ListView has laid it out yet.
		return list.getAdapter().getView(position, null, list);
	}

	/** The names in the list as shown. */
	private List<String> shown() {
		TestSupport.waitFor(() -> true);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Reads text1 of each row, so each entry is the text a row shows, e.g. "Ola Berg" for
			// first and last name.
			names.add(((TextView) row(i).findViewById(android.R.id.text1)).getText().toString());
		}
		return names;
	}

	private void search(String query) {
		Toolbar bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
		// The search view is only usable once its menu item is expanded; submit false sets the
		// text without submitting the query.
		bar.getMenu().findItem(R.id.action_search).expandActionView();
		((SearchView) bar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
	}

	@Test
	public void peopleAreAddedSearchedAndDeleted() {
		TestSupport.waitFor(() -> true);
		// With no one added yet, the empty view is visible.
		assertEquals(View.VISIBLE, activity.findViewById(android.R.id.empty).getVisibility());
		add("Ola", "Berg", "1990-01-02");
		// each add starts its own background read; one at a time, so an older read can't land last
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		add("Anna", "Hansen", "1985-03-04");
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals(List.of("Ola Berg", "Anna Hansen"), shown());
		assertEquals(View.GONE, activity.findViewById(android.R.id.empty).getVisibility());

		search("ha");
		// The lowercase query "ha" keeps Anna Hansen, so the match ignores case ("Ha" in Hansen);
		// "Ola Berg" has no "ha".
		assertEquals(List.of("Anna Hansen"), shown());
		// Row 0 of the filtered list is Anna Hansen, so her delete button is the one clicked.
		row(0).findViewById(R.id.delete_button).performClick();
		assertEquals(List.of(), shown());
		List<String> stored = new ArrayList<>();
		// The user registered in setUp does not appear here; only the added people remain, and
		// just Ola is left after the delete.
		for (Person person : HelseresponsDB.getInstance(app).person().getAllExceptDefault()) {
			stored.add(person.getFirstName());
		}
		assertEquals(List.of("Ola"), stored);

		// the deleted person does not come back with the next search
		search("");
		assertEquals(List.of("Ola Berg"), shown());
		// "an" would match both Anna and Hansen, so an empty result shows the deletion also
		// reached the data the search filters.
		search("an");
		assertEquals(List.of(), shown());
	}
}
