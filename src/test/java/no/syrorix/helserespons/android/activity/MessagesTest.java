/*
 * Exercises the message list on the home screen against the test backend. Fetching on start and on
 * refresh stores messages, shows them as incoming or own rows and marks them as retrieved at the
 * backend. Pull-to-refresh with a rejected device asks to activate it. A refresh that ends while
 * the screen is paused must still stop its spinner, and selected messages are deleted after a
 * confirmation. The helpers find rows by their text, look ids up in the database and read whether
 * the refresh item is still busy.
 */
package no.syrorix.helserespons.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.util.List;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.TestSupport;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.model.Message;
import no.syrorix.helserespons.android.model.type.MessageType;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;
import no.syrorix.helserespons.stub.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
	private Application app;
	private BackendServer server;

	@Before
	public void setUp() {
		app = TestSupport.app();
		server = TestSupport.server();
	}

	private static ListView list(MainActivity_ activity) {
		Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.message_list_fragment);
		return fragment.requireView().findViewById(R.id.message_list);
	}

	/** The row that shows the text, or null. */
	private static View row(ListView list, String text) {
		// Builds each row from the adapter with no view to reuse and compares its message text; a
		// null result means the text is not listed yet, which the waits below rely on.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (text.equals(((TextView) row.findViewById(R.id.message)).getText().toString())) {
				return row;
			}
		}
		return null;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private boolean stored(int id) {
		// Scans every stored message, so it turns true as soon as the fetch has written that id.
		return HelseresponsDB.getInstance(app).message().getAll().stream().anyMatch(m -> m.getId() == id);
	}

	private static boolean refreshDone(MainActivity_ activity) {
		MenuItem item = activity.getRefreshActionItem();
		// A refresh counts as done when the refresh item exists and no longer carries an action
		// view; a missing item counts as not done.
		return item != null && item.getActionView() == null;
	}

	@Test
	public void refreshStoresShowsAndMarksNewMessages() {
		TestSupport.registerUser(app);
		// nanoTime makes the text unique, so rows and backend messages from other tests cannot
		// match it.
		String answer = "Your results are fine " + System.nanoTime();
		int answerId = server.addMessage(TestSupport.PHONE, 3, "Dr. Hansen", answer);
		// the home screen fetches on start
		MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
		TestSupport.waitFor(() -> stored(answerId));

		String own = "My question " + System.nanoTime();
		// Type 3 arrives as a message from the centre and type 0 as the user's own, as the titles
		// and backgrounds checked below show.
		int ownId = server.addMessage(TestSupport.PHONE, 0, "Kari", own);
		shadowOf(activity).clickMenuItem(R.id.action_refresh);
		// All three must hold together, because storing the message, ending the spinner and
		// redrawing the list finish at different times.
		TestSupport.waitFor(() -> stored(ownId) && refreshDone(activity) && row(list(activity), own) != null);

		View row = row(list(activity), answer);
		assertEquals("Dr. Hansen " + app.getString(R.string.wrote) + ":", text(row, R.id.title));
		// A message received today has a timestamp text that begins with the received and today
		// strings.
		assertTrue(text(row, R.id.timestamp).startsWith(app.getString(R.string.received) + " " + app.getString(R.string.today)));
		assertEquals(R.drawable.message_background_default, shadowOf(row.getBackground()).getCreatedFromResId());
		View ownRow = row(list(activity), own);
		assertEquals(app.getString(R.string.you) + " " + app.getString(R.string.wrote) + ":", text(ownRow, R.id.title));
		assertEquals(R.drawable.message_background_outgoing, shadowOf(ownRow.getBackground()).getCreatedFromResId());
		// Both ids must end up marked as retrieved at the backend, which can happen after the rows
		// appear, hence the wait.
		TestSupport.waitFor(() -> server.retrievedMessageIds(TestSupport.PHONE).containsAll(List.of(answerId, ownId)));
	}

	@Test
	public void pullToRefreshWithAnUnknownDeviceAsksToActivateIt() throws Exception {
		MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
		// registered meanwhile, but the stand-in no longer knows the device
		TestSupport.registerUser(app);
		// A wrong security hash makes the backend refuse the device, which leads to the
		// unauthorized dialog.
		new SharedPrefs_(app).edit().securityHash().put("wrong").apply();
		SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_container);
		pull(swipe);
		assertTrue(swipe.isRefreshing());
		// the layout calls its listener when its spinner animation ends, which Robolectric does not run
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
		TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("unauthorizedDialog") != null);
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("unauthorizedDialog");
		assertTrue(dialog.getDialog().isShowing());
		// The spinner must stop once the refusal is shown, not keep turning behind the dialog.
		assertFalse(swipe.isRefreshing());
	}

	@Test
	public void pullToRefreshLeftBeforeItEndsStopsSpinning() throws Exception {
		TestSupport.registerUser(app);
		int first = server.addMessage(TestSupport.PHONE, 3, "Dr. Hansen", "First");
		ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
		TestSupport.waitFor(() -> server.retrievedMessageIds(TestSupport.PHONE).contains(first));
		// The sleep and settle wait let the start-up fetch end fully, so the refresh below is a
		// separate one.
		Thread.sleep(200);
		TestSupport.waitFor(() -> true);

		int second = server.addMessage(TestSupport.PHONE, 3, "Dr. Hansen", "Second");
		SwipeRefreshLayout swipe = controller.get().findViewById(R.id.swipe_container);
		// The spinner is turned on by hand and the message list fragment, which is the refresh
		// listener, is called directly, as a pull would do.
		swipe.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) controller.get().getSupportFragmentManager()
				.findFragmentById(R.id.message_list_fragment)).onRefresh();
		// the refresh ends while the screen is away, so its broadcast is not received
		controller.pause();
		// The backend has handed out the second message while the screen is paused, and the sleep
		// gives the ended refresh time to broadcast with no receiver.
		TestSupport.waitFor(() -> server.retrievedMessageIds(TestSupport.PHONE).contains(second));
		Thread.sleep(200);
		controller.resume();
		TestSupport.waitFor(() -> true);
		// On resume the screen must see that the refresh has ended without the broadcast and stop
		// the spinner.
		assertFalse(swipe.isRefreshing());
	}

	private static void pull(View view) {
		// Each event keeps down time t and is timed t plus its y. The finger goes down 10 px from
		// the top, moves in 80 px steps through y = 40, 120, … 920, 1000 (thirteen moves) and
		// lifts at 1000. That is far enough for the layout to start refreshing, as the caller
		// asserts.
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		for (int y = 40; y <= 1000; y += 80) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, 1000, 0));
	}

	@Test
	public void deletingAsksAndRemovesTheSelectedMessages() {
		for (int i = 1; i <= 3; i++) {
			Message m = new Message();
			m.id = 9000 + i;
			// Rising timestamps fix the order newest first, so id 9003 sits at position 0 and id
			// 9001 at position 2.
			m.timestamp = 1_700_000_000L + i;
			m.sender = "Centre";
			m.content = "Message " + i;
			m.messageType = MessageType.ANSWER;
			HelseresponsDB.getInstance(app).message().insert(m);
		}
		MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
		ListView list = list(activity);
		assertEquals(3, list.getAdapter().getCount());

		// newest first: long press "Message 3", tap "Message 1"
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 9003);
		// The long press starts selection and this tap adds a second row; with null views passed,
		// the listeners work from position and id alone.
		list.getOnItemClickListener().onItemClick(list, null, 2, 9001);
		// The delete action is looked up in the whole window, since it is not part of the list;
		// null here would mean selection did not start.
		View delete = activity.getWindow().getDecorView().findViewById(R.id.action_delete_messages);
		assertNotNull(delete);
		delete.performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> true);

		List<Message> left = HelseresponsDB.getInstance(app).message().getAll();
		// Only the untouched middle message remains, both in the database and in the adapter.
		assertEquals(1, left.size());
		assertEquals("Message 2", left.get(0).getContent());
		assertEquals(1, list.getAdapter().getCount());
	}
}
