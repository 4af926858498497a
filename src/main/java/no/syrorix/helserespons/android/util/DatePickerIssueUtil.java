/*
 * Helpers for a date picker problem. Callers can check the device maker and the exact API level,
 * switch the app-wide locale and restore it, and inflate a spinner-mode DatePicker from a layout.
 * changeLocale and revertLocale both replace the default Locale and the application resources'
 * configuration, so a change holds for the whole app until revertLocale runs.
 */
package no.syrorix.helserespons.android.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.LayoutInflater;

import java.util.Locale;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.view.DatePicker;

public class DatePickerIssueUtil {

    /**
     * This is captured when the class is first loaded, which happens no later than the first
     * changeLocale call. So it holds the locale that was in force before any change.
     */
    private static final Locale originalLocale = Locale.getDefault();

    public static boolean isBrokenSamsungDevice() {
        return Build.MANUFACTURER.equalsIgnoreCase("samsung");
    }

    /**
     * Returns true only on an exact match, e.g. apiLevel 24 on a device whose SDK_INT is 24.
     */
    public static boolean isBetweenAndroidVersions(int apiLevel) {
        return Build.VERSION.SDK_INT == apiLevel;
    }

    /**
     * Temporarily changes the app's locale.
     */
    public static void changeLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getApplicationContext().getResources().updateConfiguration(config, null);
    }

    /**
     * Reverts the app's locale setting to its device default.
     */
    public static void revertLocale(Context context) {
        Locale.setDefault(originalLocale);
        Configuration config = new Configuration();
        config.locale = originalLocale;
        context.getApplicationContext().getResources().updateConfiguration(config, null);
    }

    /**
     * Loads and returns our custom copy of DatePicker with Spinner mode from layout resources.
     */
    public static DatePicker changeToSpinner(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without a parent. Its root view must be this DatePicker class, or
        // the cast fails.
        return (DatePicker) inflater.inflate(R.layout.datepicker_spinnermode, null);
    }

}
