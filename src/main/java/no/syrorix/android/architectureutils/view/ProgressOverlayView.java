package no.syrorix.android.architectureutils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import no.syrorix.android.architectureutils.databinding.ProgressOverlayBinding;

/**
 * A spinner on a translucent background that covers its area and takes its touches while shown.
 * Hidden until show() is called.
 */
public class ProgressOverlayView extends FrameLayout {

    public ProgressOverlayView(Context context) {
        this(context, null);
    }

    public ProgressOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ProgressOverlayBinding.inflate(LayoutInflater.from(context), this);
        setClickable(true);
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
