/*
 * Lets Room store Date columns as text through DateUtil; a null or empty stored string reads back
 * as the current time rather than null.
 */
package no.syrorix.helserespons.android.db.typeconverter;

import androidx.room.TypeConverter;

import java.util.Date;

import no.syrorix.helserespons.android.util.DateUtil;

public class DateTypeConverter {
    @TypeConverter
    public static Date toDate(String value) {
        return value != null && !value.equals("") ? DateUtil.parse(value) : new Date();
    }

    @TypeConverter
    public static String toString(Date date) {
        return DateUtil.format(date);
    }
}
