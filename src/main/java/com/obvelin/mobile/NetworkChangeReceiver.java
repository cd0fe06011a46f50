/*
 * On each received broadcast, it creates a WifiSecurityActivity directly and has it compute status
 * text using the receiver's context.
 */
package com.obvelin.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        WifiSecurityActivity obj = new WifiSecurityActivity();
        obj.getStatusText(context);
    }
}
