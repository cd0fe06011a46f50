/*
 * Runs the home screen of a device-security tool. It collects risks (unknown sources, USB
 * debugging, apps that request both contacts and internet access, extra antivirus packages named
 * in preferences) and suggestions (low or critical disk, no screen lock), then shows their counts
 * and donut percentages. It also reads and animates RAM use and opens the other screens. onCreate
 * binds the views and then calls runStartupTasks, which wires the buttons, runs refreshRisks and
 * the first memory cleanup, and starts a ten-second memory refresh loop. Shared preferences hold
 * the state that outlives a visit: the ignore list "yoksay", the disk figure "diskkontrol" and the
 * stored contact-app count. showListDialog is one dialog builder keyed by an integer action type;
 * choices in the risk and suggestion dialogs go to handleRiskAction or handleDiskAction, which
 * ignore the issue or open settings and then call refreshRisks.
 */
package com.obvelin.mobile;

import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.DonutProgress;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class Anasayfa extends myBaseActivity
{
    /**
     * Labels for the risk dialog, filled by collectRisks. Callers replace the list and zero
     * riskCount first, because the collectors only append. riskCount can be one above the list
     * size, because a set "pineapple" preference counts without adding a label.
     */
    ArrayList<String> riskList = new ArrayList<String>();
    ArrayList<String> suggestionList = new ArrayList<String>();
    String language;
    boolean cleaningInProgress = false;
    /**
     * Set by refreshRisks and the scan button; onResume redraws the risk views with animation only
     * while this is true, then clears it.
     */
    boolean refreshPending = false;
    /**
     * killBackgroundApps kills nothing while this is true. runMemoryCleanup calls
     * killBackgroundApps before clearing it, so that first call kills nothing, and later cleanRam
     * calls do.
     */
    boolean notYetCleaned = true;
    /**
     * Counts cancels of the low-battery dialog (type 11). runStartupTasks resets it, and the
     * cancel listener reopens the dialog only while the count stays below 2.
     */
    int cancelCount = 0;
    TextView ramText,suggestionText,riskText;
    ImageView warningIcon,boostIcon,ramInfoIcon;
    ProgressBar ramProgress;
    Button boostButton;
    LinearLayout scanLayout,eventLayout, settingsLayout, appsLayout;
    Thread workerThread, pineappleThread, refreshThread;
    Animation vanishAnimation;
    SharedPreferences prefs;
    /**
     * Receives report lines through saveReport together with a kind constant from AppConstants.
     */
    ReportActivity notifier = new ReportActivity(this);

    /**
     * Decides whether runMemoryCleanup and the scan button write a report. It is true at creation
     * and after a scan tap; onResume sets it to false.
     */
    boolean showReport = true;
    int riskCount,suggestionCount;
    /**
     * pendingAction picks what a contact scan does with each matching app: 1 appends a record to
     * the contact file, 2 gathers labels not yet in that file for a type 36 dialog; -1 means no
     * scan has been requested.
     */
    int clickCount,pendingAction = -1;
    /**
     * Labels collected while pendingAction is 2. AppScanTask.onPostExecute replaces the list
     * before each pass.
     */
    List<String> contactApps = null;

    /**
     * Items of the dialog most recently built by showListDialog. The button listeners read this
     * field, so a later showListDialog call changes what an earlier open dialog's buttons act on.
     */
    String[] choiceItems;
    /**
     * Index picked in the current list dialog: 0 when only one item is given, otherwise -1 until
     * the user taps an entry.
     */
    int selectedIndex = -1;
    RelativeLayout startDialogLayout;

    int unusedCounter = 0;

    /**
     * Reads INSTALL_NON_MARKET_APPS from the settings table that holds it on the running API
     * level: System below 3, Secure below 17, Global from 17 on. A missing entry reads as 0, which
     * gives false.
     */
    private boolean isUnknownSourcesAllowed()
    {
        int buildVersion = Build.VERSION.SDK_INT;
        if (buildVersion < 3)
        {
            return Settings.System.getInt(getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1;
        }
        else
        if (buildVersion < 17)
        {
            return Settings.Secure.getInt(getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1;
        }
        else
        {
            return Settings.Global.getInt(getContentResolver(), Settings.Global.INSTALL_NON_MARKET_APPS, 0) == 1;
        }
    }

    private void checkAppVersion() {
        boolean ayarcheckbox2 = prefs.getBoolean("ayarcheckbox2", true);
        String surumno = prefs.getString("surumno", "1");
        int versionCode = 1;
        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        int clcss = Integer.parseInt(surumno);
    }

    public Anasayfa() {
        new ArrayList<String>();
    }

    /**
     * Must run before runStartupTasks, because nearly every later step reads prefs or one of these
     * views. prefs is assigned here again after showLanguageDialog has set it.
     */
    private void initViews() {
        refreshPending = false;
        vanishAnimation = AnimationUtils.loadAnimation(this, R.anim.vanish2);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ramProgress = (ProgressBar) findViewById(R.id.seeskb_rem);
        boostButton = (Button) findViewById(R.id.btn_hizlandir);
        riskText = (TextView) findViewById(R.id.btn_Risk_Control);
        settingsLayout = (LinearLayout) findViewById(R.id.lbl_ayarlar);
        appsLayout = (LinearLayout) findViewById(R.id.lnl_uygulamalitesi);
        scanLayout = (LinearLayout) findViewById(R.id.btn_tara);
        eventLayout = (LinearLayout) findViewById(R.id.lbl_olaygorun);
        ramText = (TextView) findViewById(R.id.txt_ram);
        ramInfoIcon = (ImageView) findViewById(R.id.txt_inforam);
        boostIcon = (ImageView) findViewById(R.id.img_hizlandir);
        warningIcon = (ImageView) findViewById(R.id.img_temizworning);
        startDialogLayout = (RelativeLayout) findViewById(R.id.btn_baslangicdialog);
        suggestionText = (TextView) findViewById(R.id.rlv_oneri);
        getLaunchableApps();
    }

    /**
     * Asks ActivityManager to kill the background processes of every launchable package. The
     * system acts only on processes that are in the background. Callers wrap this in try because
     * the call can throw, for example without the kill permission.
     */
    private void killBackgroundApps() {
        if (!notYetCleaned) {
            ActivityManager mgr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            ArrayList<ApplicationInfo> uysLimitsiz = getLaunchableApps();
            for (int ix = 0; ix < uysLimitsiz.size(); ix++) {
                mgr.killBackgroundProcesses(uysLimitsiz.get(ix).packageName);
            }
        }
        prefs.getBoolean("chc_acilisUygulamahesap", false);
    }

    /**
     * Builds the three-part list the type 11 dialog expects: title at index 0, message at index 1,
     * button label at index 2. The dialog's cancel listener calls this method again.
     */
    private void showLowBatteryDialog() {
        ArrayList<String> children = new ArrayList<String>();
        children.add(getString(R.string.Kritik_Pil_Seviyesi_dialog));
        children.add(getString(R.string.Pil_seviyesi_çok_düşük_oldu_Dialog));
        children.add(getString(R.string.Tamam));
        showListDialog(children, 11);
    }

    /**
     * Sets the static contactPermState to "permcontact" before launching ApplicationManager;
     * setupAppButtons sets "yok" instead. The launch with an animation bundle is limited to API 16
     * and up, because ActivityOptions.makeCustomAnimation was added in that level; older devices
     * start the screen by action string.
     */
    private void openAppList() {
        ApplicationManager.contactPermState = "permcontact";
        if (Build.VERSION.SDK_INT >= 16) {
            Intent it = new Intent(Anasayfa.this, ApplicationManager.class);
            Bundle b = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top).toBundle();
            startActivity(it, b);
        } else
            startActivity(new Intent("android.intent.action.uygulamalisteleme"));
    }
    /**
     * Wires the layout and its second button so both open the report viewer. Each takes the API 16
     * animation path or the action-string intent on older devices.
     */
    private void setupReportButtons()
    {
        eventLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                eventLayout.startAnimation(AnimationUtils.loadAnimation(Anasayfa.this, R.anim.lbl_my_fadeout));
                if (Build.VERSION.SDK_INT >= 16) {
                    Intent i = new Intent(Anasayfa.this,RaporGoruntuleyci.class);
                    Bundle bundle = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top).toBundle();
                    startActivity(i,bundle);
                }
                else
                {
                    startActivity(new Intent("android.intent.action.olaygorunteleme"));
                }
            }
        });
        Button rprt2 = (Button) findViewById(R.id.lbl_olaygorun_2);
        rprt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                eventLayout.startAnimation(vanishAnimation);
                if (Build.VERSION.SDK_INT >= 16) {
                    Intent i = new Intent(Anasayfa.this,RaporGoruntuleyci.class);
                    Bundle bundle = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top).toBundle();
                    startActivity(i,bundle);
                }
                else
                {
                    startActivity(new Intent("android.intent.action.olaygorunteleme"));
                }
            }
        });
    }

    /**
     * Sets the click listener again on every call and only appends, so callers clear
     * suggestionList and suggestionCount first. The disk checks cannot both hold: isDiskWarning
     * needs 30 to 199 MB and isLowDisk below 30 MB. The screen-lock check is limited to API 16 and
     * up because KeyguardManager.isKeyguardSecure was added there.
     */
    private void collectSuggestions() {
        suggestionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suggestionText.startAnimation(AnimationUtils.loadAnimation(Anasayfa.this, R.anim.abc_grow_fade_in_from_bottom));
                // With no suggestions the tap only plays the animation and opens no dialog.
                if (suggestionCount > 0) {
                    showListDialog(suggestionList, 6);
                }
            }
        });
        if (isDiskWarning() && isNotIgnored(AppConstants.LOW_DISK)) {
            suggestionCount++;
            suggestionList.add(getString(R.string.Düşük_disk));
        }
        if (isLowDisk() && isNotIgnored(AppConstants.CRITICAL_DISK)) {
            suggestionCount++;
            suggestionList.add(getString(R.string.Kritik_disk__));
        }
        if (Build.VERSION.SDK_INT >= 16 && isNoScreenLock() && isNotIgnored(AppConstants.NO_SCREEN_LOCK)) {
            suggestionCount++;
            suggestionList.add(Anasayfa.this.getString(R.string.Cihaz_Kilidi_Yok));
        }
    }

    /**
     * The number of apps with contacts and internet access that the last scan stored; 0 when none
     * is stored or it is not a number.
     */
    private int contactAppCount() {
        try {
            return Integer.parseInt(prefs.getString("rehberizinadet", "0"));
        } catch (Exception rvz) {
        }
        return 0;
    }

    /**
     * Checks only the keys "rpn1" and "rpn2"; "bos" is the default meaning the slot is empty. Each
     * filled slot adds one risk whose label starts with the Fazlalık string, which
     * handleRiskAction and showRiskInfo match on later. A package missing from AntivirusCatalog is
     * labelled "-----". Example: rpn1 holds a listed package and rpn2 is unset, which gives one
     * risk.
     */
    private void collectRiskPrefs() {
        for (int ix = 1; ix < 3; ix++) {
            String rpnx = prefs.getString("rpn" + ix, "bos");
            if (!rpnx.equals("bos")) {
                AntivirusCatalog avd = new AntivirusCatalog();
                String uygulamaismix = "-----";
                for (int jx = 0; jx < avd.antivirusApps.size(); jx++) {
                    if (rpnx.equals(avd.antivirusApps.get(jx).packageName))
                        uygulamaismix = avd.antivirusApps.get(jx).appName;
                }
                riskCount++;
                riskList.add(getString(R.string.Fazlalık) + uygulamaismix);
            }
        }
    }

    /**
     * Computes used RAM in MB and starts the bar animation, then makes both boost views call
     * cleanRam. ProgressBar takes int values, so the MB figures are cast down.
     */
    private void runMemoryCleanup()
    {
        cleaningInProgress = true;
        if (showReport) {
            notifier.saveReport(getString(R.string.Ram_Temizliği_Yapıldı), AppConstants.REPORT_MEMORY);
        }
        try {
            killBackgroundApps();
        } catch (Exception anfe) {
            showError(this, "Hata Kod:120->Beklenmedik bir hat oluştu");
        }
        notYetCleaned = false;
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // Integer division by 1048576 (1024 * 1024) turns bytes into whole MB and drops the rest;
        // 1,500,000,000 bytes gives 1430 MB.
        long availableMegs = mi.availMem / 1048576L;
        long totalMegs = 1000;
        // MemoryInfo.totalMem only exists from API 16, so older devices parse the first line of
        // /proc/meminfo. The second-to-last space-separated token is the kB figure. Example:
        // "MemTotal:   2048000 kB" gives tokens ending "2048000", "kB", and 2048000 / 1024 = 2000
        // MB. If reading fails, the starting value of 1000 stays.
        if (Build.VERSION.SDK_INT < 16) {
            try {
                RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
                String load = reader.readLine();
                reader.close();
                String[] totRam = load.split(" ");
                String proc_tot = load.split(" ")[totRam.length - 2];
                totalMegs = (Integer.parseInt(proc_tot) / 1024);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            totalMegs = mi.totalMem / 1048576L;
        }
        long usedMem = totalMegs - availableMegs;
        // The bar is first filled to its maximum, so the animation started next begins from a full
        // bar.
        ramProgress.setMax((int) totalMegs);
        ramProgress.setProgress((int) totalMegs);
        ramProgress.setEnabled(false);
        // animateMemory gets the used MB, a starting value and the maximum. The starting value is
        // the total when "chc_ototemiz" is true, which is the default, and the used amount
        // otherwise.
        if (prefs.getBoolean("chc_ototemiz", true)) {
            animateMemory((int) usedMem, (int) totalMegs, (int) totalMegs);
        } else {
            animateMemory((int) usedMem, (int) usedMem, (int) totalMegs);
        }

        boostButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                boostButton.startAnimation(AnimationUtils.loadAnimation(Anasayfa.this, R.anim.vanish3));
                boostIcon.startAnimation(AnimationUtils.loadAnimation(Anasayfa.this, R.anim.vanish3));
                cleanRam();
            }
        });
        boostIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                boostButton.startAnimation(AnimationUtils.loadAnimation(Anasayfa.this, R.anim.vanish3));
                boostIcon.startAnimation(AnimationUtils.loadAnimation(Anasayfa.this, R.anim.vanish3));
                cleanRam();
            }
        });
    }

    /**
     * Runs every ten seconds through scheduleMemoryRefresh. It uses the same MB arithmetic as
     * runMemoryCleanup, with 1000 as the fallback total when /proc/meminfo cannot be parsed.
     * Example: total 2000 and available 800 show "1200 / 2000 Mb", with the bar at 1200.
     */
    private void updateMemoryDisplay() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        long availableMegs = mi.availMem / 1048576L;
        long totalMegs = 0;
        if (Build.VERSION.SDK_INT < 16) {
            try {
                RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
                String load = reader.readLine();
                reader.close();
                String[] totRam = load.split(" ");
                String proc_tot = load.split(" ")[totRam.length - 2];
                totalMegs = (Integer.parseInt(proc_tot) / 1024);
            } catch (Exception e) {
                e.printStackTrace();
                totalMegs = 1000;
            }
        } else {
            totalMegs = mi.totalMem / 1048576L;
        }
        long usedMem = totalMegs - availableMegs;
        ramProgress.setProgress((int) usedMem);
        ramText.setText(usedMem + " / " + totalMegs + " Mb");
    }

    /**
     * Deletes and recreates permcontact.txt so the scan starts with no records, then runs
     * AppScanTask with pendingAction 1. Each matching app is appended to the file, and the stored
     * contact-app count is set to "0".
     */
    private void scanContactApps() {
        File myFile = new File(getExternalFilesDir(null) + "/Contents", "permcontact.txt");
        myFile.delete();
        try {
            myFile.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        pendingAction = 1;
        new AppScanTask().execute();
    }

    private void cleanRam()
    {
        // cleaningInProgress is set and never cleared in this class, and runMemoryCleanup sets it
        // as well. ProgressUpdater clears it when the bar stops; taps before that skip this block.
        if (!cleaningInProgress) {
            cleaningInProgress = true;
            try {
                killBackgroundApps();
            } catch (Exception anfe) {
                showError(this, "Hata Kod:120->Beklenmedik bir hat oluştu");
            }
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            long availableMegs = mi.availMem / 1048576L;
            long totalMegs = 0;
            if (Build.VERSION.SDK_INT < 16) {
                try {
                    RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
                    String load = reader.readLine();
                    reader.close();
                    String[] totRam = load.split(" ");
                    String proc_tot = load.split(" ")[totRam.length - 2];
                    totalMegs = (Integer.parseInt(proc_tot) / 1024);
                } catch (Exception e) {
                    e.printStackTrace();
                    totalMegs = 1000;
                }
            } else {
                totalMegs = mi.totalMem / 1048576L;
            }
            long usedMem = totalMegs - availableMegs;
            // This report is always written, while runMemoryCleanup writes its report only when
            // showReport is set.
            notifier.saveReport("Ram Temizliği Yapıldı", AppConstants.REPORT_MEMORY);
            // Keeps at least 100 MB between the start value and the used value. Example: bar at
            // 1250 and used 1200 gives a gap of 50, so the start becomes 1350; bar at 1500 gives a
            // gap of 300, so the start stays 1500.
            if (ramProgress.getProgress() - (int) usedMem < 100) {
                animateMemory((int) usedMem, ramProgress.getProgress() + 100, (int) totalMegs);
            } else {
                animateMemory((int) usedMem, ramProgress.getProgress(), (int) totalMegs);
            }

        }
    }

    // Tehditleri Bul
    private void collectRisks()
    {
        // Counts a pending Wi-Fi warning as a risk without adding a label. showWifiWarningDialog
        // clears the flag.
        if (prefs.getBoolean("pineapple", false)) {
            riskCount++;
        }
        if (isUnknownSourcesAllowed() && isNotIgnored(AppConstants.UNKNOWN_SOURCES)) {
            riskCount++;
            riskList.add(super.getString(R.string.Yabancı_Uygulamalar));
        }
        if (isUsbDebuggingEnabled() && isNotIgnored(AppConstants.USB_DEBUGGING)) {
            riskCount++;
            riskList.add(Anasayfa.this.getString(R.string.USB_Hata_Ayıklama));
        }
        // Apps requesting both contacts and internet access form one risk entry; the label carries
        // the stored count, followed by ")".
        if (contactAppCount() > 0) {
            riskCount++;
            riskList.add(Anasayfa.this.getString(R.string.Potansiyel_tehlike_Rehbere) + contactAppCount() + ")");
        }

        // When the extra-antivirus issue is ignored, neither preference slot is read.
        if (isNotIgnored(AppConstants.EXTRA_ANTIVIRUS)) {
            collectRiskPrefs();
        }
    }

    /**
     * Each round starts a new thread that sleeps ten seconds and then posts the update to the UI
     * thread, because views may only be changed there. The next round is scheduled only while the
     * activity is not finishing, so the chain ends after finish(). An interrupt only cuts the
     * sleep short.
     */
    private void scheduleMemoryRefresh() {
        refreshThread = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        updateMemoryDisplay();
                        if (!isFinishing()) {
                            scheduleMemoryRefresh();
                        }
                    }
                });
            }
        });
        refreshThread.start();
    }

    /**
     * Shows the Wi-Fi warning only while the "pineapple" preference is true.
     */
    private void scheduleWarningDialog() {
        if (prefs.getBoolean("pineapple", false)) {
            scheduleWifiWarning();
        }
    }

    /**
     * Uses the same table choice by API level as isUnknownSourcesAllowed, reading ADB_ENABLED; a
     * missing entry gives false.
     */
    private boolean isUsbDebuggingEnabled()
    {
        int buildVersion = Build.VERSION.SDK_INT;
        if (buildVersion < 3)
        {
            return Settings.System.getInt(getContentResolver(), Settings.System.ADB_ENABLED, 0) == 1;
        }
        else
        if (buildVersion < 17)
        {
            return Settings.Secure.getInt(getContentResolver(), Settings.Secure.ADB_ENABLED, 0) == 1;
        }
        else
        {
            return Settings.Global.getInt(getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
        }
    }

    /**
     * Sets contactPermState to "yok" once during setup and again on each tap. A tap can follow an
     * earlier openAppList or handleRiskAction call that set "permcontact".
     */
    private void setupAppButtons() {
        ApplicationManager.contactPermState = "yok";
        appsLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                appsLayout.startAnimation(vanishAnimation);
                ApplicationManager.contactPermState = "yok";
                if (Build.VERSION.SDK_INT >= 16) {
                    Intent i = new Intent(Anasayfa.this,ApplicationManager.class);
                    Bundle bundle = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1,R.anim.animation2).toBundle();
                    startActivity(i,bundle);

                }
                else
                {
                    startActivity(new Intent("android.intent.action.uygulamalisteleme"));
                }
            }
        });
        Button app2 = (Button) findViewById(R.id.lnl_uygulamalitesi_2);
        app2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                appsLayout.startAnimation(vanishAnimation);
                ApplicationManager.contactPermState = "yok";
                if (Build.VERSION.SDK_INT >= 16) {
                    Intent i = new Intent(Anasayfa.this,ApplicationManager.class);
                    Bundle bundle = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1,R.anim.animation2).toBundle();
                    startActivity(i,bundle);

                }
                else
                {
                    startActivity(new Intent("android.intent.action.uygulamalisteleme"));
                }
            }
        });
    }

    /**
     * Clears "pineapple" first, so the warning is shown once and the next collectRisks pass no
     * longer counts it. Network name and MAC come from static fields of WifiSecurityActivity.
     * Touching outside does not close the dialog; the OK button does.
     */
    private void showWifiWarningDialog() {
        prefs.edit().putBoolean("pineapple", false).apply();
        AlertDialog.Builder wifiUYS = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View wiface = inflater.inflate(R.layout.wifiwarning, null);
        TextView txt_agadi = (TextView) wiface.findViewById(R.id.txt_agadi);
        TextView txt_agmac = (TextView) wiface.findViewById(R.id.txt_agmac);
        TextView wfsc = (TextView) wiface.findViewById(R.id.txt_wifialticishilivemavi);
        txt_agadi.setText("Ağ ismi: " + WifiSecurityActivity.currentSsid);
        txt_agmac.setText("Mac: " + WifiSecurityActivity.currentBssid);
        wifiUYS.setPositiveButton(R.string.Tamam, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        wifiUYS.setView(wiface);
        AlertDialog dialog = wifiUYS.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(1);
        dialog.show();
    }

    /**
     * Waits half a second on a worker thread, then posts the sound and the dialog to the UI
     * thread, because dialogs must be built there.
     */
    private void scheduleWifiWarning() {
        pineappleThread = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertUtils.playSound(AppConstants.netAlertSoundId, Anasayfa.this);
                        showWifiWarningDialog();
                    }
                });
            }
        });
        pineappleThread.start();
    }

    /**
     * Returns a new list of installed apps that have a launch intent, which leaves out most
     * system-only packages. An exception for one package is logged and that package is skipped, so
     * the rest are still listed. The list is empty when nothing qualifies.
     */
    private ArrayList<ApplicationInfo> getLaunchableApps() {
        ArrayList<ApplicationInfo> uys;
        final PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        uys = new ArrayList<ApplicationInfo>();
        for (ApplicationInfo packageInfo : packages) {
            try {
                Intent launchIntent = pm.getLaunchIntentForPackage(packageInfo.packageName);
                if (launchIntent != null) {
                    uys.add(packageInfo);
                }
            } catch (Exception lanex) {
                lanex.printStackTrace();
            }
        }
        return uys;
    }


    /**
     * Relies on the toolbar field set up by the base activity, so setupToolbar calls this before
     * initViews runs.
     */
    private void setupContactButton()
    {
        final ImageView btniletisim = (ImageView) toolbar.findViewById(R.id.img_iletisim);
        btniletisim.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                btniletisim.startAnimation(AnimationUtils.loadAnimation(Anasayfa.this, R.anim.vanish3));
                showContactDialog();
            }
        });
    }

    /**
     * Taps on the subject and message fields share this counter, which is reset each time the
     * contact dialog opens. Only the seventh tap acts: it clears the SavedNetworks store made with
     * 100 if it lands on the subject field, or with 101 if it lands on the message field. Later
     * taps do nothing.
     */
    int emailClicks = 0;

    /**
     * Opens a contact form prefilled with the last draft. The subject text is kept in toEmail and
     * the message text in emailText, and the dismiss listener saves both, so reopening the dialog
     * restores the draft. Sending needs a non-empty message: otherwise a type 3 info dialog
     * appears.
     */
    private void showContactDialog(){
        emailClicks = 0;
        final Dialog dialog = new Dialog(Anasayfa.this);
        dialog.setContentView(R.layout.iletisimegec);
        EditText email = (EditText) dialog.findViewById(R.id.hocaemail);
        subjectInput = (EditText) dialog.findViewById(R.id.hocakonu);
        messageInput = (EditText) dialog.findViewById(R.id.hocaAciklama);
        subjectInput.setText("" + toEmail);
        messageInput.setText("" + emailText);
        dialog.setTitle(R.string.iletcime_gec);

        Button sentEmail = (Button) dialog.findViewById(R.id.hocabSentEmail);
        subjectInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emailClicks++;
                if (emailClicks == 7)
                {
                    SavedNetworks networks = new SavedNetworks(Anasayfa.this, 100);
                    networks.clear();
                    AlertUtils.showAlert("Kapalı Ağ Tablosu Sıfırlandı", Anasayfa.this);
                }
            }
        });
        messageInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emailClicks++;
                if (emailClicks == 7)
                {
                    SavedNetworks networks = new SavedNetworks(Anasayfa.this, 101);
                    networks.clear();
                    AlertUtils.showAlert("Açık Ağ Tablosu Sıfırlandı", Anasayfa.this);
                }
            }
        });
        sentEmail.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                String[] TO = {"support@appvendor.example"};
                emailText = "" + messageInput.getText();
                toEmail = "" + subjectInput.getText();

                if (!emailText.equals("")) {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setType("message/rfc822");
                    emailIntent.setData(Uri.parse("mailto:support@appvendor.example"));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "" + toEmail);
                    emailIntent.putExtra(Intent.EXTRA_TEXT, emailText);
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        // If no mail app answers ACTION_SENDTO, the exception is swallowed, and
                        // the text is still sent through reportLater below.
                        startActivity(Intent.createChooser(emailIntent, "Send email.."));
                    } catch (android.content.ActivityNotFoundException anfestr) {
                        // cannot send email for some reason
                    }
                    reportLater(toEmail, emailText);
                    dialog.dismiss();
                } else {
                    ArrayList<String> ch = new ArrayList<String>();
                    ch.add(getString(R.string.bilgi_mesajı));
                    ch.add(getString(R.string.Mesaj_kutusuna_bir_şey_yaz));
                    showListDialog(ch, 3);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                emailText = "" + messageInput.getText();
                toEmail = "" + subjectInput.getText();
            }
        });
        // Set the width and height of the window via the attributes.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        // The window attributes are copied, widened to full width, and applied after show().
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(wmlp);
        Button meraketmesafe = (Button) dialog.findViewById(R.id.Merak_edilen_sorulari);
        meraketmesafe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHelpDialog();
            }
        });
    }
    /**
     * Cycles three icons by clickCount % 3; the first call makes clickCount 1 and shows icon2, and
     * the third shows icon1 again.
     */
    final void cycleBoostIcon() {
        clickCount++;
        switch (clickCount % 3) {
            case 0:
                boostIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.hizlandir_icon1));
                break;
            case 1:
                boostIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.hizlandir_icon2));
                break;
            case 2:
                boostIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.hizlandir_icon3));
                break;
        }
    }

    final void resetBoostIcon() {
        boostIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.hizlandir_icon1));
    }

    /**
     * Starts a ProgressUpdater on its own thread. workerThread holds only the latest thread;
     * earlier ones keep running.
     */
    private void animateMemory(int mem, int progress, int maxProgress) {
        workerThread = new Thread(new ProgressUpdater(this, mem, progress, maxProgress));
        workerThread.start();
    }

    // Records apps that request both contacts and internet access
    private void checkAppPermissions(ApplicationInfo newInfo) {
        PackageManager pm = getPackageManager();
        try {
            Intent open = pm.getLaunchIntentForPackage(newInfo.packageName);
            String[] permissions;
            PackageInfo packageInfo = null;
            try {
                packageInfo = pm.getPackageInfo(newInfo.packageName, PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
            // Adds 1 for each requested permission containing READ_CONTACTS and 1 for each
            // containing INTERNET; an app needs 2 or more to be recorded. If the package lookup
            // fails or the app requests no permissions, the loop throws, the inner catch logs it,
            // and the count stays 0.
            int permCount = 0;
            try {
                permissions = packageInfo.requestedPermissions;
                for (int ix = 0; ix < permissions.length; ix++) {

                    if (permissions[ix].contains("permission.READ_CONTACTS")) {
                        permCount++;
                    }
                    if (permissions[ix].contains("android.permission.INTERNET")) {
                        permCount++;
                    }
                }
            } catch (Exception permEx) {
                permEx.printStackTrace();
            }
            if (permCount >= 2) {
                // A record is label + "A546846A" + package + "B68654B". The trailing marker is
                // what readContactRecords splits on, so records need no newline between them.
                String contactApps = newInfo.loadLabel(pm) + "" + "A546846A" + newInfo.packageName + "B68654B";
                // pendingAction 1 appends the record to the file. pendingAction 2 adds the app
                // label to contactApps only when no record for the package is in the file yet.
                if (pendingAction == 1) {
                    appendContactRecord(contactApps);
                } else if (pendingAction == 2) {
                    if (!isContactListed(newInfo.packageName)) {
                        Anasayfa.this.contactApps.add("" + newInfo.loadLabel(pm));
                    }
                }
            }
        } catch (ActivityNotFoundException ex) {
            showError(this, "Hata: 145" + ex.getMessage());
        }
    }

    /**
     * Resets the lists and counts before collecting, because the collectors only append. report is
     * passed to updateRiskViews and decides whether the donuts animate. The scan and risk-text
     * listeners are set again on each call.
     */
    private void refreshRisks(boolean start, boolean report) {
        refreshPending = true;
        riskList = new ArrayList<String>();
        suggestionList = new ArrayList<String>();
        riskCount = 0;
        suggestionCount = 0;
        collectRisks();
        collectSuggestions();
        updateRiskViews(report);
        // The scan tap collects again and writes a report that says how many risks were found, or
        // that none were. It then clears HizliTarama.firstScan and opens the first-scan screen by
        // action string.
        scanLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showReport = true;
                scanLayout.startAnimation(AnimationUtils.loadAnimation(Anasayfa.this, R.anim.vanish3));
                riskList = new ArrayList<String>();
                suggestionList = new ArrayList<String>();
                riskCount = 0;
                suggestionCount = 0;
                collectRisks();
                collectSuggestions();
                refreshPending = true;
                if (riskCount > 0) {
                    if (showReport)
                        notifier.saveReport(riskCount + getString(R.string.det_Risk_bulundu), AppConstants.REPORT_SCAN);
                } else {
                    if (showReport)
                        notifier.saveReport(getString(R.string.Tarama_yapıldı_Risk_bulunamadı), AppConstants.REPORT_SCAN);
                }
                HizliTarama.firstScan = false;
                startActivity(new Intent("android.intent.action.firstscan"));
            }
        });

        riskText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                riskText.startAnimation(AnimationUtils.loadAnimation(Anasayfa.this, R.anim.abc_grow_fade_in_from_bottom));
                // Collects again before showing, so the list matches current settings. With no
                // risks the tap shows a type 10 dialog with title, message and button label.
                refreshRisks(false, false);
                if (riskCount > 0) {
                    showListDialog(riskList, 1);
                } else {
                    ArrayList<String> ch = new ArrayList<String>();
                    ch.add(getString(R.string.Sorun_Bulunmadı));
                    ch.add(getString(R.string.Tebrikler_hic_risk_bulunması));
                    ch.add(getString(R.string.Tamam));
                    showListDialog(ch, 10);
                }
            }
        });
    }

    /**
     * The next showWelcomeDialog reads this flag and passes it to toggleStartDialog, so the start
     * panel stays hidden from then on.
     */
    private void hideWelcome() {
        prefs.edit().putBoolean("ayarcheckbox2", false).apply();
    }

    /**
     * false hides the panel at once; true hands it to a DelayedRevealTask on a worker thread.
     */
    private void toggleStartDialog(boolean isUygulaListem) {
        if (!isUygulaListem) {
            startDialogLayout.setVisibility(View.INVISIBLE);
        } else {
            workerThread = new Thread(new DelayedRevealTask(this, isUygulaListem));
            workerThread.start();
        }
    }

    /**
     * Splits 100 percent between risks and suggestions. When both counts are 0 it shows 50/50 and
     * colours both donuts green. The mixed case uses integer division: 1 risk and 2 suggestions
     * give 33 and 66, which add up to 99. The donuts animate over two seconds only when changeph
     * is true; the labels and the icon are always updated.
     */
    private void updateRiskViews(boolean changeph)
    {
        int riskpercent,oneripercent;
        if (suggestionCount + riskCount == 0)
        {
            riskpercent = 50;
            oneripercent = 50;
        }
        else if (riskCount == 0)
        {
            riskpercent = 0;
            oneripercent = 100;
        }
        else if (suggestionCount == 0)
        {
            riskpercent = 100;
            oneripercent = 0;
        }
        else
        {
            riskpercent = riskCount * 100 / (suggestionCount + riskCount);
            oneripercent = suggestionCount * 100 / (suggestionCount + riskCount);
        }
        if (changeph)
        {
            DonutProgress donutRisk = (DonutProgress)findViewById(R.id.donut_progress);
            DonutProgress donutOneri = (DonutProgress)findViewById(R.id.donut_progress2);
            ObjectAnimator risk_anim = ObjectAnimator.ofInt(donutRisk, "progress", 0, riskpercent*-1);
            risk_anim.setDuration(2000);
            risk_anim.setInterpolator(new DecelerateInterpolator());
            if (suggestionCount + riskCount == 0)
            {
                donutRisk.setFinishedStrokeColor(Color.parseColor("#0fa455"));
                donutOneri.setFinishedStrokeColor(Color.parseColor("#0fa455"));
            }
            else
            {
                donutRisk.setFinishedStrokeColor(Color.parseColor("#d84238"));
                donutOneri.setFinishedStrokeColor(Color.parseColor("#fbc944"));
            }
            risk_anim.start();
            ObjectAnimator oneri_anim = ObjectAnimator.ofInt(donutOneri, "progress", 0, oneripercent);
            oneri_anim.setDuration(2000);
            oneri_anim.setInterpolator(new DecelerateInterpolator());
            oneri_anim.start();
        }
        if (riskCount > 0) {
            riskText.setText(riskCount + getString(R.string.Risk));
        } else {
            riskText.setText("Risk Yok");
        }
        if (suggestionCount > 0)
        {
            suggestionText.setText("" + suggestionCount + " " + getString(R.string.oneri_adet));
        }
        else
        {
            suggestionText.setText(R.string.oneri_yok);
        }
        // setBackground was added in API 16, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            if (riskCount > 0) {
                warningIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_tehlikeli));
            } else {
                warningIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_temiz));
            }
        } else {
            if (riskCount > 0) {
                warningIcon.setBackground(getResources().getDrawable(R.drawable.icon_tehlikeli));
            } else {
                warningIcon.setBackground(getResources().getDrawable(R.drawable.icon_temiz));
            }
        }
    }
    /**
     * Contact form fields, kept across openings so the draft is restored.
     */
    EditText subjectInput, messageInput;
    String emailText = "", toEmail = "";
    /**
     * The contact file split into records by readContactRecords; isContactListed reads it.
     */
    String[] fileLines = null;

    private boolean isContactListed(String contactApp) {
        // The whole file is reread on every call, which happens once per app during a scan. A
        // record counts only when its package, after the separator, is this one.
        readContactRecords();
        for (int ix = 0; ix < fileLines.length; ix++) {
            // The file is split on the end marker, so each record piece ends with its package.
            // Example: "MailA546846Acom.x.mailB68654B" gives the pieces "MailA546846Acom.x.mail"
            // and "\n", and the first ends with the separator plus "com.x.mail". Because the
            // separator is part of the match, "x.mail" does not match "com.x.mail".
            if (fileLines[ix].endsWith("A546846A" + contactApp)) {
                return true;
            }
        }
        return false;
    }

    /**
     * ACTION_UNINSTALL_PACKAGE with a "package:" URI asks the system to show its uninstall
     * confirmation. A failure shows a toast.
     */
    private void uninstallPackage(String uninstall) {
        try {
            Uri pkg = Uri.parse("package:" + uninstall);
            Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, pkg);
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            showError(this, "Hata 1" + ex.getMessage());
        } catch (Exception ex) {
            showError(this, "Hata 2" + ex.getMessage());
        }
    }

    /**
     * Appends "-" plus the issue to the "yoksay" string, which starts as "start"; two ignores give
     * "start-A-B". isNotIgnored checks by substring, so order and repeated entries make no
     * difference.
     */
    private void ignoreIssue(String issue) {
        String onceki = prefs.getString("yoksay", "start");
        prefs.edit().putString("yoksay", "" + onceki + "-" + issue).apply();
    }

    private boolean isNotIgnored(String issue) {
        String yoksay = prefs.getString("yoksay", "start");
        if (yoksay.contains(issue)) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Sets the JVM default locale and the resource configuration, then starts this activity again
     * with FLAG_ACTIVITY_CLEAR_TOP, so the screen is built again with the new locale's strings.
     */
    private void changeLanguage(String Lang) {
        Locale locale = new Locale(Lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        setContentView(R.layout.karsilama_ekrani);
        Intent refresh = new Intent(Anasayfa.this, Anasayfa.class);
        refresh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(refresh);
    }

    /**
     * Both settings buttons open Ayarlar, through the API 16 animation path or an action string,
     * and set "sgirisayar" to true. The tools button opens a popup menu whose clicks go to
     * onMenuItemClick.
     */
    private void setupSettingsButtons() {
        settingsLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                settingsLayout.startAnimation(vanishAnimation);
                if (Build.VERSION.SDK_INT >= 16) {
                    Intent i = new Intent(Anasayfa.this, Ayarlar.class);
                    Bundle bundle = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top).toBundle();
                    startActivity(i, bundle);

                } else {
                    startActivity(new Intent("android.intent.action.preference"));
                }
                prefs.edit().putBoolean("sgirisayar", true).apply();
            }
        });
        Button ayr2 = (Button) findViewById(R.id.lbl_ayarlar_2);
        ayr2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                settingsLayout.startAnimation(vanishAnimation);
                if (Build.VERSION.SDK_INT >= 16) {
                    Intent i = new Intent(Anasayfa.this, Ayarlar.class);
                    Bundle bundle = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top).toBundle();
                    startActivity(i, bundle);

                } else {
                    startActivity(new Intent("android.intent.action.preference"));
                }
                prefs.edit().putBoolean("sgirisayar", true).apply();
            }
        });
        ImageView menuBtn = (ImageView) findViewById(R.id.btn_tools);
        menuBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                android.widget.PopupMenu popup = new android.widget.PopupMenu(Anasayfa.this, view);
                popup.setOnMenuItemClickListener(Anasayfa.this);
                popup.inflate(R.menu.popup_menu);
                popup.show();
            }
        });
    }

    /**
     * Each step has its own try, so a failure shows a coded toast and the steps after it still
     * run. refreshRisks comes after the button setup and before the memory cleanup. The
     * "tarama_Yapma" intent extra skips the first cleanup.
     */
    private void runStartupTasks() {
        cancelCount = 0;
        try {
            if (prefs.getBoolean("cikis", false)) {
                ArrayList<String> children = new ArrayList<String>();
                children.add(getString(R.string.Kritik_Pil_Seviyesi_dialog));
                children.add(getString(R.string.Pil_seviyesi_çok_düşük_oldu_Dialog));
                children.add(getString(R.string.Tamam));
                showListDialog(children, 11);
            }
        } catch (Exception rvz) {
            showError(this, "Hata Kod:100->Beklenmedk bir hata oluştu");
        }
        try {
            setupAppButtons();
        } catch (Exception e) {
            showError(this, "Hata Kod:101->Uygulamalar Listelenemedi");
        }
        try {
            setupReportButtons();
        } catch (Exception e) {
            showError(this, "Hata Kod:102");
        }
        refreshRisks(true, true);
        try {
            if (!getIntent().hasExtra("tarama_Yapma")) {
                runMemoryCleanup();
            }
            buildMenuLabels();
        } catch (Exception e) {
            showError(this, "Hata Kod:104");
        }
        try {
            scheduleMemoryRefresh();
        } catch (Exception e) {
            showError(this, "Hata Kod:105->");
        }
        try {
            setupSettingsButtons();
        } catch (Exception e) {
            showError(this, "Hata Kod:107->");
        }
        try {
            showWelcomeDialog();
        } catch (Exception e) {
            showError(this, "Hata Kod:108->");
        }
        checkAppVersion();
        try {
            setupMemoryClicks();
        } catch (Exception e) {
            showError(this, "Hata Kod:109->");
        }
        try {
            // "girisislemler" counts starts. With 3 stored, which is the fourth start, the drawer
            // opens after one second. Once the incremented value passes 5, the no-screen-lock
            // suggestion is ignored automatically when "isUygulaListem" is true and
            // "isdestekleyaut" is false. A non-numeric stored value throws here, and the empty
            // catch then skips the rest of this block, including saving the counter.
            int girisislemleri = Integer.parseInt(prefs.getString("girisislemler", "0"));
            if (girisislemleri == 3) {
                // This one-second timer has a single final tick and serves only as a delay before
                // drawerLayout.openDrawer is called. It is created on the UI thread, so its
                // callbacks run there.
                CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        drawerLayout.openDrawer(drawerContainer);
                    }
                };
                countDownTimer.start();
            }
            girisislemleri++;
            if (girisislemleri > 5) {
                boolean isUygulaListem = prefs.getBoolean("isUygulaListem", true);
                boolean isdestekleyaut = prefs.getBoolean("isdestekleyaut", false);
                if (isUygulaListem && !isdestekleyaut) {
                    String yoksay = prefs.getString("yoksay", "start");
                    if (!yoksay.contains(AppConstants.NO_SCREEN_LOCK)) {
                        ignoreIssue(AppConstants.NO_SCREEN_LOCK);
                    }
                }
            }
            // Incremented values 5, 15, 25 and so on, meaning the fifth start and every tenth
            // after it, show the upgrade offer unless "premium" is set. Its purchase button starts
            // the billing flow of the base class with the first SKU and a random token.
            if (girisislemleri % 10 == 5) {
                if (!prefs.getBoolean("premium", false)) {
                    android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(this);
                    adb.setMessage(getString(R.string.Bu_Ücretsiz_Bir_Sürümdür) + "!\n--------------------------\n" + getString(R.string.Uygulamayı_satın_alarak_daha) + " ?");
                    adb.setTitle("< " + getString(R.string.Pro_yükseltin) + " >");
                    adb.setPositiveButton(getString(R.string.simdi_degil), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    adb.setNegativeButton(Html.fromHtml("<b>" + getString(R.string.purchase) + "</b>"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            iabHelper.launchPurchaseFlow(Anasayfa.this, skus[0], 1002, purchaseListener, "token-" + randomInt(1000, 9999));
                            dialog.dismiss();
                        }
                    });
                    adb.show();
                }
            }
            prefs.edit().putString("girisislemler", "" + girisislemleri).apply();
            AlertUtils.logError("menugitgelsayac " + girisislemleri);
        } catch (Exception e) {
        }
        try {
            // The check runs on every start, so a disk that has filled up since the last stored
            // value is caught too.
            checkDiskSpace();
        } catch (Exception e) {
        }
    }

    /**
     * Below 30 MB means critical. With nothing stored, the default "0" also counts as critical
     * until checkDiskSpace has stored a value.
     */
    private boolean isLowDisk() {
        if (Integer.parseInt(prefs.getString("diskkontrol", "0")) < 30) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only from 30 up to 199 MB, so it never holds together with isLowDisk. A value of 1000,
     * which checkDiskSpace stores when there is no concern, gives false.
     */
    private boolean isDiskWarning() {
        int diskspace = Integer.parseInt(prefs.getString("diskkontrol", "0"));
        if (diskspace < 30) {
            return false;
        }
        if (diskspace < 200) {
            return true;
        }
        return false;
    }

    /**
     * KeyguardManager.isKeyguardSecure exists from API 16, which is why collectSuggestions checks
     * the level before calling this.
     */
    private boolean isNoScreenLock() {
            KeyguardManager km = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
            if (km.isKeyguardSecure()) {
                return false;
            } else {
                return true;
            }
    }
    private void buildMenuLabels() {
        String[] menuLabels = new String[2];
        menuLabels[0] = "Devre Dışı Bırak";
        menuLabels[1] = "< -Cıkış- >";
    }

    /**
     * The RAM info icon shows a type 5 dialog, with " | M1" added to the message when "admin5142"
     * is set. A long press on the RAM text shows the same dialog, but returns false, which leaves
     * the long press unconsumed.
     */
    private void setupMemoryClicks() {
        try {
            AlertUtils.showAlert(AppConstants.MEMORY_INFO, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ramInfoIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String m3str = "M1";
                ArrayList<String> ch = new ArrayList<String>();
                ch.add(getString(R.string.bellek_temizleyicisi));
                if (prefs.getBoolean("admin5142", false)) {
                    ch.add(getString(R.string.Gereksiz_hafızayı_boşaltır) + " | " + m3str);
                } else {
                    ch.add(getString(R.string.Gereksiz_hafızayı_boşaltır));
                }
                ch.add(getString(R.string.Tamam));
                showListDialog(ch, 5);
            }
        });
        ramText.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                ArrayList<String> ch = new ArrayList<String>();
                ch.add(getString(R.string.bellek_temizleyicisi));
                ch.add(getString(R.string.Gereksiz_hafızayı_boşaltır));
                ch.add(getString(R.string.Tamam));
                showListDialog(ch, 5);
                return false;
            }
        });
    }

    /**
     * Block size and count are cast to long before multiplying, so large volumes do not overflow
     * int. Below 30 MB free, the real figure is stored. Below 200 MB free on a volume larger than
     * 512 MB, the real figure is stored too. Otherwise "1000" is stored, meaning no concern.
     * Example: 400 MB total and 150 MB free store 1000, so small volumes raise no warning.
     */
    private void checkDiskSpace() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long bytesAvailable = (long) stat.getBlockSize() * stat.getAvailableBlocks();
        long bytesAll = (long) stat.getBlockSize() * stat.getBlockCount();
        long megAlone = bytesAvailable / (1024 * 1024);
        long megAll = bytesAll / (1024 * 1024);
        if (megAlone < 30) {
            prefs.edit().putString("diskkontrol", megAlone + "").apply();
        } else if (megAll > 512 && megAlone < 200) {
            prefs.edit().putBoolean("diskkontrolntf", false).apply();
            prefs.edit().putString("diskkontrol", megAlone + "").apply();
        } else {
            prefs.edit().putBoolean("diskkontrolntf", false).apply();
            prefs.edit().putString("diskkontrol", "1000").apply();
        }
    }

    /**
     * Always shows a long toast. When the text contains "hata" in any case, it also saves it as a
     * report with the SDK level appended.
     */
    public void showError(Context c, String error)
    {
        if (error.toLowerCase().contains("hata"))
        {
            notifier.saveReport(error + " nt:" + Build.VERSION.SDK_INT, AppConstants.REPORT_SCAN);
        }
        Toast.makeText(c,error, Toast.LENGTH_LONG).show();
    }

    /**
     * rate=true opens the store app through a market: URI and falls back to the web store page
     * when nothing handles that scheme. rate=false opens a share chooser with the store link as
     * plain text.
     */
    protected void openRatingOrShare(final Context context, boolean rate)
    {
        if (rate) {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
            }
        }
        else
        {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.obvelin.mobile");
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "AppVendor"));
        }
    }


    public void sendUsageReport(String ms1, String ms2) {
        String MAC = "0.0.0.0";
        String androidSurumu;
        try {
            WifiManager manager = (WifiManager) Anasayfa.this.getSystemService(Context.WIFI_SERVICE);
            MAC = manager.getConnectionInfo().getMacAddress();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            androidSurumu = "" + android.os.Build.VERSION.RELEASE;
        } catch (Exception e1) {
            e1.printStackTrace();
            androidSurumu = "0";
        }
        String subject = ms1;
        String message = ms2;
        try {
            subject = URLEncoder.encode(ms1, "UTF-8");
            message = URLEncoder.encode(ms2, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        String url = "https://appvendor.example/SoftUpg.php?ms1=" + subject + "&ms2=" + message + "&and=" + androidSurumu + "&id=" + MAC;
        requestUrl(url);
        prefs.edit().putBoolean("ilkurulumlinkat", false).apply();
    }

    /**
     * Finds the risk by checking which string resource the label contains. igle=true adds the
     * issue to the ignore list. igle=false shows a how-to toast and picks a settings screen, which
     * starts only after refreshRisks has redrawn the counts. For the contacts risk, ignoring
     * starts AppScanTask with pendingAction 2 so the user can review apps; fixing opens
     * ApplicationManager. A label containing "qweasdzxc" does nothing.
     */
    protected void handleRiskAction(String uygulamaismi, boolean igle) {
        boolean goToSettings = false;
        String settings = null;
        if (uygulamaismi.contains(getString(R.string.Yabancı_Uygulamalar))) {
            if (igle) {
                ignoreIssue(AppConstants.UNKNOWN_SOURCES);
            } else {
                showError(this, "============================\n " + getString(R.string.Ayarlardan_ilgili_seçeneği_kaldırınız) + ":\n >  '" + getString(R.string.Bilinmeyen_Kaynaklar) + "'  <\n============================");
                settings = Settings.ACTION_SECURITY_SETTINGS;
                goToSettings = true;
            }
        } else if (uygulamaismi.contains(getString(R.string.USB_Hata_Ayıklama))) {
            if (igle) {
                ignoreIssue(AppConstants.USB_DEBUGGING);
            } else {
                showError(this, "============================\n " + getString(R.string.Ayarlardan_ilgili_seçeneği_kaldırınız) + ":\n >  '" + getString(R.string.USB_hata_ayıklama) + "'  <\n============================");
                settings = "android.settings.APPLICATION_DEVELOPMENT_SETTINGS";
                goToSettings = true;
            }
        } else if (uygulamaismi.contains(getString(R.string.Cihaz_Kilidi_Yok))) {
            if (igle) {
                ignoreIssue(AppConstants.NO_SCREEN_LOCK);
            } else {
                showError(this, "============================\n " + getString(R.string.Ayarlardan_istediğiniz_güvenlik_kilidini) + "\n============================");
                settings = "android.app.action.SET_NEW_PASSWORD";
                goToSettings = true;
            }
        } else if (uygulamaismi.contains(getString(R.string.Fazlalık))) {
            if (igle) {
                ignoreIssue(AppConstants.EXTRA_ANTIVIRUS);
            } else {
                // Opens an uninstall prompt for every catalog app whose name appears in the label.
                AntivirusCatalog avd = new AntivirusCatalog();
                for (int jx = 0; jx < avd.antivirusApps.size(); jx++) {
                    if (uygulamaismi.contains(avd.antivirusApps.get(jx).appName)) {
                        uninstallPackage(avd.antivirusApps.get(jx).packageName);
                    }
                }
            }
        } else if (uygulamaismi.contains(getString(R.string.Potansiyel_tehlike_Rehbere))) {
            if (igle) {
                pendingAction = 2;
                new AppScanTask().execute();
            } else {
                ApplicationManager.contactPermState = "permcontact";
                if (Build.VERSION.SDK_INT >= 16) {
                    Bundle bundle = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top).toBundle();
                    startActivity(new Intent(Anasayfa.this, ApplicationManager.class), bundle);

                } else {
                    startActivity(new Intent("android.intent.action.uygulamalisteleme"));
                }
            }
        } else if (!uygulamaismi.contains("qweasdzxc")) {
            showError(this, "Beklenmedik bir hata oluştu\nHata kodu 234");
        }
        refreshRisks(false, true);
        if (goToSettings) {
            startActivity(new Intent(settings));
        }
    }

    /**
     * Callers pass the title at index 0 and the message at index 1; types 4, 5, 10, 11, 20 and 34
     * also read a button label at index 2, and types 4 and 34 a second one at index 3. A shorter
     * list throws. Types 1, 2 and 6 show every entry.
     */
    public void showListDialog(ArrayList<String> ch, int actionType) {
        if (ch.size() == 1) {
            selectedIndex = 0;
        } else {
            selectedIndex = -1;
        }
        choiceItems = new String[ch.size()];
        for (int ix = 0; ix < choiceItems.length; ix++) {
            choiceItems[ix] = ch.get(ix);
        }
        // Most single-message types, including every type above 9 (10, 11, 20, 34 and 36), show
        // only the message at index 1; type 36 then overrides this with every entry after the
        // title.
        if (actionType == 3 || actionType == 4 || actionType == 34 || actionType == 5 || actionType > 9 || actionType == 20) {
            choiceItems = new String[1];
            choiceItems[0] = ch.get(1);
        }
        if (actionType > 33) {
            choiceItems = new String[1];
            choiceItems[0] = ch.get(1);
        }

        if (actionType == 36) {
            choiceItems = new String[ch.size() - 1];
            for (int ix = 0; ix < choiceItems.length; ix++) {
                choiceItems[ix] = ch.get(ix + 1);
            }
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        if (actionType == 1) {
            dialog.setTitle(R.string.Bulunan_Riskler);
        }
        if (actionType == 6) {
            dialog.setTitle(R.string.Öneriler);
        }
        if (actionType == 2) {
            dialog.setTitle(R.string.Aktif_Uygulamalar);
        } else if (actionType == 3 || actionType == 4 || actionType == 5 || actionType > 9) {
            dialog.setTitle(ch.get(0));
        }
        // For types 1 and 6, the setSingleChoiceItems call below replaces this plain list with a
        // radio list that records the pick.
        dialog.setItems(choiceItems, null);
        if (actionType == 1 || actionType == 6) {
            dialog.setPositiveButton(getString(R.string.Ignore), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                {
                    AlertUtils.playSound(AppConstants.CLICK_SOUND, Anasayfa.this);
                    try {
                        if (actionType == 1) {
                            try {
                                // When nothing is picked, selectedIndex is -1, the array access
                                // throws, and the catch shows a no-selection toast and keeps the
                                // dialog open.
                                handleRiskAction(choiceItems[selectedIndex], true);
                            } catch (Exception vz) {
                                showError(Anasayfa.this, "Herhangi bir seçim yapmadınız...");
                                return;
                            }
                        }
                        if (actionType == 6) {
                            try {
                                handleDiskAction(choiceItems[selectedIndex], true);
                            } catch (Exception vz) {
                                showError(Anasayfa.this, "Herhangi bir seçim yapmadınız...");
                                return;
                            }
                        }
                        dialog.dismiss();
                    } catch (Exception vz) {
                        showError(Anasayfa.this, "Herhangi bir seçim yapmadınız...");
                    }
                }
            });
            dialog.setNegativeButton(getString(R.string.duzelt), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                {
                    try {
                        AlertUtils.playSound(AppConstants.CLICK_SOUND, Anasayfa.this);
                        if (actionType == 1) {
                            try {
                                // With a single item, the fix button acts on it without a pick.
                                if (choiceItems.length == 1) {
                                    selectedIndex = 0;
                                }
                                handleRiskAction(choiceItems[selectedIndex], false);
                                dialog.dismiss();
                            } catch (Exception vz) {
                                showError(Anasayfa.this, "Herhangi bir seçim yapmadınız...");
                            }

                        }
                        if (actionType == 6) {
                            try {
                                if (choiceItems.length == 1) {
                                    selectedIndex = 0;
                                }
                                handleDiskAction(choiceItems[selectedIndex], false);
                                dialog.dismiss();
                            } catch (Exception vz) {
                                showError(Anasayfa.this, "Herhangi bir seçim yapmadınız...");
                            }
                        }
                    } catch (Exception vz) {
                        AlertUtils.logError(vz.toString());
                    }
                }
            });
        }
        if (actionType == 1 || actionType == 6) {
            // A tap stores the index and toasts an explanation of the item through showRiskInfo or
            // showSuggestionInfo.
            dialog.setSingleChoiceItems(choiceItems, selectedIndex,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            AlertUtils.playSound(AppConstants.CLICK_SOUND, Anasayfa.this);
                            try {
                                if (actionType == 1) {
                                    selectedIndex = which;
                                    try {
                                        showRiskInfo(choiceItems[which]);
                                    } catch (Exception vz) {
                                    }
                                    ;
                                }
                                if (actionType == 6) {
                                    selectedIndex = which;
                                    try {
                                        showSuggestionInfo(choiceItems[which]);
                                    } catch (Exception vz) {
                                    }
                                    ;
                                }
                            } catch (Exception er) {

                            }
                        }
                    });
        }
        if (actionType == 3) {
            dialog.setNegativeButton("Devam", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Only an info dialog whose title contains "Bilgilendirme" opens the contact
                    // web page.
                    if (ch.get(0).contains("Bilgilendirme")) {
                        Intent inte = new Intent(Intent.ACTION_VIEW, Uri.parse("https://appvendor.example/iletisim/"));
                        startActivity(inte);
                    }
                    dialog.dismiss();
                }
            });
        }
        if (actionType == 4) {
            dialog.setNegativeButton(ch.get(2), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    openRatingOrShare(Anasayfa.this, true);
                }
            });
            dialog.setPositiveButton(ch.get(3), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    openRatingOrShare(Anasayfa.this, false);
                }
            });
        }
        if (actionType == 34) {
            dialog.setNegativeButton(ch.get(2), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // "cikis2" makes the next onCreate show a reactivation notice once.
                    prefs.edit().putBoolean("cikis2", true).apply();
                    finish();
                }
            });
            dialog.setPositiveButton(ch.get(3), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        if (actionType == 36) {
            dialog.setNegativeButton("Göz At", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    openAppList();
                }
            });
            dialog.setPositiveButton(R.string.Tümünü_Yoksay, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Runs a fresh scan with pendingAction 1, which records every matching app and
                    // sets the stored contact-app count to 0.
                    scanContactApps();
                }
            });
        }
        if (actionType == 5) {
            dialog.setNegativeButton(ch.get(2), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The rating page opens only when the message is shorter than 150 characters;
                    // otherwise the button just closes the dialog.
                    if (actionType == 5 && ch.get(1).length() < 150) {
                        openRatingOrShare(Anasayfa.this, true);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
        if (actionType == 10) {
            dialog.setNegativeButton(ch.get(2), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        if (actionType == 11) {
            dialog.setNegativeButton(ch.get(2), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        killBackgroundApps();
                    } catch (Exception e) {
                    }
                    finish();
                    showError(Anasayfa.this, getString(R.string.Pil_seviyesi_çok_düşük_oldu_Toast));
                    showError(Anasayfa.this, getString(R.string.Pil_seviyesi_çok_düşük_oldu_Toast));
                    dialog.dismiss();
                }
            });
        }
        if (actionType == 20) {
            dialog.setNegativeButton(ch.get(2), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent inte = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                    startActivity(inte);
                }
            });
        }
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // The first cancel of the low-battery dialog brings it back (cancelCount becomes
                // 1); the second leaves it closed.
                if (actionType == 11)
                {
                    cancelCount++;
                    if (cancelCount < 2)
                        showLowBatteryDialog();
                }
            }
        });
        AlertDialog alert = dialog.create();

        // Touching outside cancels every dialog type except 1111.
        if (actionType != 1111) {
            alert.setCanceledOnTouchOutside(true);
        } else {
            alert.setCanceledOnTouchOutside(false);
        }
        alert.show();
    }

    String targetUrl;

    /**
     * Runs the report on a worker thread, because sendUsageReport does network I/O. It sends the
     * toEmail and emailText fields, which showContactDialog sets just before calling this.
     */
    public void reportLater(final String s1, final String s2) {
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(1);
                } catch (Exception e) {
                } finally {
                    sendUsageReport(toEmail, emailText);
                }
            }
        }.start();
    }

    /**
     * Matches suggestion labels like handleRiskAction does: ignoring adds the issue to "yoksay",
     * and fixing shows a toast and opens the security-lock or storage settings after refreshRisks.
     * The disk labels are matched on their first 10 or 12 characters, so those strings must be at
     * least that long or substring throws.
     */
    protected void handleDiskAction(String uygulamaismi, boolean igle) {
        boolean goToSettings = false;
        String settings = null;
        if (uygulamaismi.contains(getString(R.string.Cihaz_Kilidi_Yok))) {
            if (!igle) {
                showError(this, "============================\n Ayarlardan istediğiniz güvenlik \n kilidini seçiniz..\n============================");
                settings = "android.app.action.SET_NEW_PASSWORD";
                goToSettings = true;
            } else {
                ignoreIssue(AppConstants.NO_SCREEN_LOCK);
            }
        }
        else if (uygulamaismi.contains(getString(R.string.Düşük_disk).substring(0, 10))) {
            if (!igle) {
                showError(this, "============================\nKontrol edebilmeniz için hafızanız görüntülenmektedir..\n============================");
                settings = Settings.ACTION_INTERNAL_STORAGE_SETTINGS;
                goToSettings = true;
            } else {
                ignoreIssue(AppConstants.LOW_DISK);
                goToSettings = false;
            }
        }
        else if (uygulamaismi.contains(getString(R.string.Kritik_disk__).substring(0, 12))) {
            if (!igle) {
                showError(this, "============================\nKontrol edebilmeniz için hafızanız görüntülenmektedir..\n============================");
                settings = Settings.ACTION_INTERNAL_STORAGE_SETTINGS;
                goToSettings = true;
            } else {
                ignoreIssue(AppConstants.CRITICAL_DISK);
                goToSettings = false;
            }
        } else {
            showError(this, "Beklenmedik bir hata oluştu Hata kodu 2324");
        }
        refreshRisks(false, true);
        if (goToSettings) {
            startActivity(new Intent(settings));
        }
    }

    /**
     * Picks an explanation by the resource string the label contains and shows it as a toast.
     * Unknown labels get a message with the current riskCount, and "qweasdzxc" gets none.
     */
    protected void showRiskInfo(String uys) {
        String info = "";
        if (uys.contains(getString(R.string.Yabancı_Uygulamalar))) {
            info = getString(R.string.GooglePlaydışındabilinmeyenkaynaklar);
        } else if (uys.contains(getString(R.string.USB_Hata_Ayıklama))) {
            info = getString(R.string.Bu_seçenek_etkin_olursa_zinsiz_giriş);
        } else if (uys.contains(getString(R.string.Fazlalık))) {
            info = getString(R.string.Cihazdaeşzamanlı_iki_veya_daha_fazla);
        } else if (uys.contains(getString(R.string.Potansiyel_tehlike_Rehbere))) {
            info = getString(R.string.Kisirehberinizeerisebilenuygulamalar);
        } else if (uys.contains("qweasdzxc")) {
            return;
        } else {
            info = getString(R.string.Sisteminizde) + riskCount + " " + getString(R.string.adet_Risk_bulundu_İlgili_seçeneğ);
        }
        showError(this, info);
    }

    /**
     * Uses the same lookup as showRiskInfo, for suggestion labels.
     */
    protected void showSuggestionInfo(String uys) {
        String info = "";
        if (uys.contains(getString(R.string.Cihaz_Kilidi_Yok))) {
            info = getString(R.string.Kişisel_güvenliğiniz_için_bir_ekran_kiliti_koymanızı_öneriyoruz);
        } else if (uys.contains(getString(R.string.Fazlalık))) {
            info = getString(R.string.Cihazda_eş_zamanlı_iki_veya_daha_fazla_Antivirüs_kullanmak);
        } else if (uys.contains(getString(R.string.Düşük_disk))) {
            info = getString(R.string.Disk_boyutu_dolmak_üzeredir);
        } else if (uys.contains(getString(R.string.Kritik_disk))) {
            info = getString(R.string.Disk_boyutu_dolmak_üzeredir_);
        } else if (uys.contains("qweasdzxc")) {
            return;
        } else {
            info = getString(R.string.Sisteminizde) + riskCount + " " + getString(R.string.adet_Risk_bulundu_İlgili_seçeneğ);
        }
        showError(this, info);
    }

    /**
     * Opens the connection and its input stream and closes the stream without reading, which makes
     * the request happen. Network I/O on the main thread throws on modern Android, so callers use
     * a worker thread.
     */
    protected void requestUrl(String url) {
        URL urls = null;
        try {
            urls = new URL(url);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }

        URLConnection conn = null;
        try {
            conn = urls.openConnection();
            conn.setRequestProperty("Accept-Charset", "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            new BufferedInputStream(conn.getInputStream()).close();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends one record with no newline, opening the file in append mode. The end marker is what
     * separates records when readContactRecords splits the file. IOException is only logged.
     */
    public void appendContactRecord(String data) {
        try {
            File myFile = new File(getExternalFilesDir(null) + "/Contents", "permcontact.txt");
            if (!myFile.exists()) {
                myFile.createNewFile();
            }
            FileWriter fWriter;
            BufferedWriter writer;
            fWriter = new FileWriter(myFile, true);
            writer = new BufferedWriter(fWriter);
            writer.write(data);
            writer.close();
        } catch (IOException e) {
            Log.wtf("com.sample.FileTest", "Unable to write to the TraceFile.txt file.");
        }
    }

    /**
     * Joins the file's lines with '\n' and splits on the end marker. If the file is missing, the
     * text stays empty and split gives one empty element, so no package is found.
     */
    protected void readContactRecords() {
        File myFile = new File(getExternalFilesDir(null) + "/Contents", "permcontact.txt");
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(myFile));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
            AlertUtils.logError("Eroro:You'll need to add proper error handling here");
        }
        try {
            fileLines = (text.toString()).split("B68654B");
        } catch (Exception ex) {
            fileLines = new String[1];
            fileLines[0] = "";
            AlertUtils.logError("Hata Readperms");
        }
    }

    /**
     * onPreExecute shows a progress dialog on the UI thread. doInBackground lists launchable apps
     * off that thread, and onPostExecute runs checkAppPermissions for each app back on the UI
     * thread, then acts according to pendingAction.
     */
    public class AppScanTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog = null;
        List<ApplicationInfo> appInfos = null;

        protected Void doInBackground(Void... params) {
            appInfos = getLaunchableApps();
            return null;
        }

        public AppScanTask() {
            super();

        }


        @Override
        protected void onPostExecute(Void result) {

            progressDialog.dismiss();
            contactApps = new ArrayList<String>();
            for (int ix = 0; ix < appInfos.size(); ix++) {
                checkAppPermissions(appInfos.get(ix));
            }
            // Mode 1 stores a count of "0", so the contacts risk disappears on the next
            // collection; refreshRisks then recounts. Mode 2 lists the collected labels under a
            // title giving their number in a type 36 dialog.
            if (pendingAction == 1) {
                prefs.edit().putString("rehberizinadet", "0").apply();
                riskCount--;
                refreshRisks(false, true);
            } else if (pendingAction == 2) {
                ArrayList<String> ch = new ArrayList<String>();
                ch.add("Rehber İzin Yoksay!" + " " + "uyg:" + contactApps.size());
                for (int i = 0; i < contactApps.size(); i++) {
                    ch.add(contactApps.get(i));
                }
                showListDialog(ch, 36);
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Anasayfa.this, null, "Loading application info...");
            super.onPreExecute();
        }
    }

    /**
     * Order matters: the base layout and toolbar come first, so setupContactButton finds its view.
     * showLanguageDialog loads prefs before initViews binds the views that runStartupTasks uses.
     * The Wi-Fi warning is scheduled last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.setContentLayout(R.layout.anasayfa);
        setupToolbar();
        showLanguageDialog();
        initViews();
        showReport = true;
        runStartupTasks();

        File myFile = new File(getExternalFilesDir(null) + "/Contents", "systemapk.txt");
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(myFile));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
            AlertUtils.logError("Eroro:You'll need to add proper error handling here");
        }
        // Shows the reactivation notice once after the type 34 exit button, then clears the flag.
        if (prefs.getBoolean("cikis2", false))
        {
            ArrayList<String> ch = new ArrayList<String>();
            ch.add("Dev Secure");
            ch.add("Program  yeniden aktif edildi..");
            ch.add("Tamam");
            showListDialog(ch, 10);
            prefs.edit().putBoolean("cikis2", false).apply();
        }
        scheduleWarningDialog();
    }

    /**
     * The hardware menu key opens the navigation drawer and is consumed; other keys go to the base
     * class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AlertUtils.logError("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
        if ((keyCode == KeyEvent.KEYCODE_MENU)) {
            AlertUtils.logError("bbbbbbbbbbbbbbbbbbbbbb");
            drawerLayout.openDrawer(drawerContainer);
            return true;
        }
        else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Handles only the speed-test item, which shows the contact layout in a plain dialog and a
        // toast; other items return false so the menu handles them.
        switch(item.getItemId())
        {
            case R.id.Dev_Secure_Hiz_Testi:
            {
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.iletisimegec);

                dialog.show();
                Toast.makeText(this,"Anlaşıldı",Toast.LENGTH_LONG).show();
                for (int i = 1; i < 10001; i++) {
                    new Random().nextInt(91);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * When the activity is finishing, a custom exit transition replaces the default.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        if (isFinishing())
        {
            overridePendingTransition(R.anim.animation3,R.anim.animation4);
        }
    }

    /**
     * Opens the news screen when Haber.pendingUrl is not empty; a failure there is ignored. It
     * then collects risks and suggestions again and, if a refresh is pending, redraws the counts
     * with animation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (!Haber.pendingUrl.equals("")) {
                startActivity(new Intent("android.intent.action.haber"));
            }
        } catch (Exception e) {
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        showReport = false;
        riskList = new ArrayList<String>();
        suggestionList = new ArrayList<String>();
        riskCount = 0;
        suggestionCount = 0;
        collectRisks();
        collectSuggestions();
        if (riskCount > 0)
        {
            if (showReport)
                notifier.saveReport(riskCount + " " + getString(R.string.adet_Risk_bulundu), AppConstants.REPORT_SCAN);
        }
        else
        {
            if (showReport)
                notifier.saveReport(getString(R.string.Tarama_yapıldı_Risk_bulunamadı), AppConstants.REPORT_SCAN);
        }
        if (refreshPending) {
            updateRiskViews(true);
            refreshPending = false;
        }
    }

    /**
     * Shows the language picker only until "dil_dialog_showed" is set. The dialog cannot be
     * cancelled, so the user must pick. The stored language is highlighted, and a pick saves
     * "dil", marks the dialog as shown, and calls changeLanguage.
     */
    public void showLanguageDialog()
    {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if(!prefs.getBoolean("dil_dialog_showed", false))
        {
            inflater = getLayoutInflater();
            languageView = inflater.inflate(R.layout.dil_secim, null);
            language_Builder = new AlertDialog.Builder(this);
            language_Builder.setView(languageView);
            languageDialog = language_Builder.create();
            languageDialog.setCancelable(false);
            languageDialog.show();

            turkceOption = (LinearLayout) languageDialog.findViewById(R.id.turkce_dili);
            TextView turkceText = (TextView) languageDialog.findViewById(R.id.turkce_dili_title);
            turkceFlagCheck = (ImageView) languageDialog.findViewById(R.id.turkce_dili_dogru);

            englishOption = (LinearLayout) languageDialog.findViewById(R.id.ingilizce_dili);
            TextView ingilizceText = (TextView) languageDialog.findViewById(R.id.ingilizce_dili_title);
            ingilizceFlagCheck = (ImageView) languageDialog.findViewById(R.id.ingilizce_dili_dogru);

            // Check Default Language
            language = prefs.getString("dil", "null");
            if("tr".equals(language))
            {
                turkceOption.setBackgroundColor(Color.parseColor("#d7d7d7"));
                turkceFlagCheck.setVisibility(View.VISIBLE);
                ingilizceFlagCheck.setVisibility(View.INVISIBLE);
            }
            else if("en".equals(language))
            {
                turkceFlagCheck.setVisibility(View.INVISIBLE);
                englishOption.setBackgroundColor(Color.parseColor("#d7d7d7"));
                ingilizceFlagCheck.setVisibility(View.VISIBLE);
            }

            turkceOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Set Background Color
                    turkceOption.setBackgroundColor(Color.parseColor("#d7d7d7"));

                    turkceFlagCheck.setVisibility(View.VISIBLE);
                    ingilizceFlagCheck.setVisibility(View.INVISIBLE);

                    // Set Current Language
                    prefs.edit().putString("dil", "tr").apply();

                    prefs.edit().putBoolean("dil_dialog_showed", true).apply();

                    // Close Language Dialog
                    languageDialog.dismiss();

                    // Change Language
                    changeLanguage("tr");
                }
            });

            englishOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Set Background Color
                    englishOption.setBackgroundColor(Color.parseColor("#d7d7d7"));

                    turkceFlagCheck.setVisibility(View.INVISIBLE);
                    ingilizceFlagCheck.setVisibility(View.VISIBLE);

                    // Set Current Language
                    prefs.edit().putString("dil", "en").apply();

                    prefs.edit().putBoolean("dil_dialog_showed", true).apply();

                    // Close Language Dialog
                    languageDialog.dismiss();

                    // Change Language
                    changeLanguage("en");
                }
            });
        }
    }

    public void setupToolbar() {
        TextView toolbar_title = (TextView)findViewById(R.id.toolbar_title);
        setupContactButton();
    }


    /**
     * Hides the start panel and makes a tap on it call hideWelcome. The welcome message appears
     * only while "welcomemedialog" is true and "dil" is "tr" or "en"; it stops once the user
     * presses OK. The panel is then passed to toggleStartDialog with "ayarcheckbox2", which
     * defaults to true.
     */
    protected void showWelcomeDialog(){
        startDialogLayout.setVisibility(View.INVISIBLE);
        startDialogLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startDialogLayout.setVisibility(View.INVISIBLE);
                hideWelcome();
            }
        });
        boolean isUygulaListem = prefs.getBoolean("ayarcheckbox2", true);
        if(prefs.getBoolean("welcomemedialog", true)){
            String dil = prefs.getString("dil", "null");
            if(dil.equals("tr"))
                new AlertDialog.Builder(this).setTitle("Tehditlerden Özgürlüğe")
                        .setMessage("Hoşgeldiniz,\nArtık eskisinden daha güçlü bir korumaya sahip olacaksınız..\n\nDev Secure arkaplanda çalışarak " +
                                "\naktif bir kontrol ve koruma sağlar.")
                        .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                prefs.edit().putBoolean("welcomemedialog", false).apply();
                            }
                        }).show();
            else if (dil.equals("en"))
                new AlertDialog.Builder(this).setTitle("Freedom from threats")
                        .setMessage("Welcome,\nYou'll now have a stronger protection than before ..\n\n" +
                                "Dev Secure working in the background\nIt provides an active control and protection.")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                prefs.edit().putBoolean("welcomemedialog", false).apply();
                            }
                        }).show();
        }
        toggleStartDialog(isUygulaListem);
    }

    // View'ları Tanımlama
    // Language
    View languageView;
    /**
     * Language-picker views, assigned only while showLanguageDialog builds the dialog.
     */
    AlertDialog languageDialog;
    AlertDialog.Builder language_Builder;
    LinearLayout turkceOption, englishOption;
    ImageView turkceFlagCheck, ingilizceFlagCheck;
    LayoutInflater inflater;

}
