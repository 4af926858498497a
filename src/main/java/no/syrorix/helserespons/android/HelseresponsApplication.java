/*
 * Application-wide helpers. The application class creates the messages notification channel at
 * startup. Static methods check registration state, post notifications on that channel, show error
 * dialogs and return the API base URL. Registration is read from shared preferences together with
 * the person table in the local database. clearApplicationData wipes both of these, the push token
 * and the app's data directory.
 */
package no.syrorix.helserespons.android;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDexApplication;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;

import no.syrorix.helserespons.android.activity.BringAppToFrontFromNotificationActivity;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.network.CloudHelper;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

public class HelseresponsApplication extends MultiDexApplication {
	private static final int NOTIFICATION_ID = 1;

	public static final String PACKAGE_NAME = "no.syrorix.helserespons.android";
	public static final String DATE_FORMAT = "yyyy-MM-dd";

	public static final String CHANNEL_ID_MESSAGES = "messages";

	public static boolean REQUIRE_LOGIN = true;

	public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); 
    }
	
	public static boolean isUserRegistered(Context context) {
		final SharedPrefs_ prefs = new SharedPrefs_(context);
		// An empty stored phone number means registration never finished, so the database is not
		// consulted at all.
		if (prefs.phoneNumber().get().equals(""))
			return false;
		
		boolean isUserConfigured = HelseresponsDB.getInstance(context).person().isDefaultConfigured();
		// Both a default-configured person and a non-empty PIN are needed. For example, a stored
		// phone number with an empty PIN still returns false.
		return isUserConfigured && !prefs.pin().get().equals("");
	}
	
	public static void createNotificationChannels(Context context) {
		// Notification channels exist only from API 26, so on older versions nothing is created
		// here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notificationManager = (NotificationManager)
					context.getSystemService(Context.NOTIFICATION_SERVICE);

			NotificationChannel channel = new NotificationChannel(CHANNEL_ID_MESSAGES, context.getString(R.string.messages),
					NotificationManager.IMPORTANCE_HIGH);
			// Secret visibility keeps message content off the lock screen, and each notification
			// below repeats the setting.
			channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

			notificationManager.createNotificationChannel(channel);
		}
	}

	public static void notify(Context context, String title, String msg)
	{
		// If the user has turned the app's notifications off, the method returns quietly without
		// building anything.
		if (!NotificationManagerCompat.from(context).areNotificationsEnabled())
			return;

		Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID_MESSAGES)
				.setSmallIcon(R.drawable.icon_notification)
				.setColor(ContextCompat.getColor(context, R.color.red))
				.setContentTitle(title)
				.setVisibility(NotificationCompat.VISIBILITY_SECRET)
				.setStyle(new NotificationCompat.BigTextStyle()
						.bigText(msg))
				.setContentText(msg)
				.setTicker(msg)
				.setAutoCancel(true)
				.setContentIntent(BringAppToFrontFromNotificationActivity.getContentIntent(context))
				.build();

		NotificationManager notificationManager = (NotificationManager)
				context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Every call uses the same fixed ID, so a new message replaces the previous notification
		// instead of stacking.
		notificationManager.notify(NOTIFICATION_ID, notification);
	}

    @Override
    public void onCreate() {
        super.onCreate();

		createNotificationChannels(this);
    }

    /**
     * Tables are emptied through the database before files on disk are deleted, so those calls
     * still find the database in place.
     */
    public void clearApplicationData() {
        final HelseresponsDB db = HelseresponsDB.getInstance(this);
		db.medicalCentre().deleteAll();
		db.doctor().deleteAll();
        db.message().deleteAll();
		db.termKey().deleteAll();
        db.person().deleteAll();

        SharedPrefs_ prefs = new SharedPrefs_(this);
        prefs.edit().clear().apply();

		CloudHelper.INSTANCE.deletePushToken(this);
        
        // Wipe everything in the app's data directory except the native libraries
        File cache = getCacheDir();
        // The parent of the cache directory is the app's private data directory. Every entry in it
        // except lib is removed recursively, and each result is logged.
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children)
                if (!s.equals("lib")) {
                    boolean success = deleteDir(new File(appDir, s));
                    Log.i("TAG", "**************** File /data/data/APP_PACKAGE/" + s 
                            + " DELETED (" + success + ")*******************");
                }
        }
    }

    /**
     * Deletes depth-first, because a directory can only be removed once it is empty. The first
     * failure stops the walk and returns false, leaving the rest in place. A plain file skips the
     * loop and is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        return dir.delete();
    }

    public static void alert(Context context, String message) {
		// A dialog is not shown on an activity that is already finishing. Any other context is
		// passed straight to the builder.
		if (context instanceof Activity) {
			if (((Activity)context).isFinishing())
				return;
		}
		new MaterialAlertDialogBuilder(context)
				.setTitle(R.string.error)
				.setMessage(message)
				.setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
				.show();
    }

	public static void alert(Context context, int stringID) {
		alert(context, context.getString(stringID));
	}

	/**
	 * This returns the system property helserespons.api.url, or the production URL when it is unset.
	 */
	public static String getApiBaseUrl() {
		return System.getProperty("helserespons.api.url", HelseresponsApplication.Config.API_URL_PROD);
    }

	public static class Config {
        public static final int LOCKDOWN_TIMEOUT_IN_SECONDS = 60;
		public static final String API_URL_PROD = "https://portal.example/app/rest";
		public static final String API_URL_DEBUG = "https://qa.portal.example/app/rest";
	}
}
