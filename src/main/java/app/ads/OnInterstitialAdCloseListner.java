package app.ads;

/**
 * Told when the interstitial ad has closed, or when none could be shown, so the caller goes on.
 */
public interface OnInterstitialAdCloseListner {
    void onInterstitialAdClosed();
}
