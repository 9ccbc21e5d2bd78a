/*
 * Checks DatabaseHelper's bookmark upkeep and RamadanChecker under Robolectric, which supplies the
 * application and its database.
 */
package com.pellaria.quranplayer5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.helper.RamadanChecker;

/** The bookmark store's upkeep calls, and the Ramadan cut-off. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkStoreTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void resetMovesOldPositionsAndEmptyDetailsClearsAll() {
        DatabaseHelper db = new DatabaseHelper(app);
        String[] old = {"6", "7", "8", "9", "10", "11", "12"};
        for (String pos : old) {
            // Each bookmark's name holds its old position, so after the reset the stored pair can
            // be found by name.
            db.addBookMark(new BookMarksDetails("at " + pos, pos, "1"), app);
        }

        db.resetBookMarks();

        Map<String, String> stored = new HashMap<>();
        for (BookMarksDetails b : db.getBookMarks()) {
            stored.put(b.name, b.pos);
        }
        // Expected new position for the entry of old at the same index: 6 becomes 13, 11 becomes
        // 23, and 12 stays 12.
        String[] moved = {"13", "14", "17", "19", "20", "23", "12"};
        assertEquals(old.length, stored.size());
        for (int i = 0; i < old.length; i++) {
            assertEquals(moved[i], stored.get("at " + old[i]));
        }

        // emptyDetails must remove every row, not just the moved ones.
        db.emptyDetails();
        assertTrue(db.getBookMarks().isEmpty());
    }

    @Test
    public void ramadanCutOffHasPassed() {
        // Expects the check to answer false when the tests run.
        assertFalse(RamadanChecker.isRamadanMonth());
    }
}
