/*
 * Inflates my_appointments_view into MyAppointmentsView and supplies its adapter. During
 * construction it registers this view as a listener on its own notifier and gets an
 * AppointmentAdapter_ instance, so the adapter exists before inflation. The first onFinishInflate,
 * from XML inflation or a build method, inflates the layout and notifies. onViewChanged then
 * assigns appointmentList and calls init, which attaches the adapter. A view made only with a
 * constructor has an adapter but no list.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.adapter.AppointmentAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyAppointmentsView_
    extends MyAppointmentsView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation, and so init, from happening twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MyAppointmentsView_(Context context) {
        super(context);
        init_();
    }

    public MyAppointmentsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MyAppointmentsView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Constructs and inflates, so the result is ready for bind.
     */
    public static MyAppointmentsView build(Context context) {
        MyAppointmentsView_ instance = new MyAppointmentsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The first call inflates and notifies, and later calls only reach super.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.my_appointments_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The adapter is obtained while this instance's notifier is current, before the previous
     * notifier is restored.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adapter = AppointmentAdapter_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Unchecked cast to the type the caller expects.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Same as build(Context) but passes XML attributes through.
     */
    public static MyAppointmentsView build(Context context, AttributeSet attrs) {
        MyAppointmentsView_ instance = new MyAppointmentsView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MyAppointmentsView build(Context context, AttributeSet attrs, int defStyleAttr) {
        MyAppointmentsView_ instance = new MyAppointmentsView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Assigns the list first, then calls init, which depends on it.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        appointmentList = ((RecyclerView) hasViews.internalFindViewById(R.id.appointment_list));
        init();
    }

}
