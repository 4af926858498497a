/*
 * A titled free-text field whose input is capped at MAX_CHARS characters, with a label that counts
 * the characters used, for example 120/500. A subclass assigns the three views and then calls
 * init, which adds the length filter and a text listener that updates the counter after each edit.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A titled free-text field with a count of the characters used out of MAX_CHARS.
 */
public class MessageView extends RelativeLayout {

    /**
     * Used both by the input filter and as the denominator shown in the counter.
     */
    private static final int MAX_CHARS = 500;

    /**
     * Null until a subclass assigns it. init, bind and getMessage all dereference these views.
     */
    protected TextView titleView;

    protected EditText messageView;

    protected TextView maxCharsView;

    public MessageView(Context context) {
        super(context);
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Requires the three views to be assigned; the subclass calls this right after assigning them.
     */
    public void init() {
        // The LengthFilter rejects typing past 500 characters and cuts pasted text down to what
        // still fits.
        messageView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_CHARS)});
        messageView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including deletions and setText, so the counter always
                // matches the text.
                updateMaxChars();
            }
        });
        // Sets the counter for text already in the field, for example 0/500 when it is empty,
        // before any edit fires the listener.
        updateMaxChars();
    }

    private void updateMaxChars() {
        // With 12 characters in the field, the label reads 12/500.
        maxCharsView.setText(messageView.length() + "/" + MAX_CHARS);
    }

    public void bind(String title, String hint) {
        titleView.setText(title);
        messageView.setHint(hint);
    }

    /**
     * The text as entered, trimmed.
     */
    public String getMessage() {
        // Text of only spaces, such as "   ", comes back as an empty string.
        return messageView.getText().toString().trim();
    }
}
