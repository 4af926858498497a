/*
 * Shows the selected medical centre, or a prompt to select one when none is chosen, and passes
 * recipient clicks on to a listener. recipientView is expected to be set after inflation by a
 * companion class, and bind writes to it.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.model.MedicalCentre;

public class RecipientView extends RelativeLayout {

    protected TextView recipientView;

    private OnRecipientViewClickListener listener;

    public RecipientView(Context context) {
        super(context);
    }

    public RecipientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecipientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(MedicalCentre medicalCentre) {
        // A null medical centre shows the "select medical centre" string instead of a name.
        String text = medicalCentre != null ? medicalCentre.getName() : getContext().getString(R.string.select_medical_centre);
        recipientView.setText(text);
    }

    /**
     * Does nothing if no listener has been set.
     */
    protected void onRecipientClick() {
        if (listener != null) {
            listener.onRecipientClick();
        }
    }

    /**
     * Replaces any earlier listener; passing null stops clicks from being forwarded.
     */
    public void setListener(OnRecipientViewClickListener listener) {
        this.listener = listener;
    }

    public interface OnRecipientViewClickListener {

        void onRecipientClick();
    }
}
