/*
 * Builds a key pad in code, lays it over the bottom of the activity's content frame, and drives a
 * bound EditText from it. Each key view carries its key as a tag and shares one click listener.
 * onClick builds the text the field would hold after the key and checks it with isAmount, and only
 * then edits the field, so a rejected key leaves the field unchanged. Until bindEditText is
 * called, key taps are dropped and showKeyboard only makes the pad visible.
 */
package com.cyvilor.cmfoodchain.utils.keyboard;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;

import java.lang.reflect.Method;

/**
 * A number pad for money entry, laid over the bottom of an activity instead of the system
 * keyboard: 1 to 9, ".", 0 and delete. Keys edit the bound field at its cursor; at most one
 * point and two decimals are taken. The pad starts hidden.
 */
public class NumberKeyboardHelper implements View.OnClickListener {

    /**
     * The twelve keys in row order, three per row; the empty string is the delete key, labelled
     * with the delete text and handled as deletion in onClick.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", ""};
    /**
     * The most digits allowed after the point, checked in isAmount.
     */
    private static final int DECIMAL_DIGITS = 2;

    private final Activity activity;
    private final LinearLayout keyboardView;
    private EditText editText;

    public NumberKeyboardHelper(Activity activity) {
        this.activity = activity;
        this.keyboardView = buildKeyboard(activity);
        FrameLayout content = activity.findViewById(android.R.id.content);
        // A FrameLayout child overlays its siblings, so the pad covers the bottom of the screen's
        // views while it shows rather than pushing them up.
        content.addView(keyboardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        keyboardView.setVisibility(View.GONE);
    }

    /**
     * Keys go to this field from now on, and the system keyboard no longer opens for it.
     */
    public void bindEditText(EditText editText) {
        // Only the most recently bound field receives keys; a field bound earlier keeps its system
        // keyboard turned off.
        this.editText = editText;
        disableSystemKeyboard(editText);
    }

    public void showKeyboard() {
        if (editText != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                // Closes any system keyboard already open for the field's window before the pad
                // appears, so the two are not shown together.
                manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
            // Focus gives the field its cursor, and onClick edits at that cursor's selection.
            editText.requestFocus();
        }
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    public boolean isKeyboardShowing() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        if (editText == null) {
            return;
        }
        // The key is read from the tag set in buildKeyboard, not from the shown text, so the
        // delete key's label plays no part.
        String key = (String) v.getTag();
        Editable text = editText.getText();
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        // Start and end are ordered and clamped at 0, because a selection can run backwards and a
        // field with no selection reports -1.
        int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        if (key.isEmpty()) {
            // Delete: the selection, or the character before the cursor.
            if (start != end) {
                text.delete(start, end);
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
            return;
        }
        // The selection is replaced by the key; e.g. "12.3" with the cursor at the end and key "4"
        // gives "12.34", which is accepted, while a further "5" would give "12.345", which is
        // rejected.
        String result = text.subSequence(0, start) + key + text.subSequence(end, text.length());
        if (!isAmount(result)) {
            return;
        }
        // A point typed at the very start is written as "0.": "" becomes "0.", and "5" with the
        // cursor before it becomes "0.5", after ".5" passed the check.
        text.replace(start, end, ".".equals(key) && start == 0 ? "0." : key);
    }

    private static boolean isAmount(String text) {
        int point = text.indexOf('.');
        // Rejects a second point, and more than DECIMAL_DIGITS digits after the first point; e.g.
        // "3.141" has its point at index 1 and 5 - 1 - 1 = 3 decimals.
        if (point >= 0 && (text.indexOf('.', point + 1) >= 0 || text.length() - point - 1 > DECIMAL_DIGITS)) {
            return false;
        }
        // No leading zero before another digit, e.g. "05".
        return !(text.length() > 1 && text.charAt(0) == '0' && text.charAt(1) != '.');
    }

    private LinearLayout buildKeyboard(Context context) {
        LinearLayout keyboard = new LinearLayout(context);
        keyboard.setOrientation(LinearLayout.VERTICAL);
        keyboard.setBackgroundColor(ContextCompat.getColor(context, R.color.color_F1F1F1));
        // A 1 dp gap, used as top padding and as key margins, so the pad's background shows
        // through as grid lines between the white keys.
        int gap = ScreenUtils.dp2px(1);
        keyboard.setPadding(0, gap, 0, 0);
        // Taps between the keys stay on the pad and do not reach the screen below.
        keyboard.setClickable(true);
        for (int row = 0; row < 4; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int column = 0; column < 3; column++) {
                // Index row * 3 + column walks KEYS in order; e.g. row 3, column 2 is index 11,
                // the delete key.
                String key = KEYS[row * 3 + column];
                TextView keyView = new TextView(context);
                keyView.setTag(key);
                keyView.setText(key.isEmpty() ? context.getString(R.string.text_keyboard_delete) : key);
                keyView.setGravity(Gravity.CENTER);
                keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, key.isEmpty() ? 16 : 22);
                keyView.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                keyView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
                keyView.setOnClickListener(this);
                // Zero width with weight 1 splits each row into three equal keys, each 52 dp high.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ScreenUtils.dp2px(52), 1);
                // Every key except the first in a row gets a left gap, and every key gets a bottom
                // gap.
                params.setMargins(column == 0 ? 0 : gap, 0, 0, gap);
                rowLayout.addView(keyView, params);
            }
            keyboard.addView(rowLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return keyboard;
    }

    private static void disableSystemKeyboard(EditText editText) {
        // setShowSoftInputOnFocus is public from API 21; below that it is looked up by reflection,
        // and if the lookup fails the field is left as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editText.setShowSoftInputOnFocus(false);
            return;
        }
        try {
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.invoke(editText, false);
        } catch (Exception e) {
            // Older systems: the field keeps the cursor, and showKeyboard hides the system
            // keyboard each time.
        }
    }
}
