package com.pellaria.quranplayer5;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps a single boolean flag stored under "show" in the "RatePref" preferences file.
 */
public class CommentSharedPref {

    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // SharedPref file name
    private static final String PREF_NAME = "RatePref";

    // Make variable public to access from outside
    public static final String SHOW = "show";

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    public CommentSharedPref(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // A single editor is created here and reused for every write and clear.
        editor = pref.edit();
    }

    public void set_isShow(boolean isShow) {
        editor.putBoolean(SHOW, isShow);
        editor.commit();
    }

    public boolean get_isShow() {
        // Returns true when the flag was never stored or has been cleared.
        return pref.getBoolean(SHOW, true);
    }

    /**
     * Clear all data in Shared Pref
     */
    public void clearStoredData() {
        editor.clear();
        editor.commit();
    }
}
