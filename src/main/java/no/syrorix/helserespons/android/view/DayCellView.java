/*
 * Holds a single TextView for one day cell and exposes it through getTextView. The field is filled
 * by DayCellView_ after inflation and stays null until then.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

@SuppressWarnings("unused")
public class DayCellView extends RelativeLayout {

    protected TextView textView;

    public DayCellView(Context context) {
        this(context, null, 0);
    }

    public DayCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextView getTextView() {
        return textView;
    }
}
