/*
 * Completes TermItemView by inflating term_item_view into itself and binding the title, checkbox,
 * description and acceptance-text fields from it. Each of the three constructors registers the
 * instance with a private notifier. onFinishInflate inflates the layout once and fires that
 * notifier, which calls onViewChanged to look up the four views. The three static build methods
 * mirror the constructors for views made in code. Views inflated from XML reach the same path
 * through the framework's own onFinishInflate call.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import no.syrorix.helserespons.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TermItemView_ extends TermItemView implements HasViews, OnViewChangedListener {

    /**
     * Ensures the layout is attached once, whichever of build or the framework calls
     * onFinishInflate first.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TermItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public TermItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TermItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calling onFinishInflate here means the returned view already has its fields set and can be
     * bound at once.
     */
    public static TermItemView build(Context context) {
        TermItemView_ instance = new TermItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static TermItemView build(Context context, AttributeSet attrs) {
        TermItemView_ instance = new TermItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TermItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        TermItemView_ instance = new TermItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation must come before notifying, because onViewChanged looks up the views that
        // inflate has just added.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.term_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Registers the listener on this instance's own notifier by making it current briefly, then
     * restores whichever notifier was current before.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The title comes from the id text, not from an id named after the title.
        titleView = (TextView) hasViews.internalFindViewById(R.id.text);
        acceptedView = (CheckBox) hasViews.internalFindViewById(R.id.accepted);
        descriptionView = (TextView) hasViews.internalFindViewById(R.id.description);
        acceptanceTextView = (TextView) hasViews.internalFindViewById(R.id.acceptance_text);
    }
}
