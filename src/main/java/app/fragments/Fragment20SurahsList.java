package app.fragments;

import com.pellaria.quranplayer5.R;

/**
 * Lists the last twenty surahs, 95 to 114, with the Urdu names of names_list_20.
 */
public class Fragment20SurahsList extends FragmentSurahsList
{

    @Override
    protected int firstSurah()
    {
        return 95;
    }

    @Override
    protected int urduNamesArray()
    {
        return R.array.names_list_20;
    }
}
