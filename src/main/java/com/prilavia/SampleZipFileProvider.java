package com.prilavia;

import android.net.Uri;

import com.android.vending.expansion.zipfile.APEZProvider;

/**
 * This exposes our zip expansion file and some files within the zip.
 */
public class SampleZipFileProvider extends APEZProvider {
    /**
     * The authority is the prefix you'll be mapping onto for your ZipFileProvider.
     */
    private static final String AUTHORITY = "com.example.google.play.apkx";

    private static final String CONTENT_PREFIX = "content://";

    /*
     * This is a public URI -- you will need to modify this to point
     * to your URI.
     */
    public static final Uri ASSET_URI = Uri.parse(CONTENT_PREFIX + AUTHORITY);

    @Override
    public String getAuthority() {
        // This must stay equal to the authority in ASSET_URI so that content URIs built from that
        // prefix resolve to this provider.
        return AUTHORITY;
    }


}
