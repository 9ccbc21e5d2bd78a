/*
 * Drives IndexActivity, MainHolderActivity and About under Robolectric and checks what each click
 * starts by taking intents from the application's queue of started activities. The helpers chain:
 * openPage clicks a menu entry, builds the holder from the intent it started and returns that
 * page's fragment; list picks the page's ListView; clickRow taps a row and returns the surah
 * number sent to MediaPlaying. Network state comes from the shadow ConnectivityManager, which
 * goOffline empties so the app's connection check fails.
 */
package com.pellaria.quranplayer5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.fragments.Fragment10SurahsList;
import app.fragments.Fragment20SurahsList;
import app.fragments.Fragment5SurahsList;
import app.fragments.FragmentBooksList;
import app.fragments.FragmentSurahsList;

/** The home menu, the lists' holder, the lists, share, more apps, About and leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Must match the toast text exactly, because the offline checks compare strings.
     */
    private static final String OFFLINE = "No internet connection found, Please Connect to the internet";
    /**
     * Indexed by menu tag: 0 to 4 are the holder's pages in pager order, then share, more apps and
     * About.
     */
    private static final int[] TAGGED = {R.id.tv_surah_list, R.id.tv_bookmark_list, R.id.tv_5_surah,
            R.id.tv_10_surah, R.id.tv_20_surah, R.id.tv_share_app, R.id.tv_more_apps, R.id.tv_about_us};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Some tests rebuild this after the old activity starts finishing.
     */
    private IndexActivity index;
    private MainHolderActivity holder;

    @Before
    public void setUp() {
        // The flag is static and outlives a test; if left true, a row click would release
        // MediaPlaying.sound.
        MediaPlaying.playingInBack = false;
        index = Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    private Intent nextStarted() {
        // Removes and returns the next queued intent, or null when none is left, so each call sees
        // a later start.
        return shadowOf(app).getNextStartedActivity();
    }

    private void goOffline() {
        // With no active network, ConnectionStatus.isNetworkConnected returns false.
        shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Clicks the menu entry with this tag and opens the holder it starts; gives that page's fragment. */
    private Fragment openPage(int tag) {
        index.findViewById(TAGGED[tag]).performClick();
        Intent intent = nextStarted();
        assertEquals(MainHolderActivity.class.getName(), intent.getComponent().getClassName());
        holder = Robolectric.buildActivity(MainHolderActivity.class, intent).setup().get();
        ViewPager pager = holder.findViewById(R.id.pager);
        // Checks that the "pos" extra carried the tag through to the pager.
        assertEquals(tag, pager.getCurrentItem());
        // FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>.
        return holder.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tag);
    }

    private ListView list(int tag) {
        // The bookmarks page names its list listbookmarks; the surah pages use listView1.
        return openPage(tag).getView().findViewById(tag == 1 ? R.id.listbookmarks : R.id.listView1);
    }

    private String clickRow(ListView list, int row) {
        shadowOf(list).performItemClick(row);
        Intent intent = nextStarted();
        assertEquals(MediaPlaying.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("surahNum");
    }

    /** Clicks a button of the latest dialog; its handler runs on the main looper. */
    static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Makes starting an activity that nothing handles fail, but for a browser that opens this url. */
    private Intent onlyBrowserOpens(String url) {
        // With checks on, starting an intent that nothing resolves throws, so a market link fails
        // and the screen under test has to fall back to the browser.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers the browser for this exact view intent only.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        return web;
    }

    private static String rowText(ListView list, int row) {
        // Builds a fresh row view from the adapter instead of reading one on screen.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.textView1)).getText().toString();
    }

    @Test
    public void menuTagsOpenTheirPages() {
        Class<?>[] pages = {FragmentSurahsList.class, FragmentBooksList.class, Fragment5SurahsList.class,
                Fragment10SurahsList.class, Fragment20SurahsList.class};
        for (int tag = 0; tag < pages.length; tag++) {
            // Each pass builds a new holder, so holder ends as the one for tag 4.
            assertEquals(pages[tag], openPage(tag).getClass());
        }
        ViewPager pager = holder.findViewById(R.id.pager);
        // The tab strip is the pager's first child, as the layout places it.
        assertTrue(pager.getChildAt(0) instanceof PagerTabStrip);
        assertEquals("Bookmarks", pager.getAdapter().getPageTitle(1));
        assertEquals(holder, MainHolderActivity.activity);
    }

    @Test
    public void listRowsShowNamesAndPlayTheirSurah() {
        ListView all = list(0);
        // The full list has one row per surah.
        assertEquals(114, all.getAdapter().getCount());
        // Row 35 is surah 36: its number, the English name and the Urdu name in parentheses, with
        // a trailing space.
        assertEquals("36) Yaseen (یٰسین) ", rowText(all, 35));
        assertEquals("1", clickRow(all, 0));
        assertEquals("114", clickRow(all, 113));

        // The 5-surah page starts at surah 36 and the 10-surah page at 105.
        assertEquals("36", clickRow(list(2), 0));
        assertEquals("105", clickRow(list(3), 0));

        ListView last20 = list(4);
        // Surahs 95 to 114 make 20 rows, and row 19 plays 114.
        assertEquals(20, last20.getAdapter().getCount());
        assertEquals("95) At-Tin (التین) ", rowText(last20, 0));
        assertEquals("114", clickRow(last20, 19));
    }

    @Test
    public void bookmarksListOpensAndDeletes() {
        Fragment page = openPage(1);
        // With no bookmarks stored, the page shows the empty notice and hides the list.
        assertEquals(android.view.View.VISIBLE, page.getView().findViewById(R.id.txtNoBookmark).getVisibility());
        assertEquals(android.view.View.GONE, page.getView().findViewById(R.id.listbookmarks).getVisibility());

        DatabaseHelper db = new DatabaseHelper(app);
        db.addBookMark(new BookMarksDetails("Yaseen (01:35)", "35", "95"), app);
        db.addBookMark(new BookMarksDetails("Al-Mulk (00:10)", "66", "10"), app);
        // Opening the page again through a new holder reads the two rows just added.
        ListView list = list(1);
        assertEquals(android.view.View.VISIBLE, list.getVisibility());
        // Rows keep insertion order, so row 1 is the second bookmark.
        TextView name = list.getAdapter().getView(1, null, list).findViewById(R.id.txtbookmarknames);
        assertEquals("Al-Mulk (00:10)", name.getText().toString());

        shadowOf(list).performItemClick(0);
        Intent play = nextStarted();
        // A bookmark row sends its name, position and saved second as three string extras in place
        // of surahNum.
        assertEquals("Yaseen (01:35)", play.getStringExtra("BookmarkSurahName"));
        assertEquals("35", play.getStringExtra("BookmarkSurahPosition"));
        assertEquals("95", play.getStringExtra("BookmarkSurahTime"));

        list.getAdapter().getView(0, null, list).findViewById(R.id.btndeletebookmark).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete?", ((TextView) confirm.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // Cancelling the Delete? dialog leaves both rows.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, db.getBookMarks().size());

        list.getAdapter().getView(0, null, list).findViewById(R.id.btndeletebookmark).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Confirming removes row 0 from both the database and the adapter.
        assertEquals(1, db.getBookMarks().size());
        assertEquals("Al-Mulk (00:10)", db.getBookMarks().get(0).name);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void shareSendsStoreLinkOnlineAndToastsOffline() {
        index.findViewById(R.id.tv_share_app).performClick();
        Intent chooser = nextStarted();
        // Sharing goes through a chooser that wraps a plain-text send intent, and the text ends
        // with the app's store details id.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.pellaria.quranplayer5"));
        // The first log line under the Analytics tag records the click.
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.contains("Share App Clicked"));

        goOffline();
        // The icon is wired like the text; offline it only shows the toast.
        index.findViewById(R.id.iv_share_app).performClick();
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void moreAppsOpensMarketOrWebPageOnlineAndToastsOffline() {
        index.findViewById(R.id.tv_more_apps).performClick();
        // Online, and with no resolution checks, the intent started uses the market scheme.
        assertEquals("market", nextStarted().getData().getScheme());

        Intent web = onlyBrowserOpens("https://play.google.com/store/apps/developer?id=Sample+Studio");
        index.findViewById(R.id.iv_more_apps).performClick();
        // Once the market intent cannot resolve, the icon opens the web page instead.
        assertEquals(web.getData(), nextStarted().getData());

        goOffline();
        index.findViewById(R.id.tv_more_apps).performClick();
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void aboutOpensAndSendsFeedback() {
        index.findViewById(R.id.tv_about_us).performClick();
        Intent intent = nextStarted();
        assertEquals(new ComponentName(app, About.class), intent.getComponent());
        About about = Robolectric.buildActivity(About.class, intent).setup().get();
        // Opening About sends a screen hit named About Us, which shows up in the Analytics log.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.contains("screen=About Us")));

        about.findViewById(R.id.tv_send_feedback).performClick();
        Dialog mail = ShadowDialog.getLatestDialog();
        mail.findViewById(R.id.email_btn_send).performClick();
        // An empty message is refused with a toast; the dialog stays open and nothing is started.
        assertEquals("Please enter a message first!!!", ShadowToast.getTextOfLatestToast());
        assertTrue(mail.isShowing());
        assertNull(shadowOf(about).getNextStartedActivity());

        ((EditText) mail.findViewById(R.id.email_name)).setText("Ali");
        ((EditText) mail.findViewById(R.id.email_subject)).setText("Hello");
        ((EditText) mail.findViewById(R.id.email_message)).setText("Thanks");
        mail.findViewById(R.id.email_btn_send).performClick();
        // The started intent wraps the email, whose subject joins the name and subject fields with
        // a comma and a space.
        Intent email = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Ali, Hello", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(mail.isShowing());

        about.findViewById(R.id.tv_send_feedback).performClick();
        // The feedback link shows the same dialog object again.
        assertTrue(mail.isShowing());
        mail.findViewById(R.id.email_btn_cancel).performClick();
        assertFalse(mail.isShowing());
    }

    @Test
    public void backAsksBeforeLeavingOnlineAndLeavesAtOnceOffline() {
        index.onBackPressed();
        // Online, back asks first, and the negative button keeps the activity.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(index.isFinishing());
        index.onBackPressed();
        // Neutral opens the store listing by market link and finishes.
        clickDialogButton(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("market://details?id=com.pellaria.quranplayer5", nextStarted().getDataString());
        assertTrue(index.isFinishing());

        Intent web = onlyBrowserOpens("https://play.google.com/store/apps/details?id=com.pellaria.quranplayer5");
        // A fresh activity is built because the last one is already finishing.
        index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.onBackPressed();
        clickDialogButton(DialogInterface.BUTTON_NEUTRAL);
        // With the market link unresolvable, neutral opens the web listing.
        assertEquals(web.getData(), nextStarted().getData());

        index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.onBackPressed();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(index.isFinishing());

        goOffline();
        index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        int dialogs = ShadowDialog.getShownDialogs().size();
        index.onBackPressed();
        assertTrue(index.isFinishing());
        // Offline, back finishes at once without showing any dialog.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
