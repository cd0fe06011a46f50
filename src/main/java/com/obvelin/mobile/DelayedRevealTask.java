package com.obvelin.mobile;

import android.view.View;

/**
 * Kısa bir beklemeden sonra ana sayfadaki başlangıç ipucunu UI thread'de gösterir.
 */
public class DelayedRevealTask implements Runnable {

    private final Anasayfa activity;
    private final boolean show;

    public DelayedRevealTask(Anasayfa activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    public void run() {
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (show) {
                    activity.startDialogLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
