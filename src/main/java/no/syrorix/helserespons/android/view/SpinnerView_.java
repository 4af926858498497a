/*
 * Turns SpinnerView into a usable view by inflating spinner_item into itself and binding the
 * inherited name field. Construction registers the instance with a private notifier.
 * onFinishInflate inflates once and notifies, which runs onViewChanged to fill in name, so bind
 * must not be called before that.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import no.syrorix.helserespons.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpinnerView_
        extends SpinnerView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so a second call from the framework does not add the
     * layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();



    public SpinnerView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Instances built in code never get the framework's inflation callback, so build calls
     * onFinishInflate directly and returns a view whose name field is already set.
     */
    public static SpinnerView build(Context context) {
        SpinnerView_ instance = new SpinnerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.spinner_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so that registration targets it, then puts the
        // previous notifier back.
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
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
    }
}
