/*
 * Keeps one shared interstitial ad that starts loading when the instance is created and reloads
 * after every close, and after a failed load while the network is connected. showInterstitialAds
 * stores a one-shot close callback and shows the ad if it has loaded. If the ad has not loaded,
 * the callback runs at once instead. The close and load-failure handlers run any stored callback
 * once and then clear it. flushObject drops the shared instance, so the next getInstance builds
 * and loads a new one.
 */
package app.ads;

import android.content.Context;

import app.helper.ConnectionStatus;

import com.pellaria.quranplayer5.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdClass {
    /**
     * Built from the Context of the first getInstance call; later calls return it and ignore their
     * own Context.
     */
    private static InterstitialAdClass mInterstitialAdClass = null;
    private InterstitialAd mInterstitialAd;
    private OnInterstitialAdCloseListner mOnInterstitialAdCloseListner;

    public static InterstitialAdClass getInstance(Context mContext) {
        if (mInterstitialAdClass == null) {
            mInterstitialAdClass = new InterstitialAdClass(mContext);
        }
        return mInterstitialAdClass;
    }

    private InterstitialAdClass(final Context mContext) {
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(mContext.getString(R.string.ad_interstitial_key));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (mOnInterstitialAdCloseListner != null) {
                    mOnInterstitialAdCloseListner.onInterstitialAdClosed();
                    // Clearing the callback keeps it from firing again on a later close or
                    // failure.
                    mOnInterstitialAdCloseListner = null;
                }
                // Loading the next ad right away means a later showInterstitialAds call is more
                // likely to find one ready.
                requestNewInterstitial();
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (mOnInterstitialAdCloseListner != null) {
                    mOnInterstitialAdCloseListner.onInterstitialAdClosed();
                    mOnInterstitialAdCloseListner = null;
                }
                // Without a connection no new load is requested here, so isLoaded stays false
                // until another load is triggered.
                if (ConnectionStatus.isNetworkConnected(mContext)) {
                    requestNewInterstitial();
                }
            }

        });
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        // After flushObject the ad is null, so a reload requested from a listener callback does
        // nothing.
        if (mInterstitialAd != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }

    }
    /**
     * Returns true when the ad is shown, and the callback then waits for onAdClosed. Returns false
     * when no ad has loaded, after running the callback synchronously.
     */
    public boolean showInterstitialAds(OnInterstitialAdCloseListner onInterstitialAdCloseListner) {
        mOnInterstitialAdCloseListner = onInterstitialAdCloseListner;
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            return true;
        } else {
            if (onInterstitialAdCloseListner != null) {
                mOnInterstitialAdCloseListner.onInterstitialAdClosed();
                mOnInterstitialAdCloseListner = null;
            }
        }
        return false;
    }
    public final void flushObject() {
        mInterstitialAd=null;
        mInterstitialAdClass = null;
        mOnInterstitialAdCloseListner = null;
    }
}
