/*
 * ProgressOverlayView subclass that fills itself from R.layout.progress_overlay the first time
 * onFinishInflate runs. It then tells the OnViewChangedNotifier, so that view lookups through
 * internalFindViewById can resolve the new children. The build factories call onFinishInflate
 * themselves, because a view created with new never receives that callback from an inflater. The
 * alreadyInflated_ flag stops a later inflater call from adding the layout twice.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import no.syrorix.helserespons.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgressOverlayView_
    extends ProgressOverlayView
    implements HasViews
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProgressOverlayView_(Context context) {
        super(context);
        init_();
    }

    public ProgressOverlayView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProgressOverlayView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ProgressOverlayView build(Context context) {
        ProgressOverlayView_ instance = new ProgressOverlayView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates; repeat calls just pass through to the superclass.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.progress_overlay, this);
            // Listeners are notified after inflating so that their child lookups succeed; super
            // runs last for the same reason.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier and immediately restores the previous one, leaving the
        // shared static notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static ProgressOverlayView build(Context context, AttributeSet attrs) {
        ProgressOverlayView_ instance = new ProgressOverlayView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProgressOverlayView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ProgressOverlayView_ instance = new ProgressOverlayView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

}
