/*
 * Starts the Servisim service on every broadcast it receives, marking it as running beforehand and
 * clearing that mark if the start is refused.
 */
package com.obvelin.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

public class MyBroadcastReceiver extends BroadcastReceiver {
    public MyBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            // Set before the start call so the flag already reads true; the catch resets it when
            // the start fails.
            Servisim.isRunning = true;
            context.startService(new Intent(context, Servisim.class));
            Toast.makeText(context, "Hata " + "200 olmadı gibi", Toast.LENGTH_LONG).show();
        } catch (IllegalStateException e) {
            Toast.makeText(context, "Hata Kod:200_1019", Toast.LENGTH_LONG).show();
            ReportActivity report = new ReportActivity(context);
            report.saveReport("Hata Kod:200_1019" + "\n" + e.toString() + " nt:" + Build.VERSION.SDK_INT, AppConstants.REPORT_SCAN);
            Servisim.isRunning = false;
        }
    }

}
