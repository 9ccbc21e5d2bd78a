/*
 * Shows the about screen with a banner ad and a feedback dialog that hands a composed message to
 * an email app. onCreate sends an analytics screen view, builds the dialog once and starts the ad
 * load. OpenMail takes a View so it can serve as a click handler; it attaches the send and cancel
 * handlers and shows that same dialog. onDestroy releases the dialog and ad view, and onPause and
 * onResume forward to the ad view.
 */
package com.pellaria.quranplayer5;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class About extends Activity {

    public Dialog dialogEmail;
    public Button btn_cancel, btn_send;
    public EditText txt_emailName, txt_emailSubject, txt_emailMessage;

    public String emailName = "", emailSubject = "", emailMessage = "";
    private final String emailAddress = "feedback@studio.example";

    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        // Obtain the shared Tracker instance.
        GlobalClass globalClass = (GlobalClass) getApplication();
        Tracker mTracker = globalClass.getTracker(GlobalClass.TrackerName.APP_TRACKER);
        // The screen name is set before the hit is sent, so the hit is recorded under "About Us".
        mTracker.setScreenName("About Us");
        mTracker.send(new HitBuilders.AppViewBuilder().build());
        // The dialog has no title bar and a transparent window background, so the mail_page layout
        // supplies all the visible framing. Its fields are looked up through the dialog because
        // they live in its layout, not the activity's.
        dialogEmail = new Dialog(About.this);
        dialogEmail.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogEmail.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialogEmail.setContentView(R.layout.mail_page);

        btn_send = dialogEmail.findViewById(R.id.email_btn_send);
        btn_cancel = dialogEmail.findViewById(R.id.email_btn_cancel);
        txt_emailName = dialogEmail.findViewById(R.id.email_name);
        txt_emailSubject = dialogEmail.findViewById(R.id.email_subject);
        txt_emailMessage = dialogEmail.findViewById(R.id.email_message);
        txt_emailName.setTextColor(Color.WHITE);
        txt_emailSubject.setTextColor(Color.WHITE);
        txt_emailMessage.setTextColor(Color.WHITE);

        // The listener only toggles visibility: the banner is shown when an ad arrives and removed
        // from the layout when loading fails.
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
    }

    /**
     * Each call replaces both button listeners, so repeated taps don't stack handlers. It reuses
     * the one dialog, so text typed earlier is still in the fields.
     */
    public void OpenMail(View v) {

        btn_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                emailName = txt_emailName.getText().toString();
                emailSubject = txt_emailSubject.getText().toString();
                emailMessage = txt_emailMessage.getText().toString();

                // Only an empty message is refused: the toast shows and the dialog stays open. A
                // blank name or subject is allowed, so subject "Bug" alone gives ", Bug", while
                // name "Reader" gives "Reader, Bug". The body always gets " , Quran Arabic"
                // appended.
                if (!emailMessage.equals("")) {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailName + ", " + emailSubject);
                    emailIntent.putExtra(Intent.EXTRA_TEXT, emailMessage + " , Quran Arabic");
                    // If no app handles the send, the exception becomes a toast instead of a
                    // crash, and the dialog is dismissed either way.
                    try {
                        startActivity(Intent.createChooser(emailIntent, "Sending Mail...."));
                    } catch (ActivityNotFoundException ex) {
                        ToastShow("Sorry! There are no email clients installed on your Device.");
                    }
                    dialogEmail.dismiss();
                } else {
                    ToastShow("Please enter a message first!!!");
                }
            }
        });

        // Button Cancel Click Event
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogEmail.dismiss();

            }
        });

        dialogEmail.show();
    }


    private void ToastShow(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity, and the ad view is
        // destroyed along with it.
        dialogEmail.dismiss();
        adView.destroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
        adView.pause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

}
