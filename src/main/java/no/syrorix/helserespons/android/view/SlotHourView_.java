/*
 * Subclass that inflates the slot_hour_view layout into SlotHourView and assigns its label and
 * flow-layout fields. Each constructor registers the view with its own notifier. The first
 * onFinishInflate call inflates the layout and fires that notifier, which calls onViewChanged. The
 * build methods run onFinishInflate immediately, so bind can be called on the returned view;
 * unlike some views it has no init step.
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
import org.apmem.tools.layouts.FlowLayout;

public final class SlotHourView_
        extends SlotHourView
        implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second onFinishInflate call from inflating slot_hour_view again and adding duplicate
     * children.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public SlotHourView_(Context context) {
        super(context);
        init_();
    }

    public SlotHourView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SlotHourView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static SlotHourView build(Context context) {
        SlotHourView_ view = new SlotHourView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.slot_hour_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration is made against the current static notifier, so this view's own notifier is
        // swapped in for the call and the one that was current before is restored.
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

    public static SlotHourView build(Context context, AttributeSet attrs) {
        SlotHourView_ view = new SlotHourView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static SlotHourView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SlotHourView_ view = new SlotHourView_(context, attrs, defStyleAttr);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        labelView = ((TextView) hasViews.internalFindViewById(R.id.time_label));
        // The slots child must be a FlowLayout for this cast, and bind relies on both fields being
        // set before it is first called.
        slotsLayout = ((FlowLayout) hasViews.internalFindViewById(R.id.slots));
    }

}
