/*
 * Plays recitations of the surahs, one mp3 per surah, read from the expansion zip under the name
 * surah_N, where N is 1 to 114. The surah to play comes from the launching intent, either as a
 * 1-based "surahNum" or as bookmark extras that hold a 0-based position and a time in seconds.
 * Every track change goes through initSound, which builds a new player, after which the caller
 * starts it, restarts the 100 ms progress loop and attaches the completion listener again. The
 * player, seek bar, timer views, handler and loop are static, so the loop and stopSurah can reach
 * them and a recitation can keep running after the user leaves this screen. onCompletion either
 * replays the track or moves on by counter, and the phone-state listener pauses playback during
 * calls and resumes it afterwards.
 */
package com.pellaria.quranplayer5;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AnalyticSingalton;
import app.ads.InterstitialAdClass;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.animation.FlakeView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.FileNotFoundException;
import java.io.IOException;

public class MediaPlaying extends Activity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener
{

	public Uri uri;
	public boolean repeatcheck=false;
	public Context context = this;
	public ImageView play;
	/**
	 * Static so the static mUpdateTimeTask and stopSurah can reach them; each onCreate points them
	 * at the newest screen's views.
	 */
	public static SeekBar seek;
	public static  Handler mHandler = new Handler();
	public static MediaPlayer sound ;
	boolean isSoundInitialized = false;
	public TextView sname;
	/**
	 * Set after sound.stop(), which leaves the player unable to start again until it is prepared,
	 * so the play button rebuilds the track through initSound when this is true.
	 */
	boolean stopcheck = false;
	public static MediaPlaying playingActivity;
	public static TextView surahtotalDuration;
	public static TextView surahcurrentDuration;
	/**
	 * Milliseconds skipped by one press of forward or rewind, so 5000 is five seconds.
	 */
	int seekForwardTime = 5000;
	int seekBackwardTime = 5000;
	String playingSurahName;
	private Animation move,blinkfast,blinkfast1,blinkfast2,zoomin,blink;
	Typeface tf;
	private static Utilities utils;
	/**
	 * 0-based index into namesofSurah (0..113) of the surah that plays, while surahNumber1 holds
	 * the 1-based number of the surah last chosen, and the surah that plays after it by itself
	 * is surahNumber1 + counter.
	 */
	private int currentSurahNumber = 0;
	/**
	 * The 0-based index of the last entry in namesofSurah, so 113 stands for surah 114.
	 */
	private final static int LAST_SURAH_INDEX = 113 ;
	/**
	 * Set true when the user leaves with the recitation still running, and false when they choose
	 * to stop it.
	 */
	public static boolean playingInBack ;
	String[]namesofSurah;
	String bookName;
	String bookmarkTime;
	DatabaseHelper db;
	BookMarksDetails details;
	String surahNumber1;
	String bookTime="";
	/**
	 * Offset that onCompletion adds to surahNumber1 to pick the next file, reset to 1 by next and
	 * previous. Example: surahNumber1 "5" with counter 1 plays surah_6 and makes counter 2, so the
	 * next completion plays surah_7.
	 */
	int counter = 1;
	int num;
	String dataResourceFilename ;
	int bookAudioLengthPlay;
	String bookPosition="",bookAudioLength="",bookmarkName,bookmarkPosition;
	RelativeLayout layout;
	FlakeView flakeView;
	TelephonyManager telephonyManager;
	/**
	 * Each run reads the duration and position, writes them as timer text, sets the seek bar from
	 * them through utils, and reposts itself 100 ms later, so the loop lasts until its callbacks
	 * are removed.
	 */
	public  static  Runnable mUpdateTimeTask = new Runnable() {
		@Override
		public void run() {
			try
			{
				long totalDuration = sound.getDuration();
				long currentDuration = sound.getCurrentPosition();
				// Displaying Total Duration time
				surahtotalDuration.setText(utils.milliSecondsToTimer(totalDuration));
				// Displaying time completed playing
				surahcurrentDuration.setText(utils.milliSecondsToTimer(currentDuration));
				// Updating progress bar
				int progress = utils.getProgressPercentage(currentDuration, totalDuration);
				seek.setProgress(progress);

				// Running this task again after 100 milliseconds
				mHandler.postDelayed(this, 100);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				// Any failure, such as calling a released player, ends the loop, because nothing
				// is reposted and any pending copy is dropped.
				mHandler.removeCallbacks(mUpdateTimeTask);
			}

		}
	};
	String dataResourceDirectory;
	AdView adView;
	PhoneStateListener phoneStateListener = new PhoneStateListener()
	{
		// Remembers whether this listener paused the player, so that the idle state resumes only a
		// recitation that a call interrupted and leaves a user pause alone.
		private boolean callCheck = false;

		@Override
		public void onCallStateChanged(int state, String incomingNumber)
		{
			try
			{
				if (sound != null)
				{
					if (state == TelephonyManager.CALL_STATE_RINGING)
					{
						mHandler.removeCallbacks(mUpdateTimeTask);
						if (sound.isPlaying())
						{
							callCheck = true;
							sound.pause();
						}
					}
					else if (state == TelephonyManager.CALL_STATE_IDLE)
					{
						if (callCheck && sound != null)
						{
							callCheck = false;
							// The loop is removed before it is posted so that only one copy runs
							// after resuming.
							mHandler.removeCallbacks(mUpdateTimeTask);
							mHandler.postDelayed(mUpdateTimeTask, 0);
							sound.start();
						}
					}
					else if (state == TelephonyManager.CALL_STATE_OFFHOOK)
					{
						mHandler.removeCallbacks(mUpdateTimeTask);
						if (sound.isPlaying())
						{
							callCheck = true;
							sound.pause();
						}
					}
					super.onCallStateChanged(state, incomingNumber);
				}
			}
			catch (IllegalStateException e)
			{
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_activity);
		// Records a screen view with the app's analytics tracker.
		Tracker t = ((GlobalClass) getApplication()).getTracker( GlobalClass.TrackerName.APP_TRACKER);
		t.setScreenName("Quran Media Playing");
		t.send(new HitBuilders.AppViewBuilder().build());

		layout = findViewById(R.id.AnimationLayout);
		// A player left by an earlier screen, playing in the background or before a rotation, is
		// released before it is replaced.
		if (sound != null)
			sound.release();
		sound = new MediaPlayer();

		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Registers for call-state changes; onDestroy unregisters with LISTEN_NONE.
		if (telephonyManager != null)
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The banner becomes visible only after an ad loads and is hidden if loading fails.
		adView.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				super.onAdFailedToLoad(errorCode);
				adView.setVisibility(View.GONE);
			}
		});

		tf = Typeface.createFromAsset(getBaseContext().getAssets(),
				"fonts/verdanab.ttf");

		move = AnimationUtils.loadAnimation(this,R.anim.move);
		blink =  AnimationUtils.loadAnimation(this,R.anim.blink);
		blinkfast = AnimationUtils.loadAnimation(this,R.anim.blinkfast);
		blinkfast1 = AnimationUtils.loadAnimation(this,R.anim.blinkfast1);
		blinkfast2 = AnimationUtils.loadAnimation(this,R.anim.blinkfast2);
		zoomin = AnimationUtils.loadAnimation(this,R.anim.zoomin);
		flakeView = new FlakeView(this);
		layout.addView(flakeView);
		// Kept so stopSurah and the completion listeners attached later on new players both refer
		// to this instance.
		playingActivity = this;
		namesofSurah = context.getResources().getStringArray(R.array.names_full_english);
		final Button bookmarks = findViewById(R.id.btnbookmark);
		final Button back = findViewById(R.id.btnback);
		final ImageView repeat = findViewById(R.id.btnrepeat);
		// Toggles repeatcheck, which onCompletion reads to choose between replaying the same surah
		// and moving to the next one.
		repeat.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (repeatcheck)
				{
					repeatcheck = false;
					repeat.setImageResource(R.drawable.repeaton);
					repeat.setPadding(5, 5, 5 ,5);
					Toast.makeText(context, "Repeating Surah is OFF", Toast.LENGTH_SHORT).show();
				}
				else if(!repeatcheck)
				{
					repeatcheck = true;
					repeat.setPadding(0, 0, 0 ,0);
					repeat.setImageResource(R.drawable.repeatoff);
					Toast.makeText(context, "Repeating Surah is ON", Toast.LENGTH_SHORT).show();
				}

			}
		});
		Intent i = getIntent();
		surahNumber1 = i.getStringExtra("surahNum");
	    bookName = i.getStringExtra("BookmarkSurahName");
	    bookPosition = i.getStringExtra("BookmarkSurahPosition");
	    bookAudioLength = i.getStringExtra("BookmarkSurahTime");
	    // With no bookmark extras the screen was opened with a 1-based "surahNum"; otherwise
	    // bookPosition holds a 0-based index. Example: "surahNum" "1" and a bookmark position "0"
	    // both select namesofSurah[0].
	    if((bookName==null)&&(bookPosition==null)&&(bookAudioLength==null))
	    {
	    	playingSurahName =namesofSurah[Integer.parseInt(surahNumber1)-1];
	    }
	    else
	    {
	    	playingSurahName =namesofSurah[Integer.parseInt(bookPosition)];
	    }
	    if((bookName==null)&&(bookPosition==null)&&(bookAudioLength==null))
	    {
	    currentSurahNumber = Integer.parseInt(surahNumber1)-1;
	    }
	    else
	    {
	    	currentSurahNumber = Integer.parseInt(bookPosition);
	    	// Kept 1-based so the file name and onCompletion's arithmetic match the bookmark.
	    	// Example: position "17" gives surahNumber1 "18" and the file surah_18.
	    	surahNumber1=Integer.toString(Integer.parseInt(bookPosition)+1);
	    }
	    // The entry name, without ".mp3", that initSound looks up in the expansion zip.
	    dataResourceFilename = "surah_" + surahNumber1;
	    dataResourceDirectory = "raw";
		uri = Uri.parse("android.resource://" + getPackageName() + "/" + dataResourceDirectory +
				"/" + dataResourceFilename);
		surahtotalDuration = findViewById(R.id.txtTotalTimer);
		surahcurrentDuration = findViewById(R.id.txtCurrentTimer);
		surahcurrentDuration.setAnimation(zoomin);
		surahtotalDuration.setTypeface(tf);
		surahcurrentDuration.setTypeface(tf);
		sname = findViewById(R.id.txtsurahName);
		sname.setTypeface(tf);
		sname.setAnimation(move);
		seek = findViewById(R.id.seek);
		play = findViewById(R.id.btnplay);
		play.setAnimation(blinkfast);
		ImageView forward = findViewById(R.id.btnforward);
		forward.setAnimation(blinkfast1);
		ImageView rewind = findViewById(R.id.btnrewind);
		rewind.setAnimation(blinkfast1);
		ImageView stop = findViewById(R.id.btnstop);
		stop.setAnimation(blinkfast2);
		ImageView next = findViewById(R.id.btnnext);
		next.setAnimation(blinkfast2);
		ImageView previous = findViewById(R.id.imgprevious);
		previous.setAnimation(blinkfast2);
		// Both branches start playback at once; the bookmark branch then seeks to the saved time.
		if((bookName==null)&&(bookPosition==null)&&(bookAudioLength==null))
		{

			initSound();
			isSoundInitialized = true;
			sname.setText("Now Playing: "+ playingSurahName);
			sname.setAnimation(move);

			sound.start();
			play.setImageResource(R.drawable.pause444);
			seek.setProgress(0);
			updateProgressBar();
		}
		else
		{
			initSound();
			isSoundInitialized = true;
			sname.setText("Now Playing: " + playingSurahName);
			sound.start();
			sname.setAnimation(move);
			play.setImageResource(R.drawable.pause444);
			// Bookmarks store whole seconds, so the value is turned back into milliseconds.
			// Example: "90" seeks to 90000 ms.
			bookAudioLengthPlay= Integer.parseInt(bookAudioLength);
			bookAudioLengthPlay = bookAudioLengthPlay * 1000;
			sound.seekTo(bookAudioLengthPlay);
			updateProgressBar();
		}

		// Attached after initSound, because a listener set on an earlier player would not carry
		// over to the new one.
		seek.setOnSeekBarChangeListener(this);
		sound.setOnCompletionListener(this);
		utils = new Utilities();

		//Bookmark Button
		bookmarks.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) {
				//Pause Currently Playing Surah when userClicks on Bookmark Button
				try{
					// Playback is paused while the dialog is open; saving leaves it paused and
					// only Cancel starts it again.
					sound.pause();
					play.setImageResource(R.drawable.play75);
					final Dialog dialog = new Dialog(context);
					dialog.setContentView(R.layout.custom_dailog_bookmarks);
					dialog.setTitle("Do you want to save this BookMark ??");
					final Button ok = dialog.findViewById(R.id.dialogButtonOK);
					final Button cancel = dialog.findViewById(R.id.dialogButtonCancel);
					final EditText name = dialog.findViewById(R.id.txtEnterBookmarkName);

					bookmarkTime = surahcurrentDuration.getText().toString();
					// The default name joins the surah name with the timer text shown at the
					// moment of the click.
					name.setText(playingSurahName+" ("+bookmarkTime+")");
					name.selectAll();

					ok.setOnClickListener(new OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							try{
								if (!name.getText().toString().equals(""))
								{
									// Integer division drops the fraction, so a position of 65400
									// ms is saved as "65".
									bookAudioLength = Integer.toString(sound.getCurrentPosition()/1000);
									db = new DatabaseHelper(getApplicationContext());
									db.getWritableDatabase();
									bookmarkName = name.getText().toString();
									// Saved as the 0-based index, which is the form onCreate's
									// bookmark branch reads back.
									bookmarkPosition= Integer.toString(currentSurahNumber);
									details = new BookMarksDetails(bookmarkName,bookmarkPosition,bookAudioLength);
									db.addBookMark(details,context);
									dialog.dismiss();
									InterstitialAdClass.getInstance(MediaPlaying.this).showInterstitialAds(null);

								}
								else
								{
									Toast.makeText(context, "Please Enter a bookmark name", Toast.LENGTH_SHORT).show();
								}

							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}
					});
					cancel.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							//Resume Playing of Surah when user Clicks on Cancel Button
							try
							{
								sound.start();
								sname.setAnimation(move);
								play.setImageResource(R.drawable.pause444);
								dialog.dismiss();
							}
							catch(IllegalStateException e)
							{
								e.printStackTrace();
							}
						}
					});
					dialog.show();
				}
				catch(IllegalStateException e)
				{
					e.printStackTrace();
				}
			}
		});

		//Next Button Clicked
		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try
				{
					if(currentSurahNumber != LAST_SURAH_INDEX)
					{
						sound.release();
					}
					isSoundInitialized = false;
					mHandler.removeCallbacks(mUpdateTimeTask);
					// Only indexes 0 to 112 can move forward. The next surah's 1-based number is
					// the index plus 2. Example: index 4 (surah 5) gives "6" and surah_6, and the
					// index becomes 5.
					if(currentSurahNumber < LAST_SURAH_INDEX && currentSurahNumber >= 0)
					{
						sound.release();
						isSoundInitialized = false;
						mHandler.removeCallbacks(mUpdateTimeTask);
						surahNumber1 = Integer.toString(currentSurahNumber+2);
						dataResourceFilename = "surah_" +surahNumber1;
						dataResourceDirectory = "raw";
						uri = Uri.parse("android.resource://" + getPackageName()
								+ "/" + dataResourceDirectory + "/" + dataResourceFilename);

						currentSurahNumber = currentSurahNumber+1;
						// Reset so that onCompletion continues from the newly chosen surah and not
						// from the old base.
						counter = 1;
						initSound();
						isSoundInitialized = true;
						playingSurahName =namesofSurah[Integer.parseInt(surahNumber1)-1];
						sname.setText("Now Playing: "+ playingSurahName);
						sound.start();
						sname.setAnimation(move);
						play.setImageResource(R.drawable.pause444);
						seek.setProgress(0);
						updateProgressBar();
						sound.setOnCompletionListener(playingActivity);

					}
					else if(currentSurahNumber == LAST_SURAH_INDEX)
					{
						Toast.makeText(getApplicationContext(), "No More Next Surah", Toast.LENGTH_SHORT).show();
						sound.seekTo(0);
						play.setImageResource(R.drawable.play75);
						surahtotalDuration.setText("00:00");
						surahcurrentDuration.setText("00:00");
						sound.stop();
						stopcheck = true;
						seek.setProgress(0);
						mHandler.removeCallbacks(mUpdateTimeTask);
					}

				}
				catch(NumberFormatException e)
				{
					e.printStackTrace();
				}
				catch(IllegalStateException e)
				{
					e.printStackTrace();
				}


			}
		});
		//Previous button on MediaPlaying Page
		previous.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				try
				{
					if(currentSurahNumber != 0)
					{
						sound.release();
					}
					isSoundInitialized = false;
					mHandler.removeCallbacks(mUpdateTimeTask);
					// For indexes 1 to 113, the index itself is the 1-based number of the surah
					// before. Example: index 4 (surah 5) loads surah_4, and the index becomes 3.
					if(currentSurahNumber <= LAST_SURAH_INDEX && currentSurahNumber > 0)
					{
						surahNumber1 = Integer.toString(currentSurahNumber);
						dataResourceFilename = "surah_" +surahNumber1;
						dataResourceDirectory = "raw";
						uri = Uri.parse("android.resource://" + getPackageName()
								+ "/" + dataResourceDirectory + "/" + dataResourceFilename);

						currentSurahNumber = currentSurahNumber-1;
						initSound();
						isSoundInitialized = true;
						playingSurahName =namesofSurah[Integer.parseInt(surahNumber1)-1];
						sname.setText("Now Playing: "+ playingSurahName);
						sound.start();
						sname.setAnimation(move);
						play.setImageResource(R.drawable.pause444);
						seek.setProgress(0);
						updateProgressBar();
						sound.setOnCompletionListener(playingActivity);
						counter = 1;

					}
					else if(currentSurahNumber == 0)
					{
						Toast.makeText(getApplicationContext(), "No more Previous surah", Toast.LENGTH_SHORT).show();
						sound.seekTo(0);
						play.setImageResource(R.drawable.play75);
						surahtotalDuration.setText("00:00");
						surahcurrentDuration.setText("00:00");
						sound.stop();
						stopcheck = true;
						seek.setProgress(0);
						mHandler.removeCallbacks(mUpdateTimeTask);
					}
				}
				catch(NumberFormatException e)
				{
					e.printStackTrace();
				}
				catch(IllegalStateException e)
				{
					e.printStackTrace();
				}
			}
		});
		//Play Button Clicked
		play.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				try
				{
					// Pauses when playing; otherwise starts the current player and updates the
					// label.
					if (sound.isPlaying())
					{
						if (sound != null)
						{
							sound.pause();
							sname.setText(playingSurahName+" is Paused");
							sname.setAnimation(blink);
							play.setImageResource(R.drawable.play75);
						}
					}
					else
					{
						if (sound != null)
						{
							sound.start();
							play.setImageResource(R.drawable.pause444);
							sname.setAnimation(move);
							sname.setText("Now Playing: "+playingSurahName);
						}
						// Reload the surah after it was stopped
						if (stopcheck)
						{
							// initSound builds a new player, so the completion listener is
							// attached again and the progress loop restarts from zero.
							initSound();
							isSoundInitialized = true;
							sname.setText("Now Playing: "+ playingSurahName);
							sname.setAnimation(move);
							sound.start();
							play.setImageResource(R.drawable.pause444);
							stopcheck = false;
							seek.setProgress(0);
							updateProgressBar();
							sound.setOnCompletionListener(playingActivity);
						}
					}
				}
				catch (IllegalStateException e)
				{
					e.printStackTrace();
				}
			}
		});
		//Rewind Button on MediaPlaying Page
        rewind.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) {
				try
				{
					// Works only while playing; when paused the click does nothing. Example: at
					// 3000 ms, 3000 minus 5000 is below zero, so the track goes to 0.
					if (sound.isPlaying())
					{
						// get current song position
						int currentPosition = sound.getCurrentPosition();
						// check if seekBackward time is greater than 0 sec
						if (currentPosition - seekBackwardTime >= 0) {
							// rewind song
							sound.seekTo(currentPosition - seekBackwardTime);
						}
						else
						{
							// backward to start
							sound.seekTo(0);
						}
					}
				}
				catch (IllegalStateException e)
				{
					e.printStackTrace();
				}
			}
		});
		//Forward Button on MediaPlaying Page
		forward.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					// Example: with a duration of 60000 ms and a position of 57000 ms, 62000 is
					// past the end, so the track seeks to 60000.
					if (sound.isPlaying()) {
						// get current song position
						int currentPosition = sound.getCurrentPosition();
						// check if seekForward time is lesser than song duration
						if (currentPosition + seekForwardTime <= sound.getDuration()) {
							// forward song
							sound.seekTo(currentPosition + seekForwardTime);
						}
						else
						{
							// forward to end position
							sound.seekTo(sound.getDuration());
						}

					}
				}
				catch (IllegalStateException e)
				{
					e.printStackTrace();
				}
			}
		});
		//Back Button on MediaPlaying Page
		back.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Shares the exit logic with the system back key.
				checkSoundStatus();
			}
		});
		//Stop Button on MediaPlaying Page
		stop.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) {
				try
				{
					// seekTo is called before stop, while the player is still in a state that
					// accepts it, and stopcheck makes the next play press rebuild the track.
					sound.seekTo(0);
					play.setImageResource(R.drawable.play75);
					sname.setAnimation(blinkfast1);
					sname.setText(playingSurahName+" is Stopped");
					surahtotalDuration.setText("00:00");
					surahcurrentDuration.setText("00:00");
					sound.stop();
					stopcheck = true;
					seek.setProgress(0);
					mHandler.removeCallbacks(mUpdateTimeTask);
				}
				catch (IllegalStateException e)
				{
					e.printStackTrace();
				}
			}
		});
	}
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * Update timer on seekbar
	 * */
	public void updateProgressBar()
	{
		// The first tick comes 100 ms later. Paths that swap tracks remove pending callbacks first
		// so that only one loop runs.
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
	}

	/**
	 * When user starts moving the progress handler
	 * */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// remove message Handler from updating progress bar
		mHandler.removeCallbacks(mUpdateTimeTask);
	}

	/**
	 * When user stops moving the progress hendler
	 * */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		try{
			mHandler.removeCallbacks(mUpdateTimeTask);
			int totalDuration = sound.getDuration();
			// The bar holds the value that mUpdateTimeTask wrote through utils, and utils maps it
			// back to a position in milliseconds within the track.
			int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);

			// forward or backward to certain seconds
			sound.seekTo(currentPosition);

			// update timer progress again
			updateProgressBar();
		}catch(IllegalStateException e)
		{
			e.printStackTrace();
			mHandler.removeCallbacks(mUpdateTimeTask);
		}
	}
	/**
	 * On Song Playing completed
	 * if repeat is ON play same song again
	 * otherwise play the next surah
	 * */
	@Override
	public void onCompletion(MediaPlayer mp)
	{
		// Shows the play icon first; the branches below set it back to pause when they start
		// another track.
		play.setImageResource(R.drawable.play75);
		// check for repeat is ON or OFF
		sound.setOnCompletionListener(playingActivity);
        // Repeat rebuilds the player from the unchanged dataResourceFilename and plays the same
        // surah from the start.
        if(repeatcheck)
		{
        	sound.release();
        	isSoundInitialized = false;
			mHandler.removeCallbacks(mUpdateTimeTask);
			initSound();
        	isSoundInitialized = true;
            sname.setText("Now Playing: "+ playingSurahName);
            sname.setAnimation(move);
    	    sound.start();
    	    play.setImageResource(R.drawable.pause444);
    	    seek.setProgress(0);
    	    updateProgressBar();
    	    sound.setOnCompletionListener(playingActivity);
    	}
        else
        if(Integer.parseInt(surahNumber1)<=113 && (Integer.parseInt(surahNumber1)+counter <= 114))
		{
        	dataResourceFilename = "surah_" + (Integer.parseInt(surahNumber1)+counter);
    	    dataResourceDirectory = "raw";
    	    uri = Uri.parse("android.resource://" + getPackageName() + "/" + dataResourceDirectory +
    			"/" + dataResourceFilename);
    	    sound.release();
    	    isSoundInitialized = false;
			mHandler.removeCallbacks(mUpdateTimeTask);
			initSound();
    	    isSoundInitialized = true;
    	    sname.setText("Now Playing: "+ playingSurahName);
    	    sname.setAnimation(move);
    	    // surahNumber1 plus counter minus 1 is the 0-based index of the file just loaded.
    	    // Example: "5" with counter 1 gives namesofSurah[5], the name for surah_6.
    	    playingSurahName=namesofSurah[Integer.parseInt(surahNumber1)+(counter-1)];
    	    sname.setText("Now Playing: "+ playingSurahName);
    	    sound.start();
    	    play.setImageResource(R.drawable.pause444);
    	    seek.setProgress(0);
    	    updateProgressBar();
    	    sound.setOnCompletionListener(playingActivity);
    	    // Keeps the index in step with what is playing, so next, previous and bookmarks start
    	    // from this surah.
    	    currentSurahNumber = Integer.parseInt(surahNumber1)+counter-1;
    	    counter++;
		}
	}

	@Override
	public void onBackPressed()
	{
		checkSoundStatus();
	}

	/**
	 * Leaving with a recitation playing asks whether to continue. Yes opens MainHolderActivity and
	 * leaves the player running and this activity unfinished. No, or a player that is not playing,
	 * releases the player, stops the loop, finishes the old holder screen, starts a new one and
	 * finishes this screen. Any exception releases the player and finishes.
	 */
	private void checkSoundStatus()
	{
		try
		{
			if(isSoundInitialized)
			{
				//if sound is playing then show dialog to Group main activity otherwise create main holder activity
				boolean playing = false;
				try
				{
					// isPlaying is checked on its own so that a player in a bad state counts as
					// not playing instead of aborting the exit.
					playing = sound.isPlaying();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				if(playing)
				{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MediaPlaying.this);
					alertDialogBuilder.setCancelable(true);
					alertDialogBuilder.setTitle("Recitation Playing");
					alertDialogBuilder.setMessage("Continue Recitation of" + "\nSurah " + playingSurahName + "?");
					alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
							playingInBack = true;
							Intent i = new Intent(getApplicationContext(),MainHolderActivity.class);
							startActivity(i);
							InterstitialAdClass.getInstance(MediaPlaying.this).showInterstitialAds(null);
							AnalyticSingalton.getInstance(MediaPlaying.this).sendEventAnalytics("Audio_Background_Play_Dialog" ,"About Us Clicked");
						}
					});
					alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialogInterface, int which)
						{
							try
							{
								Intent i = new Intent(getApplicationContext(),MainHolderActivity.class);
								sound.release();
								isSoundInitialized = false;
								mHandler.removeCallbacks(mUpdateTimeTask);
								// The holder screen referenced by MainHolderActivity.activity is
								// finished before a fresh one is started.
								MainHolderActivity.activity.finish();
								startActivity(i);
								finish();
								playingInBack = false;
								InterstitialAdClass.getInstance(MediaPlaying.this).showInterstitialAds(null);
								AnalyticSingalton.getInstance(MediaPlaying.this).sendEventAnalytics("Audio_Background_Play_Dialog" ,"About Us Clicked");
							}
							catch(Exception e)
							{
								e.printStackTrace();
								finish();
							}

						}
					});
					alertDialogBuilder.show();
				}
				else
				{
					Intent i = new Intent(getApplicationContext(),MainHolderActivity.class);
					sound.release();
					isSoundInitialized = false;
					mHandler.removeCallbacks(mUpdateTimeTask);
					MainHolderActivity.activity.finish();
					startActivity(i);
					finish();
				}
			}
			else
			{
				Intent i = new Intent(getApplicationContext(),MainHolderActivity.class);
				sound.release();
				isSoundInitialized = false;
				mHandler.removeCallbacks(mUpdateTimeTask);
				MainHolderActivity.activity.finish();
				startActivity(i);
				finish();
			}
		}
		catch(Exception e){
			e.printStackTrace();
			try
			{
				if(sound != null )
				{
					sound.release();
				}
				finish();
			}
			catch(Exception e1){
				e1.printStackTrace();
			}

		}

	}
	/**
	 * Stops only the progress loop, without pausing audio, and returns the last created screen, or
	 * null if none, so callers can reach its player.
	 */
	public static MediaPlaying stopSurah()
	{
		mHandler.removeCallbacks(mUpdateTimeTask);
		return playingActivity;
	}
	@Override
    protected void onDestroy()
	{
        super.onDestroy();
		// Only the call listener is removed here; the player is not released, so a recitation left
		// running in the background goes on.
		if (telephonyManager != null)
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }
	/**
	 * True when the screen size bucket is large or bigger.
	 */
	public static boolean isTablet(Context context) {
	    return (context.getResources().getConfiguration().screenLayout
	            & Configuration.SCREENLAYOUT_SIZE_MASK)
	            >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	/**
	 * Always builds a new MediaPlayer, releasing the previous one first. Callers must re-attach
	 * the completion listener, because it does not carry over to the new instance.
	 * The mp3 is read from the main expansion zip (version 27, no patch) by the name in
	 * dataResourceFilename. When the zip or the entry is missing, or on IOException, it falls
	 * back to the bundled surah_1 resource and returns false.
	 */
	private boolean initSound()
	{
		if (sound != null)
			sound.release();
		sound = new MediaPlayer();
		boolean result;
		try {
			ZipResourceFile zip = APKExpansionSupport.getAPKExpansionZipFile(getApplicationContext(), 27, 0);
			AssetFileDescriptor d = zip == null ? null : zip.getAssetFileDescriptor(dataResourceFilename + ".mp3");
			if (d == null)
				throw new FileNotFoundException(dataResourceFilename + ".mp3 is not in the expansion file");
			// The stream type is set before the data source and prepare.
			sound.setAudioStreamType(AudioManager.STREAM_MUSIC);
			sound.setDataSource(d.getFileDescriptor(), d.getStartOffset(), d.getLength());
			// The player holds its own copy of the descriptor once setDataSource returns.
			d.close();
			// prepare runs synchronously, so callers can call start right after initSound returns.
			sound.prepare();
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
			sound.release();
			// MediaPlayer.create returns a player that is already prepared, or null if it fails.
			sound = MediaPlayer.create(context,R.raw.surah_1);
			result = false;
		}
		return result;
	}
}
