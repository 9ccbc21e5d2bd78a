/*
 * Records in the "MakkahLive" preference file whether the app has launched before. The flag reads
 * true until setFirstLaunch stores false, which the one editor made in the constructor commits at
 * once.
 */
package app.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs
{

    //SharedPref file name
    private static final String PREF_NAME = "MakkahLive";

    // First Time
    private static final String FIRST_LAUNCH = "first_launch";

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

    public void setFirstLaunch()
    {
        editor.putBoolean(FIRST_LAUNCH, false);
        editor.commit();
    }

    public boolean isFirstLaunch()
    {
        // With no stored value, as on a fresh install, this returns true.
        return pref.getBoolean(FIRST_LAUNCH, true);

    }

}
