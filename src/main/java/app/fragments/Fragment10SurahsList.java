/*
 * Shows the ten listed surahs and, when a row is tapped, starts the MediaPlaying activity for that
 * surah. onCreate keeps the application context. onCreateView builds the list from the name array,
 * the number array and a string array resource. The click listener records the row and calls
 * onInterstitialAdClosed, which maps the row to a surah number. If MediaPlaying reports background
 * playback, that playback and its activity are stopped first, so the new player starts alone.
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

public class Fragment10SurahsList extends Fragment implements
        OnInterstitialAdCloseListner
{

    private ListView lv;

    public String[] surah_names = { "Al-Fil", "Quraish", "Al-Maa'un",
            "Al-Kawthar", "Al-Kaafiroon", "An-Nasr", "Al-Masad", "Al-Ikhlaas",
            "Al-Falaq", "An-Naas" };

    /**
     * Passed to the adapter with the names; each entry is one more than the entry at the same
     * index of surah_positions.
     */
    public static int surah_meanings[] = { 105, 106, 107, 108, 109, 110, 111,
            112, 113, 114 };

    Context context;
    /**
     * Zero-based surah indexes by list row; onInterstitialAdClosed adds one before sending, so row
     * 0 gives 104 + 1, sent as "105".
     */
    public static int[] surah_positions = {104, 105, 106, 107, 108, 109, 110,
            111, 112, 113};
    protected int selectedPosition;
    protected boolean ischecked = true;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Kept here because onCreateView reads the string array through this context.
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
                R.array.names_list_10);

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
                // Must be stored before the call below, which reads it to choose the surah.
                selectedPosition = position;
                onInterstitialAdClosed();
            }
        });
        return v;
    }

    @Override
    public void onInterstitialAdClosed()
    {
        // Release the sound, clear the flag, then finish the activity returned by stopSurah, so
        // nothing is still playing when the new MediaPlaying starts.
        if (MediaPlaying.playingInBack)
        {
            MediaPlaying.sound.release();
            MediaPlaying.playingInBack = false;
            Activity a = MediaPlaying.stopSurah();
            a.finish();
        }
        String surah_no = Integer.toString(surah_positions[selectedPosition] + 1);

        Intent i = new Intent(getContext(), MediaPlaying.class);
        // The number goes as a String under "surahNum"; the last row sends "114".
        i.putExtra("surahNum", surah_no);
        startActivity(i);
    }
}
