/*
 * Shows a range of surahs in a list and opens the player for the one tapped. onCreateView builds
 * three parallel arrays for the adapter: English names, a running surah number per row and Urdu
 * names. A row click stores its position in selectedPosition and then calls
 * onInterstitialAdClosed, which reads it to build the surahNum extra. Subclasses move the start of
 * the range by overriding firstSurah() and urduNamesArray() together.
 */
package app.fragments;

import android.app.Activity;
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

import java.util.Arrays;

/**
 * Lists the surahs from firstSurah() to 114 by their English and Urdu names. Row i stands for
 * surah firstSurah() + i. This class lists all 114.
 */
public class FragmentSurahsList extends Fragment implements
        OnInterstitialAdCloseListner
{

    protected int selectedPosition;

    /**
     * The 1-based number of the first surah listed.
     */
    protected int firstSurah()
    {
        return 1;
    }

    /**
     * The Urdu names, from firstSurah() to 114.
     */
    protected int urduNamesArray()
    {
        return R.array.names_full_urdu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.surahlist, null);
        ListView lv = v.findViewById(R.id.listView1);

        String[] english_names = getResources().getStringArray(R.array.names_full_english);
        // Drops the surahs before the first one. With 114 English names and firstSurah() 95, the
        // range 94 to 114 keeps 20 names, so row 0 is At-Tin.
        String[] surah_names = Arrays.copyOfRange(english_names, firstSurah() - 1, english_names.length);
        int[] surah_meanings = new int[surah_names.length];
        for (int i = 0; i < surah_meanings.length; i++)
        {
            surah_meanings[i] = firstSurah() + i;
        }
        // Taken whole, not cut like the English names, so its row i must already be surah
        // firstSurah() + i.
        String[] urdu_names = getResources().getStringArray(urduNamesArray());

        lv.setAdapter(new CustomArrayAdapter(getActivity().getApplicationContext(),
                surah_names, surah_meanings, urdu_names));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id)
            {
                selectedPosition = position;
                onInterstitialAdClosed();
            }
        });
        return v;
    }

    @Override
    public void onInterstitialAdClosed()
    {
        // Background playback is released and its activity finished before a new MediaPlaying
        // starts.
        if (MediaPlaying.playingInBack)
        {
            MediaPlaying.sound.release();
            MediaPlaying.playingInBack = false;
            Activity a = MediaPlaying.stopSurah();
            a.finish();
        }
        Intent i = new Intent(getContext(), MediaPlaying.class);
        // Sent as a string; for example, row 19 of the list starting at 95 gives "114".
        i.putExtra("surahNum", Integer.toString(firstSurah() + selectedPosition));
        startActivity(i);
    }
}
