/*
 * Shows five list pages in a ViewPager and opens on the page given by the "pos" extra, which
 * defaults to 0, the full list. ListsPagerAdapter makes each page's fragment on demand. Its
 * positions must stay in step with PAGE_TITLES and with the switch in getItem.
 */
package com.pellaria.quranplayer5;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import app.fragments.Fragment10SurahsList;
import app.fragments.Fragment20SurahsList;
import app.fragments.Fragment5SurahsList;
import app.fragments.FragmentBooksList;
import app.fragments.FragmentSurahsList;

/**
 * Holds the surah lists and the bookmarks as pages, in the order of the home menu's tags 0 to 4.
 * It opens at the int extra "pos". MediaPlaying finishes the last one created through activity.
 */
public class MainHolderActivity extends FragmentActivity {

    /**
     * Set on every onCreate, so it holds the most recently created holder; nothing here clears it
     * when that holder finishes.
     */
    public static Activity activity;

    /**
     * Its length is the page count, so a new page needs a title here and a case in getItem at the
     * same position.
     */
    private static final String[] PAGE_TITLES = {"All Surahs", "Bookmarks", "5 Surahs",
            "10 Surahs", "20 Surahs"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_holder);
        activity = this;

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new ListsPagerAdapter(getSupportFragmentManager()));
        pager.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }

    private static class ListsPagerAdapter extends FragmentPagerAdapter {

        ListsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 1:
                    return new FragmentBooksList();
                case 2:
                    return new Fragment5SurahsList();
                case 3:
                    return new Fragment10SurahsList();
                case 4:
                    return new Fragment20SurahsList();
                default:
                    // Position 0, and any position without a case, gets the full list.
                    return new FragmentSurahsList();
            }
        }

        @Override
        public int getCount() {
            return PAGE_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return PAGE_TITLES[position];
        }
    }
}
