/*
 * Inflates message_item_view into MessageItemView and assigns its title, message and timestamp
 * views. This view has only the context constructor, and it registers the view as a listener on a
 * private notifier. build then calls onFinishInflate, which inflates once and notifies, so
 * onViewChanged can set the fields before any bind.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import no.syrorix.helserespons.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageItemView_
    extends MessageItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents the layout from being inflated twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MessageItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Use this rather than the constructor, since only build triggers inflation for a view created
     * in code.
     */
    public static MessageItemView build(Context context) {
        MessageItemView_ instance = new MessageItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The first call inflates and notifies, and later calls skip both.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.message_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Makes this instance's notifier current only while this listener is registered on it, then
     * restores the previous notifier.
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
     * Assigns all three fields that bind writes to, so calling bind before this runs would find
     * them null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        message = ((TextView) hasViews.internalFindViewById(R.id.message));
        timestamp = ((TextView) hasViews.internalFindViewById(R.id.timestamp));
    }

}
