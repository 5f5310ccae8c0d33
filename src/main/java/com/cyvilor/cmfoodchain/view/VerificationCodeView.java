/*
 * Holds up to six digits as the EditText's text. A text watcher repaints on every change and hands
 * the text to the listener when its length reaches six. onDraw replaces the normal text drawing
 * with six square boxes across the width, each showing the digit at its position. clearCode
 * empties the text; the watcher then runs with length 0, so it repaints without calling the
 * listener.
 */
package com.cyvilor.cmfoodchain.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.common.SimpleTextWatcher;

/**
 * Entry for a six-digit code, drawn as six boxes with one digit in each; the box to fill next
 * is outlined in the accent colour. Once the sixth digit is typed the listener gets the code.
 */
public class VerificationCodeView extends AppCompatEditText {

    /**
     * Told the code each time all six digits are in.
     */
    public interface OnCodeFinishListener {
        void onCodeComplete(String code);
    }

    private static final int LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int borderColor;
    private final int focusColor;
    private OnCodeFinishListener listener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setLongClickable(false);
        // Removing the EditText background leaves only the drawn boxes visible.
        setBackground(null);
        borderColor = ContextCompat.getColor(context, R.color.color_B1B1B1);
        focusColor = ContextCompat.getColor(context, R.color.colorPrimary);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(ContextCompat.getColor(context, R.color.color_333333));
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                // This fires every time the length becomes six. For example, deleting the last
                // digit and typing it again reports the code a second time, and so does setting
                // six characters with setText.
                if (s.length() == LENGTH && listener != null) {
                    listener.onCodeComplete(s.toString());
                }
            }
        });
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Empties the boxes for a new try.
     */
    public void clearCode() {
        setText("");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a width of 660 and a height of 100, the gap is about 18.3 and each slot is about
        // 94.7 wide. boxSize is then min(94.7, 98) = 94.7 and top is about 2.6. The -2 keeps room
        // for the stroke when the height is the limit.
        float gap = getWidth() / (float) LENGTH / 6f;
        float boxWidth = (getWidth() - gap * (LENGTH - 1)) / LENGTH;
        float boxSize = Math.min(boxWidth, getHeight() - 2f);
        float top = (getHeight() - boxSize) / 2f;
        textPaint.setTextSize(boxSize / 2f);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // The boxes are centred vertically by top, so centring the glyphs on half the view height
        // also centres them in the boxes.
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
        CharSequence code = getText() == null ? "" : getText();
        for (int i = 0; i < LENGTH; i++) {
            // The square is centred inside its slot when the height makes it narrower than
            // boxWidth.
            float left = i * (boxWidth + gap) + (boxWidth - boxSize) / 2f;
            // Only the box at the current text length is highlighted, and only while focused. Once
            // all six digits are in, no index equals the length, so no box is highlighted.
            borderPaint.setColor(i == code.length() && isFocused() ? focusColor : borderColor);
            canvas.drawRect(left + 1, top + 1, left + boxSize - 1, top + boxSize - 1, borderPaint);
            if (i < code.length()) {
                canvas.drawText(String.valueOf(code.charAt(i)), left + boxSize / 2f, baseline, textPaint);
            }
        }
    }
}
