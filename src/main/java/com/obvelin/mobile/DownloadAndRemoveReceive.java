package com.obvelin.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Paket yüklenme ve kaldırılma yayınlarını alır. Servisim appInstalled ve appRemoved
 * bayraklarını 10 saniyelik turunda okur ve temizler. isActive, alıcının yayınları ilettiği
 * görüldükten sonra açıktır; uygulama yöneticisi o zaman kaldırma için bu alıcıyı bekler.
 */
public class DownloadAndRemoveReceive extends BroadcastReceiver {

    public static boolean appInstalled = false;
    public static boolean appRemoved = false;
    public static boolean isActive = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        isActive = true;
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            appInstalled = true;
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            appRemoved = true;
            ApplicationManager.refreshPending = true;
        }
    }
}
