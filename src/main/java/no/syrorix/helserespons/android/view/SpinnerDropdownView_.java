/*
 * Builds a dropdown row view by inflating the sender_spinner_dropdown_item layout into itself and
 * assigning the inherited label field from it. The constructor registers the instance with its own
 * notifier. onFinishInflate then inflates the layout once and fires that notifier, which calls
 * back onViewChanged to look up the view.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import no.syrorix.helserespons.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpinnerDropdownView_
        extends SpinnerDropdownView
        implements HasViews, OnViewChangedListener {

    /**
     * Makes the inflation happen once, because onFinishInflate can run both from build and from
     * the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();



    public SpinnerDropdownView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view created in code gets no inflation callback from the framework, so build calls
     * onFinishInflate itself to attach the layout and set label.
     */
    public static SpinnerDropdownView build(Context context) {
        SpinnerDropdownView_ instance = new SpinnerDropdownView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.sender_spinner_dropdown_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one just long enough to register the listener
        // on it, then restores the previous notifier.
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
        label = ((TextView) hasViews.internalFindViewById(R.id.label));
    }
}
