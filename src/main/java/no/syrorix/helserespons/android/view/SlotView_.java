/*
 * Subclass that inflates the slot_view layout into SlotView and assigns its slotView text field.
 * Each constructor registers the view with its own notifier. The first onFinishInflate call
 * inflates the layout and fires that notifier, which calls onViewChanged. The build methods call
 * onFinishInflate at once, which is how SlotHourView gets ready slot views to bind.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import no.syrorix.helserespons.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SlotView_
        extends SlotView
        implements HasViews, OnViewChangedListener
{

    /**
     * Limits inflation of slot_view and the field lookup to the first onFinishInflate call.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public SlotView_(Context context) {
        super(context);
        init_();
    }

    public SlotView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SlotView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static SlotView build(Context context) {
        SlotView_ view = new SlotView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.slot_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Because registration goes to the current static notifier, this view's notifier is
        // swapped in only while registering and the earlier one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static SlotView build(Context context, AttributeSet attrs) {
        SlotView_ view = new SlotView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static SlotView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SlotView_ view = new SlotView_(context, attrs, defStyleAttr);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The slot child must be a TextView, and bind relies on this field being set.
        slotView = ((TextView) hasViews.internalFindViewById(R.id.slot));
    }

}
