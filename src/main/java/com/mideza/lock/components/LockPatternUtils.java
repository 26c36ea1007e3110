/*
 * Stores the unlock pattern in a private preferences file as the string
 * LockPattrenManager.transFormatNumToString builds from it. A drawn pattern is checked by building
 * the same string and comparing, so every check fails until a pattern has been saved.
 */
package com.mideza.lock.components;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the unlock pattern (its cell numbers, e.g. "159") and checks a drawn pattern against it.
 */
public class LockPatternUtils {
    private static final String KEY_PATTERN = "LOCK_PATTERN";
    private final SharedPreferences prefs;

    public LockPatternUtils(Context context) {
        prefs = context.getSharedPreferences("lock_pattern", Context.MODE_PRIVATE);
    }

    /** The cell numbers, 1 to 9 row by row, in drawing order. */
    public static List<Integer> getIntNum(List<LockPatternView.Cell> pattern) {
        List<Integer> numbers = new ArrayList<Integer>();
        for (LockPatternView.Cell cell : pattern) {
            numbers.add(cell.number());
        }
        return numbers;
    }

    public void saveLockPattern(List<LockPatternView.Cell> pattern) {
        // commit() writes synchronously, so the pattern is stored before this method returns.
        prefs.edit().putString(KEY_PATTERN, LockPattrenManager.transFormatNumToString(pattern)).commit();
    }

    public boolean checkPattern(List<LockPatternView.Cell> pattern) {
        String saved = prefs.getString(KEY_PATTERN, null);
        // Null until something has been saved, so no pattern matches then, not even an empty one.
        return saved != null && saved.equals(LockPattrenManager.transFormatNumToString(pattern));
    }
}
