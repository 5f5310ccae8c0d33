package com.cyvilor.cmfoodchain.utils;

import android.text.Editable;
import android.widget.EditText;

import com.cyvilor.cmfoodchain.common.SimpleTextWatcher;

/**
 * Keeps a money field in the form "12.34": at most two decimals, one point, no leading zeros
 * before other digits, and a leading "." becomes "0.". Edits that break the form are undone at
 * once, so the field's text is always a valid amount or empty.
 */
public class DecimalInputWatcher extends SimpleTextWatcher {

    private static final int DECIMAL_DIGITS = 2;

    private final EditText editText;

    /**
     * Set while this watcher rewrites the text, so its own change is not checked again.
     */
    private boolean fixing;

    public DecimalInputWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fixing) {
            return;
        }
        String text = s.toString();
        String fixed = fix(text);
        if (!fixed.equals(text)) {
            fixing = true;
            s.replace(0, s.length(), fixed);
            fixing = false;
            editText.setSelection(s.length());
        }
    }

    private static String fix(String text) {
        StringBuilder builder = new StringBuilder();
        boolean point = false;
        int decimals = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '.') {
                if (point) {
                    continue;
                }
                point = true;
                if (builder.length() == 0) {
                    builder.append('0');
                }
                builder.append(c);
            } else if (c >= '0' && c <= '9') {
                if (point) {
                    if (decimals == DECIMAL_DIGITS) {
                        continue;
                    }
                    decimals++;
                } else if (builder.length() == 1 && builder.charAt(0) == '0') {
                    // "05" becomes "5".
                    builder.setLength(0);
                }
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
