/*
 * Sends analytics events through one shared tracker. getInstance builds the single object on its
 * first call and takes the tracker from the application. Each sendEventAnalytics call then builds
 * one event hit from a category and an action.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pellaria.quranplayer5.GlobalClass;

/**
 * Sends event hits through the application's APP_TRACKER. Created lazily with no locking.
 */
public class AnalyticSingalton {
    private static AnalyticSingalton mAnalyticSingalton = null;
    private final Tracker mTracker;

    public static AnalyticSingalton getInstance(Context mContext) {
        if (mAnalyticSingalton == null) {
            mAnalyticSingalton = new AnalyticSingalton(mContext);
        }
        return mAnalyticSingalton;
    }

    private AnalyticSingalton(Context mContext) {
        // The cast throws ClassCastException unless the application object is a GlobalClass.
        GlobalClass globalClass = (GlobalClass) mContext.getApplicationContext();
        mTracker = globalClass.getTracker(GlobalClass.TrackerName.APP_TRACKER);
    }

    public void sendEventAnalytics(String category, String action) {
        mTracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
    }
}
