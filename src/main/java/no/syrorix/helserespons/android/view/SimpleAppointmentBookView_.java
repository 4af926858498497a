/*
 * Subclass that inflates the simple_appointment_book_view layout into SimpleAppointmentBookView,
 * then assigns the spinner, progress bar, wrapper and empty view and runs its init. Each
 * constructor registers this view with its own notifier. The first onFinishInflate call inflates
 * the layout and fires that notifier, which calls onViewChanged. The build methods run
 * onFinishInflate at once, so the adapter and selection listener are already set up when the view
 * is returned.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import no.syrorix.helserespons.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SimpleAppointmentBookView_
        extends SimpleAppointmentBookView
        implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure the layout is inflated and init run only once, even if onFinishInflate is called
     * again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public SimpleAppointmentBookView_(Context context) {
        super(context);
        init_();
    }

    public SimpleAppointmentBookView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SimpleAppointmentBookView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static SimpleAppointmentBookView build(Context context) {
        SimpleAppointmentBookView_ view = new SimpleAppointmentBookView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.simple_appointment_book_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static registration targets whatever notifier is current, so this view's own
        // notifier is made current for that call only and the previous one is restored, so an
        // outer notifier is neither replaced nor given this listener.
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

    public static SimpleAppointmentBookView build(Context context, AttributeSet attrs) {
        SimpleAppointmentBookView_ view = new SimpleAppointmentBookView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static SimpleAppointmentBookView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SimpleAppointmentBookView_ view = new SimpleAppointmentBookView_(context, attrs, defStyleAttr);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        appointmentSpinner = ((Spinner) hasViews.internalFindViewById(R.id.appointment_book_selector));
        appointmentProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.appointment_book_progressbar));
        appointmentBookWrapper = ((ViewGroup) hasViews.internalFindViewById(R.id.appointment_book_wrapper));
        emptyView = ((TextView) hasViews.internalFindViewById(R.id.empty_view));
        // init must follow the four lookups, because it uses the spinner, the empty view and the
        // progress bar directly; running it earlier would dereference null fields.
        init();
    }

}
