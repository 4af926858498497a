/*
 * Converts between dates and strings in the app's DATE_FORMAT, using one lazily created formatter
 * that both methods share.
 */
package no.syrorix.helserespons.android.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import no.syrorix.helserespons.android.HelseresponsApplication;

public class DateUtil {

    private static final String TAG = DateUtil.class.getSimpleName();
    private static SimpleDateFormat sdf;

    public static Date parse(String dateString) {
        // The result starts at time 0. parse returns that value when the string does not match the
        // format, and the error is only logged.
        Date date = new Date();
        date.setTime(0);
        try {
            date = getFormatter().parse(dateString);
        } catch (ParseException e) {
            Log.e(TAG, e.getMessage());
        }
        return date;
    }

    public static String format(Date date) {
        return getFormatter().format(date);
    }

    private static SimpleDateFormat getFormatter() {
        if (sdf == null) {
            sdf = new SimpleDateFormat(HelseresponsApplication.DATE_FORMAT);
        }
        return sdf;
    }

}
