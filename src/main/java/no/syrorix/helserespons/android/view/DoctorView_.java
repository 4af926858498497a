/*
 * Inflates doctor_view into DoctorView and starts its setup. Each constructor registers this view
 * as a listener on its own notifier. The first onFinishInflate, from XML inflation or a build
 * method, inflates the layout and notifies. onViewChanged then assigns doctorSpinner and calls
 * init, which fills the spinner from the database and the saved preference. Constructing the view
 * without build or XML inflation leaves the spinner unset and init never called.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Spinner;

import no.syrorix.helserespons.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DoctorView_
    extends DoctorView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps a second onFinishInflate call from inflating again and from running init a second
     * time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DoctorView_(Context context) {
        super(context);
        init_();
    }

    public DoctorView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public DoctorView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Returns a view whose spinner is already filled and has its saved selection applied.
     */
    public static DoctorView build(Context context) {
        DoctorView_ instance = new DoctorView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation and notification happen only on the first call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.doctor_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Registers this listener on this instance's notifier, then restores the notifier that was
     * current before.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Unchecked cast to whatever type the caller expects.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static DoctorView build(Context context, AttributeSet attrs) {
        DoctorView_ instance = new DoctorView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static DoctorView build(Context context, AttributeSet attrs, int defStyleAttr) {
        DoctorView_ instance = new DoctorView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The spinner must be assigned before init, because init sets its adapter, selection and
     * listener.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        doctorSpinner = ((Spinner) hasViews.internalFindViewById(R.id.doctor_selector));
        init();
    }

}
