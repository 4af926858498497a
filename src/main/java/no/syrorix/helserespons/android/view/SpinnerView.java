/*
 * Shows one spinner entry as a line of text in the name view. When bind receives null, it shows
 * the not_selected string instead.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import no.syrorix.helserespons.android.R;

public class SpinnerView extends LinearLayout {

    @SuppressWarnings("unused")
    protected TextView name;

    public SpinnerView(Context context) {
        super(context);
    }

    public void bind(String text) {
        if (text != null) {
            name.setText(text);
        } else {
            name.setText(R.string.not_selected);
        }
    }
}
