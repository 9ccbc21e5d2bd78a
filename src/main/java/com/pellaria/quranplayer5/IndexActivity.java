/*
 * Runs the home menu: a banner ad, nine labels in one typeface, and footer icons. Eight of the
 * labels and the footer icons route taps to the surah screen, sharing, the store or the about
 * screen. Labels dispatch through onClick by a numeric view tag and footer icons through
 * onFooterClick by view id; both reach the same shareApp, moreApps and About paths. The store and
 * share actions, and the exit prompt on back, depend on ConnectionStatus.isNetworkConnected;
 * offline they show a toast, or the back press goes straight through.
 */
package com.pellaria.quranplayer5;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AnalyticSingalton;
import app.ads.InterstitialAdClass;
import app.helper.ConnectionStatus;
import app.helper.FontsSingleton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class IndexActivity extends Activity implements View.OnClickListener {

    AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_layout);

        // The banner is shown only after an ad loads and is removed from the layout when loading
        // fails. Its pause, resume and destroy calls below follow the activity lifecycle.
        adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }

            /**
             * called when adView failed to load an ad, so
             * hide adView
             */
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adView.setVisibility(View.GONE);
            }
        });

        final TextView surahList = findViewById(R.id.tv_surah_list);
        TextView bookmarkList = findViewById(R.id.tv_bookmark_list);
        TextView shareApp = findViewById(R.id.tv_share_app);
        TextView moreApps = findViewById(R.id.tv_more_apps);
        TextView aboutUs = findViewById(R.id.tv_about_us);
        TextView indexHeading = findViewById(R.id.tv_heading_index);
        TextView surah5 = findViewById(R.id.tv_5_surah);
        TextView surah10 = findViewById(R.id.tv_10_surah);
        TextView surah20 = findViewById(R.id.tv_20_surah);

        // All nine labels get the same typeface from FontsSingleton.getInstance(this). The heading
        // is styled but, unlike the other eight, gets no click listener below.
        surahList.setTypeface(FontsSingleton.getInstance(this).getFaceRobotoRegular());
        bookmarkList.setTypeface(FontsSingleton.getInstance(this).getFaceRobotoRegular());
        shareApp.setTypeface(FontsSingleton.getInstance(this).getFaceRobotoRegular());
        moreApps.setTypeface(FontsSingleton.getInstance(this).getFaceRobotoRegular());
        aboutUs.setTypeface(FontsSingleton.getInstance(this).getFaceRobotoRegular());
        indexHeading.setTypeface(FontsSingleton.getInstance(this).getFaceRobotoRegular());
        surah5.setTypeface(FontsSingleton.getInstance(this).getFaceRobotoRegular());
        surah10.setTypeface(FontsSingleton.getInstance(this).getFaceRobotoRegular());
        surah20.setTypeface(FontsSingleton.getInstance(this).getFaceRobotoRegular());

        surahList.setOnClickListener(this);
        bookmarkList.setOnClickListener(this);
        shareApp.setOnClickListener(this);
        moreApps.setOnClickListener(this);
        aboutUs.setOnClickListener(this);
        surah5.setOnClickListener(this);
        surah10.setOnClickListener(this);
        surah20.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adView.destroy();
    }

    @Override
    public void onClick(View view) {

        // Every clickable label needs a tag that parses as an integer. A missing tag becomes the
        // string "null" and parseInt throws NumberFormatException. Tags up to 4 open
        // MainHolderActivity with the tag as the "pos" extra, so tag 2 gives pos 2. Tag 5 shares,
        // 6 opens more apps, 7 opens About, and any higher value does nothing.
        int tag = Integer.parseInt(String.valueOf(view.getTag()));
        if (tag <= 4) {
            Intent i = new Intent(this, MainHolderActivity.class);
            i.putExtra("pos", tag);
            startActivity(i);
        } else if (tag == 5) {
            shareApp();
            AnalyticSingalton.getInstance(this).sendEventAnalytics("Index Screen", "Share App Clicked");
        } else if (tag == 6) {
            moreApps();
            AnalyticSingalton.getInstance(this).sendEventAnalytics("Index Screen", "More Apps Clicked");
        } else if (tag == 7) {
            AnalyticSingalton.getInstance(this).sendEventAnalytics("Index Screen", "About Us Clicked");
            startActivity(new Intent(this, About.class));
            InterstitialAdClass.getInstance(this).showInterstitialAds(null);
        }

    }

    /**
     * Footer icons are matched by view id, not tag. Each case repeats the tag 7, 6 or 5 branch of
     * onClick, analytics event included, and any other id is ignored.
     */
    public void onFooterClick(View view) {

        switch (view.getId()) {
            case R.id.iv_about_us:
                AnalyticSingalton.getInstance(this).sendEventAnalytics("Index Screen", "About Us Clicked");
                startActivity(new Intent(this, About.class));
                InterstitialAdClass.getInstance(this).showInterstitialAds(null);
                break;
            case R.id.iv_more_apps:
                moreApps();
                AnalyticSingalton.getInstance(this).sendEventAnalytics("Index Screen", "More Apps Clicked");
                break;
            case R.id.iv_share_app:
                shareApp();
                AnalyticSingalton.getInstance(this).sendEventAnalytics("Index Screen", "Share App Clicked");
                break;
        }
    }


    private void shareApp() {
        // The share text ends with a store link built from getPackageName(), so it points at the
        // installed package's own listing. Offline, only a toast is shown.
        if (ConnectionStatus.isNetworkConnected(this)) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody;
            String shareSub = "Quran Arabic";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            shareBody = "\"Al-Quran Urdu Translation mp3 - Full Offline\"" + " - Download here: \nhttps://play.google.com/store/apps/details?id=" + this.getPackageName();
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        } else {
            Toast.makeText(IndexActivity.this, "No internet connection found, Please Connect to the internet", Toast.LENGTH_SHORT).show();
        }
    }

    private void moreApps() {
        if (ConnectionStatus.isNetworkConnected(this)) {
            try {
                // The market: search is tried first. If no app can handle it,
                // ActivityNotFoundException switches to the web store search.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Studio")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
            }
        } else {
            Toast.makeText(IndexActivity.this, "No internet connection found, Please Connect to the internet", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressed() {
        // The exit prompt, whose Rate Us button opens the store, appears only when a connection is
        // found; otherwise the default back handling closes the screen.
        if (ConnectionStatus.isNetworkConnected(this)) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    public void showExitDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.app_name);
        alertDialogBuilder.setMessage("Are you sure you want to quite?");
        // Yes finishes the activity and No only closes the dialog. Rate Us calls feedBackOnApp and
        // then finishes, so the activity ends whether or not the store opened.
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alertDialogBuilder.setNeutralButton("Rate Us",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        feedBackOnApp();
                        finish();
                    }
                });

        alertDialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Back while the dialog is up finishes the activity instead of just dismissing the
                // dialog. The listener returns true for every key, back or not, so the dialog's
                // own key handling is skipped; it returns false only if finish throws.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }// closing if
                return true;
            }// closing onKey
        });

        alertDialogBuilder.show();
    }


    /**
     * Open the app's store page for rating
     */
    private void feedBackOnApp() {
        if (ConnectionStatus.isNetworkConnected(this)) {
            // Opens this app's own listing by package name through the market: scheme. If no app
            // handles it, the web store page is opened instead.
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
            try {
                startActivity(marketIntent);
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } else {
            Toast.makeText(IndexActivity.this, "No internet connection found, Please Connect to the internet", Toast.LENGTH_SHORT).show();
        }
    }
}
