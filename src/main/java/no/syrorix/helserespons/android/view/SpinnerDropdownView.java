/*
 * Shows a dropdown row as a text label, or as the "add" string in italics when no text is given.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import no.syrorix.helserespons.android.R;

public class SpinnerDropdownView
        extends LinearLayout
{

    protected TextView label;

    public SpinnerDropdownView(Context context) {
        super(context);
    }

    public void bind(String text) {
        if (text != null) {
            label.setText(text);
            label.setTypeface(null, Typeface.NORMAL);
        } else {
            // A null text stands for the add entry; the typeface is set in both branches, so a row
            // that was italic before turns normal again when it is given text.
            label.setText(R.string.add);
            label.setTypeface(null, Typeface.ITALIC);
        }
    }
}
