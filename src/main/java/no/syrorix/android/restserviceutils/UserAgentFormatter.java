/*
 * Builds a User-Agent string from the package name, its version name, the Android release and the
 * device model.
 */
package no.syrorix.android.restserviceutils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Formats the User-Agent header, e.g. "no.example.app/1.2 (Android 13; Pixel 7)".
 */
public final class UserAgentFormatter {
    private UserAgentFormatter() {
    }

    public static String getUserAgent(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package leaves the version empty, which gives a string of the form
            // "package/ (Android release; model)".
            version = "";
        }
        return context.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
