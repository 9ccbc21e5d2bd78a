/*
 * Drives the expansion-file classes through the Android entry points the manifest registers: the
 * content resolver for SampleZipFileProvider, a service start for SampleDownloaderService, and a
 * broadcast for SampleAlarmReceiver. The expansion files come from PlayerTest.writeExpansionFile,
 * so the outcome of each test depends on whether a main file is in the OBB folder when it runs.
 */
package com.prilavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.pellaria.quranplayer5.PlayerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.DataInputStream;
import java.io.FileNotFoundException;

/** The expansion-file pieces as the manifest registers them. */
@RunWith(RobolectricTestRunner.class)
public class ExpansionTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void providerServesStoredEntriesOfTheMainExpansionFile() throws Exception {
        // After writing a file with 1, 2 and 3, surah_2.mp3 must be served and surah_4.mp3 must
        // not.
        PlayerTest.writeExpansionFile(1, 2, 3);
        Uri entry = Uri.withAppendedPath(SampleZipFileProvider.ASSET_URI, "surah_2.mp3");
        try (AssetFileDescriptor afd = app.getContentResolver().openAssetFileDescriptor(entry, "r")) {
            // The length is the entry's own size, nine bytes for "surah 002", not the size of the
            // whole zip, because the provider serves a slice of the file.
            assertEquals(9, afd.getLength());
            byte[] data = new byte[9];
            new DataInputStream(afd.createInputStream()).readFully(data);
            assertEquals("surah 002", new String(data));
        }
        try {
            app.getContentResolver().openAssetFileDescriptor(
                    Uri.withAppendedPath(SampleZipFileProvider.ASSET_URI, "surah_4.mp3"), "r");
            // Reaching this line means the lookup succeeded, so a name absent from the expansion
            // file must end in FileNotFoundException instead.
            throw new AssertionError("a missing entry was served");
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void downloaderServiceRefusesWithoutLicenceAndStops() {
        // startCommand(0, 1) passes flags 0 and start id 1. The service must stop itself and leave
        // its refusal as the first log entry under the DownloaderService tag.
        SampleDownloaderService service = Robolectric.buildService(SampleDownloaderService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(ShadowLog.getLogsForTag("DownloaderService").get(0).msg.startsWith("Licence check refused"));
    }

    @Test
    public void alarmStartsDownloaderOnlyWhileMainExpansionFileIsMissing() throws Exception {
        Intent alarm = new Intent().setComponent(new ComponentName(app, SampleAlarmReceiver.class));
        app.sendBroadcast(alarm);
        // Running the queued main-looper work delivers the broadcast, so the receiver has run
        // before the started service is read.
        ShadowLooper.idleMainLooper();
        assertEquals(new ComponentName(app, SampleDownloaderService.class), shadowOf(app).getNextStartedService().getComponent());

        // Once a main expansion file exists, the same broadcast must start no service.
        PlayerTest.writeExpansionFile(1);
        app.sendBroadcast(alarm);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
