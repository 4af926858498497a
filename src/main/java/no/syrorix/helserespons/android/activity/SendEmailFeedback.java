/*
 * Opens the system chooser with a feedback email already filled in, then closes itself. The email
 * goes to the configured feedback address and carries a subject line. Its body ends with app
 * version, Android version, kernel version and device details.
 */
package no.syrorix.helserespons.android.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import no.syrorix.helserespons.android.R;

public class SendEmailFeedback extends HelseresponsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent feedbackIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.feedback_address), null));
        feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject_line));
        feedbackIntent.putExtra(Intent.EXTRA_TEXT, getMessageBody());
        startActivity(Intent.createChooser(feedbackIntent, getString(R.string.send_feedback)));

        // Finishing right after startActivity means this activity only hands the intent over and
        // does not stay in the back stack behind the chooser.
        finish();
    }

    /**
     * The body opens with two blank lines so the user writes above the "---" separator. If the
     * package lookup fails, the line holds only the app name with no version or build number.
     */
    private String getMessageBody() {
        String message = getString(R.string.app_name);
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            message += " " + pInfo.versionName + " (build " + pInfo.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "\n\n" +
               "---\n" +
               message + "\n" +
               "Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")\n" +
               System.getProperty("os.version") + "\n" +
               Build.MANUFACTURER.toUpperCase() + " " + Build.MODEL + " (" + Build.PRODUCT + ")";
    }

}
