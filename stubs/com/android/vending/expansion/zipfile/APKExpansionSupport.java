// Replacement for the APK Expansion Zip Library (not served by any registry): finds this app's
// expansion files in its OBB folder, <external storage>/Android/obb/<package>, and opens them as
// one ZipResourceFile.
package com.android.vending.expansion.zipfile;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class APKExpansionSupport {

    /**
     * Opens main.<mainVersion>.<package>.obb and, when patchVersion is above 0, the patch file
     * patch.<patchVersion>.<package>.obb, whose entries win over the main file's. Gives null
     * when neither is there.
     */
    public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion, int patchVersion)
            throws IOException {
        File main = expansionFile(ctx, "main", mainVersion);
        File patch = patchVersion > 0 ? expansionFile(ctx, "patch", patchVersion) : null;
        ZipResourceFile zip = null;
        for (File file : new File[]{main, patch}) {
            if (file != null && file.isFile()) {
                if (zip == null) {
                    zip = new ZipResourceFile(file.getPath());
                } else {
                    zip.addPatchFile(file.getPath());
                }
            }
        }
        return zip;
    }

    private static File expansionFile(Context ctx, String kind, int version) {
        File obbFolder = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + ctx.getPackageName());
        return new File(obbFolder, kind + "." + version + "." + ctx.getPackageName() + ".obb");
    }
}
