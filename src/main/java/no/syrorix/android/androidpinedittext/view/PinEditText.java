/*
 * Draws a PIN entry as a row of pinLength square boxes rather than as text: one dot for each digit
 * entered, and the focused background on the box for the next digit. The constructor fixes numeric
 * password input capped at pinLength characters. onSelectionChanged holds the caret at the end.
 * onMeasure and onDraw share one width formula, so the measured row and the drawn row match.
 */
package no.syrorix.android.androidpinedittext.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import no.syrorix.android.androidpinedittext.R;

/**
 * A numeric field of pinLength digit boxes; each digit entered shows as a dot. The box where the
 * next digit goes has the focused background while the field has focus.
 */
public class PinEditText extends EditText {
    private final int pinLength;
    private final Drawable digitBackgroundDefault;
    private final Drawable digitBackgroundFocused;
    private final float digitDotRadius;
    private final float digitMargin;
    private final float digitSize;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PinEditText(Context context) {
        this(context, null);
    }

    public PinEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PinEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default dimensions are given in dp and turned into pixels with this factor; for example,
        // 48 dp boxes are 96 px at density 2.
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AndroidPinEditText, defStyleAttr, 0);
        pinLength = a.getInt(R.styleable.AndroidPinEditText_pinLength, 4);
        Drawable background = a.getDrawable(R.styleable.AndroidPinEditText_digitBackgroundDefault);
        digitBackgroundDefault = background != null ? background : context.getDrawable(R.drawable.pin_digit_background_default);
        background = a.getDrawable(R.styleable.AndroidPinEditText_digitBackgroundFocused);
        digitBackgroundFocused = background != null ? background : context.getDrawable(R.drawable.pin_digit_background_focused);
        digitDotRadius = a.getDimension(R.styleable.AndroidPinEditText_digitDotRadius, 6 * density);
        digitMargin = a.getDimension(R.styleable.AndroidPinEditText_digitMargin, 8 * density);
        digitSize = a.getDimension(R.styleable.AndroidPinEditText_digitSize, 48 * density);
        // Every attribute must be read before the array is recycled.
        a.recycle();

        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Capping the text at pinLength keeps length no greater than pinLength in onDraw, so every
        // dot lands in a box.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(pinLength)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Four 48 px boxes with 8 px gaps give 4*48 + 3*8 = 216 px plus padding. resolveSize keeps
        // that unless the parent sets an exact size or a smaller limit.
        int width = (int) (pinLength * digitSize + (pinLength - 1) * digitMargin) + getPaddingLeft() + getPaddingRight();
        int height = (int) digitSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int length = getText().length();
        int top = getPaddingTop();
        // The boxes are centred in the width the field was given.
        float contentWidth = pinLength * digitSize + (pinLength - 1) * digitMargin;
        // When the view is narrower than the row, the offset is clamped to 0, so the boxes start
        // at the left padding and run past the right edge.
        float start = getPaddingLeft() + Math.max(0, (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2);
        dotPaint.setColor(getCurrentTextColor());
        for (int i = 0; i < pinLength; i++) {
            int left = (int) (start + i * (digitSize + digitMargin));
            // The next-digit box is at index length, clamped to the last box. With 2 of 4 digits,
            // box 2 is highlighted; with all 4, box 3 stays highlighted.
            Drawable background = isFocused() && i == Math.min(length, pinLength - 1)
                    ? digitBackgroundFocused : digitBackgroundDefault;
            // Each drawable is shared by all boxes, so its bounds are set right before each draw.
            background.setBounds(left, top, (int) (left + digitSize), (int) (top + digitSize));
            background.draw(canvas);
            if (i < length) {
                canvas.drawCircle(left + digitSize / 2, top + digitSize / 2, digitDotRadius, dotPaint);
            }
        }
    }

    /**
     * Digits are always added and removed at the end.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        int length = getText() == null ? 0 : getText().length();
        // Moving the selection calls this method again, which then finds the caret at the end and
        // stops.
        if (selStart != length || selEnd != length) {
            setSelection(length);
        }
    }

    /**
     * Shakes the field sideways, e.g. after a wrong PIN.
     */
    public void shakeIt() {
        TranslateAnimation shake = new TranslateAnimation(0, 10 * getResources().getDisplayMetrics().density, 0, 0);
        shake.setDuration(400);
        // Four sine cycles over 400 ms swing the view 10 dp to each side and end at its start
        // position.
        shake.setInterpolator(new CycleInterpolator(4));
        startAnimation(shake);
    }
}
