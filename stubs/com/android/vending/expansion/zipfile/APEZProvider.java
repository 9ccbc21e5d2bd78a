// Replacement for the APK Expansion Zip Library (not served by any registry): a read-only
// provider that serves the entries of the app's expansion files by the uri's path. The versions
// come from the provider's meta-data mainVersion and patchVersion in the manifest.
package com.android.vending.expansion.zipfile;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class APEZProvider extends ContentProvider {

    private ZipResourceFile mAPKExtensionFile;

    public abstract String getAuthority();

    @Override
    public boolean onCreate() {
        return true;
    }

    private synchronized ZipResourceFile expansionFile() throws IOException {
        if (mAPKExtensionFile == null) {
            Context ctx = getContext();
            Bundle meta;
            try {
                meta = ctx.getPackageManager().getProviderInfo(new ComponentName(ctx, getClass()),
                        PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
                throw new IOException(e);
            }
            mAPKExtensionFile = APKExpansionSupport.getAPKExpansionZipFile(ctx,
                    meta.getInt("mainVersion"), meta.getInt("patchVersion"));
        }
        return mAPKExtensionFile;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String path = uri.getPath();
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        AssetFileDescriptor afd;
        try {
            ZipResourceFile zip = expansionFile();
            afd = zip == null ? null : zip.getAssetFileDescriptor(path);
        } catch (IOException e) {
            throw new FileNotFoundException(uri + ": " + e.getMessage());
        }
        if (afd == null) {
            throw new FileNotFoundException(uri + " is not in the expansion files");
        }
        return afd;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // This stub gives null, whereas the library's provider answers a query with a cursor
        // describing the expansion-file entries.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
