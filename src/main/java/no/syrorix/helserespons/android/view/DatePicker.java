package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's own date picker, used where the layouts and the preference name it (person_details,
 * datepicker_spinnermode).
 */
public class DatePicker extends android.widget.DatePicker {

    public DatePicker(Context context) {
        super(context);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
