/*
 * Checks that the package's launch intent points at IndexActivity, then builds that activity from
 * the same intent and checks the home menu. Each text entry must be visible and use the shared
 * Roboto Regular face, the surah-list entry must read All Surahs, and the three icon views must be
 * visible.
 */
package com.pellaria.quranplayer5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.helper.FontsSingleton;

/** The app starts from the manifest's launcher entry on its home menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsHomeMenu() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage("com.pellaria.quranplayer5");
        assertEquals(IndexActivity.class.getName(), launch.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, so the views and fonts set
        // in those callbacks are in place before any check runs.
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, launch).setup().get();

        int[] entries = {R.id.tv_heading_index, R.id.tv_surah_list, R.id.tv_bookmark_list,
                R.id.tv_5_surah, R.id.tv_10_surah, R.id.tv_20_surah, R.id.tv_share_app,
                R.id.tv_more_apps, R.id.tv_about_us};
        for (int id : entries) {
            TextView entry = activity.findViewById(id);
            assertEquals(View.VISIBLE, entry.getVisibility());
            // assertSame needs the very Typeface object that FontsSingleton hands out, so an equal
            // face loaded separately would fail this check.
            assertSame(FontsSingleton.getInstance(activity).getFaceRobotoRegular(), entry.getTypeface());
        }
        assertEquals("All Surahs", ((TextView) activity.findViewById(R.id.tv_surah_list)).getText().toString());
        for (int id : new int[]{R.id.iv_about_us, R.id.iv_more_apps, R.id.iv_share_app}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertNotNull(FontsSingleton.getInstance(activity).getFaceRobotoRegular());
    }
}
