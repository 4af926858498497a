/*
 * Completes TimeSelectionView by inflating time_selection_view into itself, binding all its view
 * fields and wiring click handlers. Each of the three constructors registers the instance with a
 * private notifier. onFinishInflate inflates once and fires that notifier, which runs
 * onViewChanged. That method looks up the views, attaches click listeners to the two radio buttons
 * and the date-selection button, and finally calls init. Views made in code use the build methods,
 * which call onFinishInflate themselves. Views inflated from XML get the same call from the
 * framework.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import no.syrorix.helserespons.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimeSelectionView_
        extends TimeSelectionView
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents inflating the layout again when onFinishInflate is called a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();



    public TimeSelectionView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public TimeSelectionView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TimeSelectionView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Without this onFinishInflate call a code-built instance would have null view fields and no
     * adapter, so setAppointmentBooks or bind would fail.
     */
    public static TimeSelectionView build(Context context) {
        TimeSelectionView_ instance = new TimeSelectionView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static TimeSelectionView build(Context context, AttributeSet attrs) {
        TimeSelectionView_ instance = new TimeSelectionView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TimeSelectionView build(Context context, AttributeSet attrs, int defStyleAttr) {
        TimeSelectionView_ instance = new TimeSelectionView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The notifier runs only after inflation, so that the lookups in onViewChanged find the
        // freshly added views.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.time_selection_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Registration goes to this instance's notifier only, because it is made current just for the
     * call and the previous notifier is restored afterwards.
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
        appointmentSpinner = ((Spinner) hasViews.internalFindViewById(R.id.appointment_book_selector));
        appointmentProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.appointment_book_progressbar));
        featureSelectionWrapper = ((ViewGroup) hasViews.internalFindViewById(R.id.feature_selection_wrapper));
        appointmentBookWrapper = ((ViewGroup) hasViews.internalFindViewById(R.id.appointment_book_wrapper));
        appointmentBookRadioButton = ((RadioButton) hasViews.internalFindViewById(R.id.appointment_book_radio_button));
        appointmentFormRadioButton = ((RadioButton) hasViews.internalFindViewById(R.id.appointment_form_radio_button));
        selectedDateView = ((TextView) hasViews.internalFindViewById(R.id.selected_date_view));
        // The date-selection button is kept as a plain View, since bind only enables or disables
        // it.
        whenSelectionButton = hasViews.internalFindViewById(R.id.date_selection_button);
        emptyView = ((TextView) hasViews.internalFindViewById(R.id.empty_view));
        // Each click listener is attached only if its view exists in the layout, and each one
        // forwards to the matching protected handler in the superclass.
        View view_appointment_form_radio_button = hasViews.internalFindViewById(R.id.appointment_form_radio_button);
        if (view_appointment_form_radio_button != null) {
            view_appointment_form_radio_button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    TimeSelectionView_.this.onAppointmentFormClick();
                }
            });
        }
        View view_appointment_book_radio_button = hasViews.internalFindViewById(R.id.appointment_book_radio_button);
        if (view_appointment_book_radio_button != null) {
            view_appointment_book_radio_button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    TimeSelectionView_.this.onAppointmentBookClick();
                }
            });
        }
        View view_date_selection_button = hasViews.internalFindViewById(R.id.date_selection_button);
        if (view_date_selection_button != null) {
            view_date_selection_button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    TimeSelectionView_.this.onCalendarButtonClick();
                }
            });
        }
        // init must come last because it uses appointmentSpinner, emptyView and
        // appointmentProgressBar, which are assigned just above.
        init();
    }
}
