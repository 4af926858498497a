/*
 * Subclass of RecipientView that inflates the recipient_view layout into itself, then fills the
 * recipientView field and wires clicks on the name to onRecipientClick. Each constructor registers
 * the instance with its own OnViewChangedNotifier. The first onFinishInflate call inflates the
 * layout and fires that notifier, which calls onViewChanged to look up the child views. The static
 * build methods construct the view and call onFinishInflate straight away, so a view made in code
 * is complete when returned.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import no.syrorix.helserespons.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecipientView_
        extends RecipientView
        implements HasViews, OnViewChangedListener
{

    /**
     * Makes repeated onFinishInflate calls inflate the layout and notify listeners only once, so
     * children are never added twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public RecipientView_(Context context) {
        super(context);
        init_();
    }

    public RecipientView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RecipientView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static RecipientView build(Context context) {
        RecipientView_ view = new RecipientView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.recipient_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static register call adds to whichever notifier is current, so this instance's
        // notifier is swapped in just for the registration and the previous one is put back,
        // leaving any enclosing notifier as it was.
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

    public static RecipientView build(Context context, AttributeSet attrs) {
        RecipientView_ view = new RecipientView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static RecipientView build(Context context, AttributeSet attrs, int defStyleAttr) {
        RecipientView_ view = new RecipientView_(context, attrs, defStyleAttr);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast requires recipient_name to be a TextView; if the id is absent the field is set
        // to null.
        recipientView = ((TextView) hasViews.internalFindViewById(R.id.recipient_name));
        {
            View view_recipient_name = hasViews.internalFindViewById(R.id.recipient_name);
            // When the layout has no recipient_name, no click handler is attached and
            // onRecipientClick never runs.
            if (view_recipient_name!= null) {
                view_recipient_name.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RecipientView_.this
                                .onRecipientClick();
                    }

                });
            }
        }

    }

}
