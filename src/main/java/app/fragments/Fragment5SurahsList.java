/*
 * Lists five chosen surahs and opens MediaPlaying for the tapped one. The list rows come from the
 * names, the numbers and the names_list_5 string array. A tap stores the row index and runs
 * onInterstitialAdClosed straight away. That method stops any background playback and its
 * activity, turns the index into a one-based surah number and launches the player with it.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.adapters.CustomArrayAdapter;
import app.ads.OnInterstitialAdCloseListner;

import com.pellaria.quranplayer5.MediaPlaying;
import com.pellaria.quranplayer5.R;

public class Fragment5SurahsList extends Fragment implements
        OnInterstitialAdCloseListner
{

    private ListView lv;

    public String[] surah_names = { "Yaseen", "Ar-Rahmaan", "Al-Waaqia",
            "Al-Mulk", "Al-Muzzammil" };

    /**
     * Shown by the adapter beside each name; each value equals the matching surah_positions entry
     * plus one.
     */
    public static int surah_meanings[] = { 36, 55, 56, 67, 73 };

    Context context;
    /**
     * Zero-based indexes in row order, turned into surah numbers by adding one.
     */
    public static int[] surah_positions = {35, 54, 55, 66, 72};

    protected int selectedPosition;
    protected boolean ischecked = true;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The application context is what onCreateView later uses to load the string array.
        context = getActivity().getApplicationContext();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.surahlist, null);

        lv = v.findViewById(R.id.listView1);

        // Fetching Surah names from resources
        String urdu_names[] = context.getResources().getStringArray(
                R.array.names_list_5);

        CustomArrayAdapter adapter = new CustomArrayAdapter(getActivity()
                .getApplicationContext(), surah_names, surah_meanings,
                urdu_names);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id)
            {
                // The index is saved first because the launch path reads it from this field.
                selectedPosition = position;
                onInterstitialAdClosed();
            }
        });
        return v;
    }

    @Override
    public void onInterstitialAdClosed()
    {
        // Any player already running in the background is released and its activity finished
        // before another is opened.
        if (MediaPlaying.playingInBack)
        {
            MediaPlaying.sound.release();
            MediaPlaying.playingInBack = false;
            Activity a = MediaPlaying.stopSurah();
            a.finish();
        }
        // A tap on "Al-Mulk", row 3, gives 66 + 1, sent as the string "67".
        String surah_no =
                Integer.toString(surah_positions[selectedPosition] + 1);

        Intent i = new Intent(getContext(), MediaPlaying.class);
        i.putExtra("surahNum", surah_no);
        startActivity(i);
    }
}
