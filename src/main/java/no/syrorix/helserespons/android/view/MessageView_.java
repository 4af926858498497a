/*
 * Inflates message_view into MessageView, assigns its title, message input and character-count
 * views, and then runs MessageView's init. Constructors register this view as a listener on a
 * per-instance notifier. The first onFinishInflate, reached through a build method or after XML
 * inflation, inflates the layout and notifies, which leads to onViewChanged. Because init is
 * called there, it always runs after the three fields are set, and only once per instance. A view
 * created by a bare constructor is never inflated and init is never called.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import no.syrorix.helserespons.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageView_
    extends MessageView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first inflation, so onViewChanged, and with it init, runs at most once.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Belongs to this instance so that only this view's listener receives the inflation event.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MessageView_(Context context) {
        super(context);
        init_();
    }

    public MessageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MessageView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Returns an instance that is already inflated and set up.
     */
    public static MessageView build(Context context) {
        MessageView_ instance = new MessageView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates and notifies, and super runs every time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.message_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps this instance's notifier in to register the listener, then restores the previous one
     * so any outer registration is not disturbed.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Unchecked generic cast; a type mismatch surfaces as a ClassCastException at the call site.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Same as build(Context) but passes XML attributes to the constructor.
     */
    public static MessageView build(Context context, AttributeSet attrs) {
        MessageView_ instance = new MessageView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MessageView build(Context context, AttributeSet attrs, int defStyleAttr) {
        MessageView_ instance = new MessageView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The message field is an EditText, so it accepts input, while the title and counter are plain
     * TextViews.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.internalFindViewById(R.id.title));
        messageView = ((EditText) hasViews.internalFindViewById(R.id.message));
        maxCharsView = ((TextView) hasViews.internalFindViewById(R.id.max_chars));
        // Runs last so init can use all three fields.
        init();
    }

}
