// Replacement for the APK Expansion Zip Library (not served by any registry): an index of the
// stored (uncompressed) entries of one or more zip files, each served as a slice of its file.
package com.android.vending.expansion.zipfile;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class ZipResourceFile {

    private static class Entry {
        final File file;
        final long offset;
        final long length;

        Entry(File file, long offset, long length) {
            this.file = file;
            this.offset = offset;
            this.length = length;
        }
    }

    private final Map<String, Entry> entries = new HashMap<String, Entry>();

    public ZipResourceFile(String zipFileName) throws IOException {
        addPatchFile(zipFileName);
    }

    /**
     * Adds the stored entries of another zip file; an entry of the same name replaces the one
     * read before.
     */
    void addPatchFile(String zipFileName) throws IOException {
        File file = new File(zipFileName);
        try (ZipFile zip = ZipFile.builder().setFile(file).get()) {
            Enumeration<ZipArchiveEntry> all = zip.getEntries();
            while (all.hasMoreElements()) {
                ZipArchiveEntry entry = all.nextElement();
                if (!entry.isDirectory() && entry.getMethod() == ZipArchiveEntry.STORED) {
                    entries.put(entry.getName(), new Entry(file, entry.getDataOffset(), entry.getSize()));
                }
            }
        }
    }

    /**
     * The bytes of the stored entry at assetPath, as its offset and length in the zip file.
     * Gives null when there is no such stored entry.
     */
    public AssetFileDescriptor getAssetFileDescriptor(String assetPath) throws IOException {
        Entry entry = entries.get(assetPath);
        if (entry == null) {
            return null;
        }
        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(entry.file, ParcelFileDescriptor.MODE_READ_ONLY);
        return new AssetFileDescriptor(pfd, entry.offset, entry.length);
    }
}
