/*
 * Makes DayCellView usable by inflating the day_cell_view layout into it and wiring its one
 * TextView. Constructors register this view as a listener on a private notifier. onFinishInflate,
 * reached from XML inflation or from a build method, inflates the layout only once and then
 * notifies, which makes onViewChanged set textView. Creating the view with a plain constructor
 * skips inflation, so Java code should call build.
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

public final class DayCellView_
    extends DayCellView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is added to this view only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DayCellView_(Context context) {
        super(context);
        init_();
    }

    public DayCellView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public DayCellView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Constructs and inflates in one step, so getTextView returns the child rather than null.
     */
    public static DayCellView build(Context context) {
        DayCellView_ instance = new DayCellView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates and notifies.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.day_cell_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in this instance's notifier just long enough to register this listener on it, then
     * puts the previous notifier back.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Same as the other build methods but passes XML attributes through to the constructor.
     */
    public static DayCellView build(Context context, AttributeSet attrs) {
        DayCellView_ instance = new DayCellView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static DayCellView build(Context context, AttributeSet attrs, int defStyleAttr) {
        DayCellView_ instance = new DayCellView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * textView is set only here, so it stays null if the layout lacks R.id.text_view.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        textView = ((TextView) hasViews.internalFindViewById(R.id.text_view));
    }

}
