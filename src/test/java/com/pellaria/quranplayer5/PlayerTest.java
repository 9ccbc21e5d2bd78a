/*
 * Runs MediaPlaying under Robolectric with every audio source faked at 60 seconds and a real
 * expansion zip on external storage. Tests then drive the screen through clicks, looper time,
 * phone call states and back presses. setUp writes the zip with surahs 1, 36 to 39, 67 and 114 and
 * names each file source by its first nine bytes, so assertPlaying can tell which entry the static
 * MediaPlaying.sound holds. Time moves only when a test idles the main looper, which runs the
 * timer updates, flake frames and completion callbacks due by then.
 */
package com.pellaria.quranplayer5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.animation.FlakeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The player: from a list row or a bookmark, its controls, bookmarks, calls and leaving it. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Length in ms of every faked source; the expected timers, seek positions and end-of-surah
     * timing all derive from it.
     */
    private static final int LENGTH = 60000;
    private final Application app = RuntimeEnvironment.getApplication();
    private MainHolderActivity holder;
    private MediaPlaying player;
    /**
     * Kept so that a test can delete it and force the bundled fallback.
     */
    private File expansionFile;

    /** Writes the main expansion file, version 27, with stored entries surah_N.mp3 holding "surah NNN". */
    public static File writeExpansionFile(int... surahs) throws IOException {
        // The file lives under Android/obb/<package> on external storage, and its name carries the
        // package.
        File obb = new File(Environment.getExternalStorageDirectory(),
                "Android/obb/com.pellaria.quranplayer5/main.27.com.pellaria.quranplayer5.obb");
        obb.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
            for (int n : surahs) {
                // Each payload is exactly nine bytes; for example, 36 gives "surah 036", which
                // matches the nine bytes the data source transform reads.
                byte[] data = String.format("surah %03d", n).getBytes();
                ZipEntry entry = new ZipEntry("surah_" + n + ".mp3");
                // Stored entries need their size and CRC set before putNextEntry, or
                // ZipOutputStream throws. Because they are uncompressed, their bytes sit as
                // written inside the file.
                entry.setMethod(ZipEntry.STORED);
                entry.setSize(data.length);
                CRC32 crc = new CRC32();
                crc.update(data);
                entry.setCrc(crc.getValue());
                zip.putNextEntry(entry);
                zip.write(data);
                zip.closeEntry();
            }
        }
        return obb;
    }

    @Before
    public void setUp() throws IOException {
        MediaPlaying.playingInBack = false;
        // The host's own view animations would move its clock on by their length.
        ShadowView.setUseRealViewAnimations(true);
        // Every source reports a 60000 ms duration and is ready with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(LENGTH, 0));
        // A file data source is named by the nine bytes it starts with, so a test sees which entry plays.
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            ByteBuffer bytes = ByteBuffer.allocate(9);
            try {
                // Reads at the offset the player passed, which for a stored zip entry is where its
                // payload begins.
                new FileInputStream(fd).getChannel().read(bytes, offset);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            return new String(bytes.array());
        });
        // Surah 2 gets no entry, and the fallback test relies on that.
        expansionFile = writeExpansionFile(1, 36, 37, 38, 39, 67, 114);
        // The holder is built first so MainHolderActivity.activity and the lists exist for the
        // back tests.
        holder = Robolectric.buildActivity(MainHolderActivity.class).setup().get();
    }

    private void open(Intent intent) {
        // setup() runs create, start and resume, so playback has already started when this
        // returns.
        player = Robolectric.buildActivity(MediaPlaying.class, intent).setup().get();
    }

    private void open(String surahNum) {
        open(new Intent(app, MediaPlaying.class).putExtra("surahNum", surahNum));
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        player.findViewById(id).performClick();
        // Runs whatever the click posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    private int icon(int id) {
        // Gives the resource id that the button's current drawable came from.
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward and runs every task due in that span.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private static void assertPlaying(String entry) {
        // Compares the transformed source name, so the expected value is a payload such as "surah
        // 036".
        assertEquals(DataSource.toDataSource(entry), shadowOf(MediaPlaying.sound).getDataSource());
        assertTrue(MediaPlaying.sound.isPlaying());
    }

    @Test
    public void playsChosenSurahFromExpansionFileWithTimersAndFlakes() {
        open("36");
        assertEquals("Now Playing: Yaseen", text(R.id.txtsurahName));
        assertPlaying("surah 036");
        idle(2500);
        // After 2500 ms the current timer shows 00:02 and the total shows 01:00; progress is 2500
        // * 100 / 60000, which truncates to 4.
        assertEquals("00:02", text(R.id.txtCurrentTimer));
        assertEquals("01:00", text(R.id.txtTotalTimer));
        assertEquals(4, ((SeekBar) player.findViewById(R.id.seek)).getProgress());

        ViewGroup layout = player.findViewById(R.id.AnimationLayout);
        // The flake view is the layout's last child.
        FlakeView flakes = (FlakeView) layout.getChildAt(layout.getChildCount() - 1);
        shadowOf(flakes).clearWasInvalidated();
        idle(100);
        // 100 ms covers more than one 40 ms frame, so the view was invalidated again.
        assertTrue(shadowOf(flakes).wasInvalidated());
    }

    @Test
    public void fallsBackToBundledSurahWithoutExpansionFileOrEntry() {
        open("2");
        // Surah 2 has no zip entry, so the bundled raw resource plays.
        assertEquals(R.raw.surah_1, shadowOf(MediaPlaying.sound).getSourceResId());
        assertTrue(expansionFile.delete());
        open("36");
        // With the zip gone even surah 36 falls back, yet the title still names it.
        assertEquals(R.raw.surah_1, shadowOf(MediaPlaying.sound).getSourceResId());
        assertEquals("Now Playing: Yaseen", text(R.id.txtsurahName));
    }

    @Test
    public void recreatingTheScreenReleasesThePlayerItReplaces() {
        ActivityController<MediaPlaying> screen = Robolectric.buildActivity(MediaPlaying.class,
                new Intent(app, MediaPlaying.class).putExtra("surahNum", "36")).setup();
        MediaPlayer first = MediaPlaying.sound;
        screen.recreate();
        // The replaced player was released, and the recreated screen plays the same entry.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertPlaying("surah 036");
    }

    @Test
    public void controlsPauseStopSeekAndRepeat() {
        open("36");
        click(R.id.btnplay);
        assertFalse(MediaPlaying.sound.isPlaying());
        assertEquals("Yaseen is Paused", text(R.id.txtsurahName));
        assertEquals(R.drawable.play75, icon(R.id.btnplay));
        int paused = MediaPlaying.sound.getCurrentPosition();
        click(R.id.btnforward);
        // Forward does nothing while playback is paused.
        assertEquals(paused, MediaPlaying.sound.getCurrentPosition());
        click(R.id.btnplay);
        assertEquals("Now Playing: Yaseen", text(R.id.txtsurahName));
        assertEquals(R.drawable.pause444, icon(R.id.btnplay));

        idle(1000);
        int at = MediaPlaying.sound.getCurrentPosition();
        click(R.id.btnforward);
        // Forward adds 5000 ms and rewind takes them back.
        assertEquals(at + 5000, MediaPlaying.sound.getCurrentPosition());
        click(R.id.btnrewind);
        assertEquals(at, MediaPlaying.sound.getCurrentPosition());
        click(R.id.btnrewind);
        // A second rewind from about one second in stops at 0 instead of going negative.
        assertEquals(0, MediaPlaying.sound.getCurrentPosition());
        SeekBar seek = player.findViewById(R.id.seek);
        seek.setProgress(50);
        player.onStopTrackingTouch(seek);
        ShadowLooper.idleMainLooper();
        // Progress 50 maps to 50 * 60000 / 100 = 30000 ms.
        assertEquals(LENGTH / 2, MediaPlaying.sound.getCurrentPosition());

        MediaPlayer stopped = MediaPlaying.sound;
        click(R.id.btnstop);
        assertFalse(stopped.isPlaying());
        assertEquals("00:00", text(R.id.txtCurrentTimer));
        assertEquals("00:00", text(R.id.txtTotalTimer));
        click(R.id.btnplay);
        // Play after stop builds a new MediaPlayer for the same surah.
        assertNotSame(stopped, MediaPlaying.sound);
        assertPlaying("surah 036");

        // Forward near the end goes to the end, which ends the surah and plays the next.
        seek.setProgress(99);
        player.onStopTrackingTouch(seek);
        ShadowLooper.idleMainLooper();
        // Progress 99 is 59400 ms, and 5000 more passes the 60000 ms end.
        click(R.id.btnforward);
        assertPlaying("surah 037");

        click(R.id.btnrepeat);
        assertEquals("Repeating Surah is ON", ShadowToast.getTextOfLatestToast());
        // While repeat is on the button shows the repeatoff drawable, and it shows repeaton when
        // repeat is off.
        assertEquals(R.drawable.repeatoff, icon(R.id.btnrepeat));
        click(R.id.btnrepeat);
        assertEquals("Repeating Surah is OFF", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.repeaton, icon(R.id.btnrepeat));
    }

    @Test
    public void nextAndPreviousMoveOneSurahWithinBounds() {
        open("36");
        click(R.id.btnnext);
        assertEquals("Now Playing: As-Saaffaat", text(R.id.txtsurahName));
        // Next moves one surah, from 36 to 37, and previous moves back.
        assertPlaying("surah 037");
        click(R.id.imgprevious);
        assertPlaying("surah 036");

        open("114");
        click(R.id.btnnext);
        assertEquals("No More Next Surah", ShadowToast.getTextOfLatestToast());
        // At 114, next only toasts, and playback is stopped afterwards.
        assertFalse(MediaPlaying.sound.isPlaying());
        open("1");
        click(R.id.imgprevious);
        assertEquals("No more Previous surah", ShadowToast.getTextOfLatestToast());
        // At 1, previous toasts in the same way.
        assertFalse(MediaPlaying.sound.isPlaying());
    }

    @Test
    public void endOfSurahPlaysNextOrRepeatsAndNavigationFollows() {
        open("36");
        // Idling past 60000 ms fires completion, which moves on to surah 37.
        idle(LENGTH + 100);
        assertEquals("Now Playing: As-Saaffaat", text(R.id.txtsurahName));
        assertPlaying("surah 037");
        click(R.id.btnnext);
        assertEquals("Now Playing: Saad", text(R.id.txtsurahName));
        assertPlaying("surah 038");
        // Completion fired by hand after a manual next still moves on by one, from 38 to 39.
        shadowOf(MediaPlaying.sound).invokeCompletionListener();
        assertPlaying("surah 039");
        click(R.id.imgprevious);
        assertPlaying("surah 038");

        click(R.id.btnrepeat);
        shadowOf(MediaPlaying.sound).invokeCompletionListener();
        // With repeat on, completion replays the same surah.
        assertEquals("Now Playing: Saad", text(R.id.txtsurahName));
        assertPlaying("surah 038");
    }

    @Test
    public void callPausesAndIdleResumesOnlyWhatTheCallPaused() {
        open("36");
        org.robolectric.shadows.ShadowTelephonyManager phone =
                shadowOf((TelephonyManager) player.getSystemService(Context.TELEPHONY_SERVICE));
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        // Ringing pauses and idle resumes; off-hook does the same.
        assertFalse(MediaPlaying.sound.isPlaying());
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(MediaPlaying.sound.isPlaying());
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(MediaPlaying.sound.isPlaying());
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(MediaPlaying.sound.isPlaying());

        click(R.id.btnplay);
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        // A surah the user paused stays paused after a call ends.
        assertFalse(MediaPlaying.sound.isPlaying());
    }

    @Test
    public void bookmarkDialogSavesChecksNameAndCancels() {
        open("36");
        // 60000 ms of surah 36 followed by 5500 ms of 37 make the default name As-Saaffaat
        // (00:05), counting whole seconds played.
        idle(LENGTH + 5500);
        click(R.id.btnbookmark);
        // Opening the bookmark dialog pauses playback.
        assertFalse(MediaPlaying.sound.isPlaying());
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.txtEnterBookmarkName);
        assertEquals("As-Saaffaat (00:05)", name.getText().toString());
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertEquals("BookMark Saved successfully.", ShadowToast.getTextOfLatestToast());
        BookMarksDetails saved = new DatabaseHelper(app).getAudioBookmark("As-Saaffaat (00:05)", app);
        // pos is the surah number minus one, so 37 gives "36", and tim holds whole seconds.
        assertEquals("36", saved.pos);
        assertEquals("5", saved.tim);
        assertFalse(dialog.isShowing());

        click(R.id.btnbookmark);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        // Saving the same name again is refused and adds no row.
        assertEquals("Bookmark already exist, please Choose another Name", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new DatabaseHelper(app).getBookMarks().size());

        click(R.id.btnbookmark);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txtEnterBookmarkName)).setText("");
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertEquals("Please Enter a bookmark name", ShadowToast.getTextOfLatestToast());
        // An empty name is refused, and the dialog stays open.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialogButtonCancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog and resumes playback.
        assertTrue(MediaPlaying.sound.isPlaying());
    }

    @Test
    public void bookmarkOpensItsSurahAtTheSavedSecond() {
        open(new Intent(app, MediaPlaying.class).putExtra("BookmarkSurahName", "Al-Mulk (00:10)")
                .putExtra("BookmarkSurahPosition", "66").putExtra("BookmarkSurahTime", "10"));
        assertEquals("Now Playing: Al-Mulk", text(R.id.txtsurahName));
        // Position 66 plays surah 67, and time 10 seeks to 10 seconds.
        assertPlaying("surah 067");
        assertEquals(10, MediaPlaying.sound.getCurrentPosition() / 1000);
    }

    @Test
    public void backKeepsPlayingInBackgroundOrReturnsToTheLists() {
        open("36");
        MediaPlaying background = player;
        player.onBackPressed();
        MenuTest.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Positive keeps the surah playing in the background and starts the lists.
        assertTrue(MediaPlaying.playingInBack);
        assertTrue(MediaPlaying.sound.isPlaying());
        assertEquals(MainHolderActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Fragment all = holder.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        MediaPlayer first = MediaPlaying.sound;
        shadowOf((ListView) all.getView().findViewById(R.id.listView1)).performItemClick(0);
        // A list row click then releases that player, clears the flag, finishes the background
        // screen and opens surah 1.
        assertFalse(first.isPlaying());
        assertFalse(MediaPlaying.playingInBack);
        assertTrue(background.isFinishing());
        assertEquals("1", shadowOf(app).getNextStartedActivity().getStringExtra("surahNum"));

        open("1");
        player.onBackPressed();
        MenuTest.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // Negative stops playback, finishes both the player and the holder, and starts a new
        // holder.
        assertFalse(MediaPlaying.sound.isPlaying());
        assertTrue(holder.isFinishing());
        assertTrue(player.isFinishing());
        assertEquals(MainHolderActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        open("2");
        click(R.id.btnplay);
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(R.id.btnback);
        // When playback is paused, the back button leaves at once without a dialog.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertTrue(player.isFinishing());
    }
}
