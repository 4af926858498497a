/*
 * Robolectric tests of push handling. A shadow makes the Play services check report SUCCESS, setUp
 * creates the FcmListenerService, and receive() feeds it a reload_messages data message. One test
 * stores a new token and waits until the main screen has sent it to the stub backend. One checks
 * notification 1 and the started BackgroundUpdater_, runs that service by hand and finds the
 * message stored locally and marked retrieved on the server. One follows the notification's tap
 * into the main screen's sliding pane.
 */
package no.syrorix.helserespons.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.RemoteMessage;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.TestSupport;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.network.FcmListenerService;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;
import no.syrorix.helserespons.android.service.BackgroundUpdater_;
import no.syrorix.helserespons.stub.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushTest.ShadowGoogleApiAvailability.class)
public class PushTest {
	private Application app;
	private BackendServer server;
	private FcmListenerService fcm;

	/** Play services are there. */
	@Implements(GoogleApiAvailability.class)
	public static class ShadowGoogleApiAvailability {
		@Implementation
		public int isGooglePlayServicesAvailable(Context context) {
			return ConnectionResult.SUCCESS;
		}
	}

	@Before
	public void setUp() {
		app = TestSupport.app();
		server = TestSupport.server();
		fcm = Robolectric.buildService(FcmListenerService.class).create().get();
	}

	private void receive(String messageId) {
		// Every push carries the same four data keys: cmd selects the reload, title and message
		// are the notification text, and hr_message_id names the message.
		fcm.onMessageReceived(new RemoteMessage.Builder("x@gcm.googleapis.com").addData("cmd", "reload_messages")
				.addData("title", "New answer").addData("message", "Open the app").addData("hr_message_id", messageId).build());
	}

	@Test
	public void newTokenIsSentWhenTheHomeScreenResumes() {
		TestSupport.registerUser(app);
		// nanoTime makes the token unique, so a match on the server can only come from this test.
		String token = "token-" + System.nanoTime();
		fcm.onNewToken(token);
		SharedPrefs_ prefs = new SharedPrefs_(app);
		assertEquals(token, prefs.pushToken().get());

		Robolectric.buildActivity(MainActivity_.class).setup();
		// Both halves must hold: the server has this token, and the changed flag is cleared once
		// it has been sent.
		TestSupport.waitFor(() -> server.pushTokens(TestSupport.PHONE).contains(token) && !prefs.pushTokenChanged().get());
	}

	@Test
	public void reloadMessagesPushNotifiesAndDownloadsTheMessage() {
		TestSupport.registerUser(app);
		// The message exists only on the stub server; the id it returns is what the push names in
		// hr_message_id.
		int id = server.addMessage(TestSupport.PHONE, 3, "Dr. Hansen", "Pushed " + System.nanoTime());
		receive(Integer.toString(id));

		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(1);
		assertEquals("messages", notification.getChannelId());
		assertEquals("New answer", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Open the app", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// The push starts BackgroundUpdater_ instead of downloading itself. Robolectric only
		// records the start, so the service is built from that intent and onHandleIntent is called
		// directly on this thread.
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(BackgroundUpdater_.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildService(BackgroundUpdater_.class, intent).create().get().onHandleIntent(intent);
		// Checked on both sides: stored in the local database and reported to the server as
		// retrieved.
		assertTrue(HelseresponsDB.getInstance(app).message().getAll().stream().anyMatch(m -> m.getId() == id));
		assertTrue(server.retrievedMessageIds(TestSupport.PHONE).contains(id));
	}

	@Test
	public void tappingTheNotificationShowsTheMessageList() {
		// No user is registered and "-1" matches no message; only the notification and its tap
		// intent are used here.
		receive("-1");
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(1);
		// The intent saved in the content PendingIntent is what a tap would launch.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		BringAppToFrontFromNotificationActivity_ bring =
				Robolectric.buildActivity(BringAppToFrontFromNotificationActivity_.class, tap).setup().get();
		// The bring-to-front activity only forwards: it finishes at once, and the activity it
		// starts is MainActivity_.
		assertTrue(bring.isFinishing());

		Intent main = shadowOf(bring).getNextStartedActivity();
		assertEquals(MainActivity_.class.getName(), main.getComponent().getClassName());
		// a tap leaves the screen in touch mode (out of it, focus on start resets the pane's open state)
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class, main).setup();
		MainActivity_ activity = controller.get();
		SlidingPaneLayout pane = activity.findViewById(R.id.slidingpane_view);
		// Slideable means both panes do not fit side by side, so open versus closed is meaningful
		// on this screen size.
		assertTrue(pane.isSlideable());
		MainActivityTest.frames(activity);
		// The pane opens onto the message list the notification leads to, with the refresh action
		// shown.
		assertTrue(pane.isOpen());
		assertTrue(activity.getRefreshActionItem().isVisible());

		// back shows the main menu; a later tap reaches the running home screen (singleTask)
		activity.onBackPressed();
		MainActivityTest.frames(activity);
		assertFalse(pane.isOpen());
		// The same intent goes to the running instance and must reopen the pane that back closed.
		controller.newIntent(main);
		MainActivityTest.frames(activity);
		assertTrue(pane.isOpen());
	}
}
