package com.obvelin.mobile;

/**
 * RAM çubuğunu progress değerinden mem değerine adım adım indirir. Her adım UI thread'de
 * çubuğu ve "kullanılan / toplam Mb" yazısını günceller ve hızlandır simgesini döndürür; sonda
 * simge ilk haline döner ve temizlik bitmiş sayılır (hızlandır yeniden dokunulabilir).
 */
public class ProgressUpdater implements Runnable {

    private final Anasayfa activity;
    private final int mem;
    private final int progress;
    private final int maxProgress;

    public ProgressUpdater(Anasayfa activity, int mem, int progress, int maxProgress) {
        this.activity = activity;
        this.mem = mem;
        this.progress = progress;
        this.maxProgress = maxProgress;
    }

    private void show(final int value, final boolean last) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.ramProgress.setMax(maxProgress);
                activity.ramProgress.setProgress(value);
                activity.ramText.setText(value + " / " + maxProgress + " Mb");
                if (last) {
                    activity.resetBoostIcon();
                    activity.cleaningInProgress = false;
                } else {
                    activity.cycleBoostIcon();
                }
            }
        });
    }

    public void run() {
        int step = Math.max(1, (progress - mem) / 20);
        for (int value = progress; value > mem; value -= step) {
            show(value, false);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        show(mem, true);
    }
}
