/*
 * Stores a version number and a first-launch flag in the "arabic_prefs" preference file through
 * one editor created in the constructor. Each setter commits straight away, so a new instance
 * reads the value at once.
 */
package app.prefernces;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs
{

    //SharedPref file name
    private static final String PREF_NAME = "arabic_prefs";

    // Version Number
    public static final String VERSION = "version";

    // First Time
    public static final String FIRST_TIME = "first_launch_1";

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;

    int PRIVATE_MODE = Context.MODE_PRIVATE;

    public SharedPrefs(Context context)
    {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setVersion(int version)
    {
        editor.putInt(VERSION, version);
        editor.commit();
    }

    public int getVersion()
    {
        // Returns 1 when no version has been stored, or after clearStoredData.
        return pref.getInt(VERSION, 1);
    }

    public void setFirstLaunch(boolean isFirstLaunch)
    {
        editor.putBoolean(FIRST_TIME, isFirstLaunch);
        editor.commit();
    }

    public boolean isFirstLaunch()
    {
        // True until setFirstLaunch(false) has been committed.
        return pref.getBoolean(FIRST_TIME, true);

    }

    public void clearStoredData()
    {
        // Removes every key in this file, so afterwards getVersion gives 1 and isFirstLaunch gives
        // true again.
        editor.clear();
        editor.commit();
    }

}
