/*
 * Subclass that inflates the sender_view layout into SenderView, then assigns the spinner, birth
 * date, SSN and wrapper fields and runs SenderView.init. Each constructor registers the instance
 * with its own notifier. The first onFinishInflate call inflates the layout and fires that
 * notifier, which leads to onViewChanged. The build methods call onFinishInflate immediately, so a
 * view made in code has its spinner filled, including the database read in init, before it is
 * returned.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import no.syrorix.helserespons.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SenderView_
        extends SenderView
        implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation, and with it the call to init, to a single run however often onFinishInflate
     * is called.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SenderView_(Context context) {
        super(context);
        init_();
    }

    public SenderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SenderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static SenderView build(Context context) {
        SenderView_ view = new SenderView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.sender_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to the current static notifier, so this view's own notifier is made
        // current only for the call and the earlier one is restored afterwards.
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

    public static SenderView build(Context context, AttributeSet attrs) {
        SenderView_ view = new SenderView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static SenderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SenderView_ view = new SenderView_(context, attrs, defStyleAttr);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        senderSpinner = ((Spinner) hasViews.internalFindViewById(R.id.sender_selector));
        birthDateView = ((EditText) hasViews.internalFindViewById(R.id.birth_date));
        ssnView = ((EditText) hasViews.internalFindViewById(R.id.ssn));
        ssnWrapper = ((ViewGroup) hasViews.internalFindViewById(R.id.ssn_wrapper));
        // init has to come after all four assignments: it sets the adapter on senderSpinner and
        // may call bind, which writes to birthDateView and ssnView.
        init();
    }

}
