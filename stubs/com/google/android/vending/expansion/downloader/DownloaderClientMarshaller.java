// Stand-in for the Google Play expansion-file downloader (it needs Google Play's licence server,
// which is not here): it starts the download service when no main expansion file is there.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

public class DownloaderClientMarshaller {

    /**
     * Starts serviceClass when the OBB folder, <external storage>/Android/obb/<package>, holds no
     * main.*.<package>.obb file, and says whether it did.
     */
    public static boolean startDownloadServiceIfRequired(Context context, Intent notificationClient,
                                                         Class<?> serviceClass) {
        String suffix = "." + context.getPackageName() + ".obb";
        String[] names = new File(Environment.getExternalStorageDirectory(),
                "Android/obb/" + context.getPackageName()).list();
        if (names != null) {
            for (String name : names) {
                if (name.startsWith("main.") && name.endsWith(suffix)) {
                    return false;
                }
            }
        }
        context.startService(new Intent(context, serviceClass));
        return true;
    }
}
