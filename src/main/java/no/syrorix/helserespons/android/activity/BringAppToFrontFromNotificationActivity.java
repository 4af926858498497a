/*
 * Lets a notification open the app: its pending intent starts this activity, which launches the
 * main screen in a new or cleared task with the message-list flag set, then finishes itself.
 */
package no.syrorix.helserespons.android.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import org.androidannotations.annotations.EActivity;

@EActivity
public class BringAppToFrontFromNotificationActivity extends HelseresponsActivity {

	public static PendingIntent getContentIntent(Context context) {
		return PendingIntent.getActivity(
			context,
			0,
			BringAppToFrontFromNotificationActivity_.intent(context).get(),
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0
		);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = MainActivity_.intent(getApplicationContext()).get();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(MainActivity.EXTRA_SHOW_MESSAGE_LIST, true);
		startActivity(intent);
		BringAppToFrontFromNotificationActivity.this.finish();
	}

}
