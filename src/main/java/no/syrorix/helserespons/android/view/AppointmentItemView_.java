/*
 * Adds layout inflation and view lookup to AppointmentItemView using the AndroidAnnotations view
 * API. Each constructor registers this object as a listener on its own notifier. When
 * onFinishInflate runs, whether from the framework after XML inflation or from a build method, it
 * inflates appointment_item_view into this view once and then notifies the listener. onViewChanged
 * then finds the five child views by id and stores them in the parent's fields, which bind needs.
 * Code that creates the view in Java should use build, since a bare constructor never inflates the
 * layout.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import no.syrorix.helserespons.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppointmentItemView_
    extends AppointmentItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice if onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;

    /**
     * A notifier owned by this instance, so view-changed events reach only this view's listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AppointmentItemView_(Context context) {
        super(context);
        init_();
    }

    public AppointmentItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AppointmentItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Constructs the view and runs onFinishInflate at once, so the returned view already holds its
     * children and its fields are set.
     */
    public static AppointmentItemView build(Context context) {
        AppointmentItemView_ instance = new AppointmentItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The first call inflates and notifies. Later calls only reach the superclass hook.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as root attaches the inflated children directly to this RelativeLayout.
            inflate(getContext(), R.layout.appointment_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, after the children exist.
        super.onFinishInflate();
    }

    /**
     * Temporarily installs this instance's notifier as the current one so the static register call
     * attaches this listener to it, then restores whatever notifier was current before, leaving
     * any enclosing registration untouched.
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

    public static AppointmentItemView build(Context context, AttributeSet attrs) {
        AppointmentItemView_ instance = new AppointmentItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AppointmentItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        AppointmentItemView_ instance = new AppointmentItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Runs after inflation and stores each child in its field; an id missing from the layout
     * leaves that field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        stateImageView = ((ImageView) hasViews.internalFindViewById(R.id.state_icon));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.title));
        subTitleView = ((TextView) hasViews.internalFindViewById(R.id.sub_title));
        stateView = ((TextView) hasViews.internalFindViewById(R.id.state));
        personView = ((TextView) hasViews.internalFindViewById(R.id.person));
    }

}
