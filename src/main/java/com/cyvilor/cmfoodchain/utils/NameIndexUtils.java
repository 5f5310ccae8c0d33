package com.cyvilor.cmfoodchain.utils;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Index letters for the A-Z side bar. A name's letter comes from its first character: a Latin
 * letter gives itself in upper case, a common Chinese character the first letter of its pinyin,
 * and anything else "#".
 */
public class NameIndexUtils {

    /**
     * The other letter for names that start with neither a letter nor a common Chinese
     * character.
     */
    public static final String OTHER = "#";

    /**
     * GB2312 orders its first-level characters by pinyin, so each code below is the first
     * character whose pinyin starts with the letter at the same place in LETTERS. The last code
     * closes the range. No pinyin starts with I, U or V.
     */
    private static final int[] GB_BOUNDARIES = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6,
            0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final char[] LETTERS = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R',
            'S', 'T', 'W', 'X', 'Y', 'Z'};

    /**
     * "A" to "Z" or "#", e.g. "apple" gives "A", "宫保鸡丁" gives "G", "3号套餐" gives "#".
     * getIndexLetter is the same call.
     */
    public static String getFirstLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return OTHER;
        }
        char first = name.trim().isEmpty() ? ' ' : name.trim().charAt(0);
        if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            return String.valueOf(first).toUpperCase(Locale.ROOT);
        }
        char letter = pinyinLetter(first);
        return letter == 0 ? OTHER : String.valueOf(letter);
    }

    public static String getIndexLetter(String name) {
        return getFirstLetter(name);
    }

    /**
     * The pinyin initial of a first-level GB2312 character, or 0 for any other character.
     */
    private static char pinyinLetter(char c) {
        if (c < 0x4E00 || c > 0x9FA5) {
            return 0;
        }
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes(Charset.forName("GBK"));
        } catch (RuntimeException e) {
            return 0;
        }
        if (bytes.length != 2) {
            return 0;
        }
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= GB_BOUNDARIES[i] && code < GB_BOUNDARIES[i + 1]) {
                return LETTERS[i];
            }
        }
        return 0;
    }
}
