// Stand-in for the Google Play expansion-file downloader (it needs Google Play's licence server,
// which is not here): on start it makes its licence check, which always refuses, logs that and
// stops itself. Nothing is downloaded.
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public abstract class DownloaderService extends Service {

    private static final String TAG = "DownloaderService";

    public abstract String getPublicKey();

    public abstract byte[] getSALT();

    public abstract String getAlarmReceiverClassName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.w(TAG, "Licence check refused: no licence server can be reached, so no expansion file is downloaded");
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
