/*
 * Runs a timed, step-by-step scan that shows each launchable app in turn, counts apps that ask for
 * both contacts and internet permissions unless a skip list covers them, and then hands control to
 * the home screen or closes itself. onCreate reads the skip list from permcontact.txt before any
 * scan step runs, and only then starts the chain of scheduleScan steps. The first step loads the
 * app list. In that load, checkPermissions is called for each app and the running count is stored
 * under "rehberizinadet". The later steps use scanStep as their shared cursor. After the last app,
 * a completion view and a ticking dash animation close the run.
 */
package com.obvelin.mobile;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("deprecation")
public class HizliTarama extends myBaseActivity {

    PackageManager packageManager;
    TextView txt_uyg_name, tv_uyg_package;
    Thread tickThread, scanThread;
    ImageView img_uyg_icon;
    LinearLayout btn_atla_start, btn_atla_stop;
    ArrayList<ApplicationInfo> launchableApps;
    /**
     * Static, so its value carries across instances; the welcome screen sets it to true before
     * opening this scan, and it selects the short first wait, the top-app save, and going home
     * instead of finishing.
     */
    public static boolean firstScan = true;
    /**
     * Set once the home screen has been started, so later steps neither start it again nor
     * schedule further steps.
     */
    boolean toHome = false;
    boolean started = false;
    /**
     * scanStep is -1 before the list is loaded, 0 to size-1 while an app is shown, size for the
     * completion view, and size+1 for the closing step.
     */
    int riskyAppNumber = 0, scanStep = -1;
    /**
     * Milliseconds between app steps, replaced by loadLaunchableApps according to the number of
     * apps.
     */
    int delay = 50; // def
    ReportActivity reportActivity = new ReportActivity(this);
    /**
     * Cleared by the closing step, which stops the scheduleTick chain.
     */
    boolean running = true;
    /**
     * Must be filled by loadSkipList before the first permission check, since isInSkipList reads
     * it.
     */
    String[] recordList = null;

    /**
     * With null it shows the completion text and the verified icon, otherwise the app's label,
     * package and icon; below API 16 the older setBackgroundDrawable call is used.
     */
    private void showAppInfo(ApplicationInfo appInfo) {
        int i = Build.VERSION.SDK_INT;
        if (appInfo == null) {
            txt_uyg_name.setText(R.string.Tamamlandi);
            tv_uyg_package.setText("-");
            Drawable bitmap = getResources().getDrawable(R.drawable.okverified);
            if (i < Build.VERSION_CODES.JELLY_BEAN)
                img_uyg_icon.setBackgroundDrawable(bitmap);
            else
                img_uyg_icon.setBackground(bitmap);
        } else {
            txt_uyg_name.setText(appInfo.loadLabel(packageManager));
            tv_uyg_package.setText("- " + appInfo.packageName);
            //get the icon
            Drawable drawable = appInfo.loadIcon(packageManager);
            if (i < Build.VERSION_CODES.JELLY_BEAN)
                img_uyg_icon.setBackgroundDrawable(drawable);
            else
                img_uyg_icon.setBackground(drawable);
        }
    }

    private void savePreference(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(key, value).apply();
    }

    /**
     * Appends each package name followed by the record marker to systemapk.txt, reopening the file
     * for every entry, so repeated scans keep adding to the same file.
     */
    private void writePackageList(ArrayList<ApplicationInfo> apps) {
        File root = new File(getExternalFilesDir(null) + "/Contents", "systemapk.txt");
        for (int i = 0; i < apps.size(); i++) {
            try {
                String st = (apps.get(i).packageName) + "B68654B";
                BufferedWriter out = new BufferedWriter(new FileWriter(root, true));
                out.write(st);
                out.close();
                MediaScannerConnection.scanFile(this, new String[]{root.toString()}, null, null);
            } catch (IOException e) {
                Log.wtf("com.example.FileTest", "Unable to write to the TraceFile.txt file.");
            }
        }
    }

    /**
     * Counts requested permissions that contain the contacts-read or internet names; the count
     * reaches 2 when an app asks for both, or when matching entries repeat.
     */
    private void checkPermissions(ApplicationInfo applicationInfo) {
        try {
            packageManager.getLaunchIntentForPackage(applicationInfo.packageName);
            PackageInfo pInfo = null;
            try {
                pInfo = this.packageManager.getPackageInfo(applicationInfo.packageName, PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String[] requestedPermissions = pInfo.requestedPermissions;
            int i = 0;
            for (int a = 0; a < requestedPermissions.length; a++) {
                if (requestedPermissions[a].contains("permission.READ_CONTACTS")) {
                    i++;
                }
                // Uygulamanın İnternete Bağlantı Yapma İzni Varsa
                if (requestedPermissions[a].contains("android.permission.INTERNET")) {
                    i++;
                }
            }
            // Apps on the skip list are not counted even when they reach the threshold.
            if ((i >= 2) && (!(isInSkipList(pInfo.packageName)))) {
                riskyAppNumber++;
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Hata 1" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Stored after every app, so the preference holds the running total and ends with the
        // count for the whole list.
        savePreference("rehberizinadet", riskyAppNumber + "");
    }

    /**
     * A record holds a label, a separator and a package, so the package must end the record after
     * the separator.
     */
    private boolean isInSkipList(String s) {
        for (int i = 0; i < recordList.length; i++) {
            if (recordList[i].endsWith("A546846A" + s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs only right after permcontact.txt is created, so the file starts with just these
     * entries. Each one has a label, a separator and a package, and ends with the marker
     * loadSkipList splits on.
     */
    private void writeDefaultSkipList() {
        String[] defaultRecord = new String[]{"EmailA546846Acom.android.emailB68654B", "ContactsA546846Acom.android.contactsB68654B",
                "Google Play StoreA546846Acom.android.vendingB68654B","MessagesA546846Acom.android.mmsB68654B",
                "My MagazineA546846Asstream.appB68654B","S PlannerA546846Acom.android.calendarB68654B","S NoteA546846Acom.samsung.android.snoteB68654B",
                "Group PlayA546846Acom.samsung.groupcastB68654B","SettingsA546846Acom.android.settingsB68654B","HelpA546846Acom.samsung.helphubB68654B",
                "Google AppA546846Acom.google.android.googlequicksearchboxB68654B","Google Play servicesA546846Acom.google.android.gmsB68654B",
                "S VoiceA546846Acom.vlingo.midasB68654B","GalleryA546846Acom.sec.android.gallery3dB68654B","CameraA546846Acom.google.android.GoogleCameraB68654B",
                "CameraA546846Acom.sec.android.app.cameraB68654B"};
        File root = new File(getExternalFilesDir(null) + "/Contents", "permcontact.txt");
        for (int i = 0; i < defaultRecord.length; i++) {
            try {
                String st = defaultRecord[i];
                BufferedWriter out = new BufferedWriter(new FileWriter(root, true));
                out.write(st);
                out.close();
                MediaScannerConnection.scanFile(this, new String[]{root.toString()}, null, null);
            } catch (IOException e) {
                Log.wtf("com.example.FileTest", "Unable to write to the TraceFile.txt file.");
            }
        }
    }

    private void bindViews() {
        packageManager = getPackageManager();
        txt_uyg_name = (TextView) this.findViewById(R.id.txt_uyg_name);
        btn_atla_start = (LinearLayout) this.findViewById(R.id.btn_atla_start);
        btn_atla_stop = (LinearLayout) this.findViewById(R.id.btn_atla_stop);
        Animation stopAnimation = AnimationUtils.loadAnimation(this, R.anim.anime_tarama_stop);
        btn_atla_stop.startAnimation(stopAnimation);
        tv_uyg_package = (TextView) this.findViewById(R.id.txt_uyg_pac);
        img_uyg_icon = (ImageView) this.findViewById(R.id.txt_icon_uyg);
    }

    /**
     * Walks launchable apps in list order against the antivirus catalog and saves the first two
     * matches as rpn1 and rpn2; later matches still advance the counter but are not saved.
     */
    private void saveTopApps() {
        AntivirusCatalog antivirusCatalog = new AntivirusCatalog();
        int topAppIdentifier = 1;

        for (int outerCounter = 0; outerCounter < launchableApps.size(); outerCounter++) {
            for (int innerCounter = 0; innerCounter < antivirusCatalog.antivirusApps.size(); innerCounter++)
                if (launchableApps.get(outerCounter).packageName.equals(antivirusCatalog.antivirusApps.get(innerCounter).packageName)) {
                    if (topAppIdentifier < 3)
                        savePreference("rpn" + topAppIdentifier, launchableApps.get(outerCounter).packageName);
                    topAppIdentifier++;
                }
        }
    }

    private void onScanComplete() {

    }

    /**
     * One step of the scan. It sleeps on a worker thread, then advances scanStep on the UI thread
     * and schedules the next step. Each step starts one new thread, so the steps form a chain
     * rather than a loop.
     */
    private void scheduleScan() {
        scanThread = new Thread(new Runnable() {
            public void run() {
                try {
                    // While launchableApps is still null, this size check throws, and the catch
                    // below performs the same wait, so the first step still sleeps before loading.
                    if (scanStep == launchableApps.size() + 1) {
                        Thread.sleep(650);
                    }
                    // The loading step waits 50 ms on a first scan and 300 ms otherwise; app steps
                    // wait delay ms, and the closing step adds 650 ms on top.
                    if (scanStep < 0)
                        if (firstScan)
                            Thread.sleep(50);
                        else
                            Thread.sleep(300);
                    else
                        Thread.sleep(delay);
                } catch (Exception e) {
                    // Repeats the wait chosen above so a step still pauses when the first attempt
                    // threw.
                    try {
                        if (scanStep < 0)
                            if (firstScan)
                                Thread.sleep(50);
                            else
                                Thread.sleep(300);
                        else
                            Thread.sleep(delay);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
                // All view and state changes run on the UI thread, so each step sees the scanStep
                // value left by the previous step.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        // The loading branch schedules no follow-up; in onCreate two chains start
                        // together, and whichever reaches the UI thread second finds scanStep at 0
                        // and carries on with the app steps.
                        if (scanStep < 0) {
                            scanStep = scanStep + 1;
                            launchableApps = loadLaunchableApps();
                        } else if (scanStep < launchableApps.size()) {
                            // At scanStep == 2 the list is loaded and displayed, so saving top
                            // apps here runs once per first scan.
                            if (scanStep == 2 && firstScan)
                                saveTopApps();
                            // Hides the second icon once, on the first app step.
                            if (scanStep < 1)
                                hideSecondIcon();
                            showAppInfo(launchableApps.get(scanStep));
                            // The next step is scheduled before the increment, which is safe
                            // because it reads scanStep only after sleeping and on a later UI
                            // pass.
                            if (!toHome) scheduleScan();
                            scanStep = scanStep + 1;
                        } else if (scanStep == launchableApps.size()) {
                            // For 3 apps, steps 0 to 2 show the apps, step 3 shows completion and
                            // moves scanStep to 4, and step 4 closes the run.
                            scanStep = scanStep + 1;
                            showAppInfo(null);
                            if (!toHome) scheduleScan();
                            scheduleTick();
                            onScanComplete();
                        } else {
                            // Stops the tick chain started at completion.
                            running = false;
                            if (firstScan) {
                                if (!toHome) {
                                    startActivity(new Intent("android.intent.action.anasayfa"));
                                    toHome = true;
                                }
                                reportActivity.saveReport("İlk gözden geçirme tamamlandı..", AppConstants.REPORT_GENERAL);
                                reportActivity.saveReport("Bilgi görüntüleme bitiş kaydı..", AppConstants.REPORT_GENERAL);
                            } else {
                                finish();
                            }
                        }
                    }
                });
            }
        });
        scanThread.start();
    }

    /**
     * Every 20 ms it appends a dash to the package text and reschedules, until running is cleared
     * or the activity is finishing.
     */
    private void scheduleTick() {
        tickThread = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (running && !isFinishing()) {
                            tv_uyg_package.setText(tv_uyg_package.getText() + "-");
                            scheduleTick();
                        }
                    }
                });
            }
        });
        tickThread.start();
    }

    private void hideSecondIcon() {
        ((ImageView) findViewById(R.id.txt_icon_uyg2)).setVisibility(View.GONE);
    }

    /**
     * Keeps only installed apps with a launch intent, runs the permission check on each as it is
     * added, and resets the risky count first so a reload does not add to an old total.
     */
    private ArrayList<ApplicationInfo> loadLaunchableApps() {
        riskyAppNumber = 0;
        List<ApplicationInfo> installedApps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        ArrayList<ApplicationInfo> apps = new ArrayList<>();
        Iterator<ApplicationInfo> iterator = installedApps.iterator();
        while (iterator.hasNext()) {
            ApplicationInfo appInfo = iterator.next();
            try {
                if (packageManager.getLaunchIntentForPackage(appInfo.packageName) != null) {
                    apps.add(appInfo);
                    try {
                        checkPermissions(appInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Fewer apps get a longer pause per step: 45 apps give 60 ms each, about 2.7 s in total,
        // and 150 apps give 30 ms each, about 4.5 s.
        if (apps.size() < 30)
            delay = 90;
        else if (apps.size() < 60)
            delay = 60;
        else if (apps.size() < 90)
            delay = 50;
        else if (apps.size() < 120)
            delay = 40;
        else delay = 30;
        if (preferences.getBoolean("welcomemedialog", true))
            writePackageList(apps);
        return apps;
    }

    /**
     * Ensures the Contents folder exists, creates permcontact.txt with the default entries on
     * first run, then reads it whole into recordList.
     */
    protected void loadSkipList() {

        File openFile1 = new File(getExternalFilesDir(null) + "/Contents");
        if (!openFile1.exists()) openFile1.mkdir();

        File openFile = new File(getExternalFilesDir(null) + "/Contents", "permcontact.txt");
        // We see if the file already exists, if not: we create it
        if (!openFile.exists()) {
            try {
                openFile.createNewFile();
                // Only a newly created file is filled, so entries already in an existing file are
                // never overwritten.
                writeDefaultSkipList();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String line; // We will be using this empty string to read back the file.
        StringBuilder text = new StringBuilder(); // We use this to store every new line we encounter.
        try {
            BufferedReader br = new BufferedReader(new FileReader(openFile));
            while ((line = br.readLine()) != null) {
                text.append(line); // We add the new line to the end of the previous one.
                text.append('\n'); // We add a new line character (simulate a return).
            }
            br.close();
        } catch (IOException e) {
            AlertUtils.logError("Eroro:You'll need to add proper error handling here");
        }
        try {
            // The lines are joined with '\n' before splitting, so entries may carry a leading
            // newline. The end match in isInSkipList is not affected.
            recordList = text.toString().split("B68654B");
        } catch (Exception e) {
            // Falls back to a single empty record, so isInSkipList finds no match instead of
            // failing.
            recordList = new String[1];
            recordList[0] = "";
            AlertUtils.logError("Hata Readperms");
        }
    }

    /**
     * Order matters: the views are bound and the skip list is loaded before any scan step can
     * reach checkPermissions.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentLayout(R.layout.hizli_tarama);
        scanStep = -1;
        riskyAppNumber = 0;
        bindViews();
        loadSkipList();
        ReportActivity report = new ReportActivity(this);
        if (firstScan) {
            report.saveReport(getString(R.string.İlk_Tarama_Yapıldı_ve_Cihazınız_temiz), AppConstants.REPORT_SCAN);
        }
        scheduleScan();
        if (!firstScan) {
            btn_atla_start.startAnimation(AnimationUtils.loadAnimation(this, R.anim.vanish3));
        }
        started = true;
        scheduleScan();
        // The start button is hidden because the scan is already running; its listener is used
        // only if the button is shown again.
        btn_atla_start.setVisibility(View.INVISIBLE);
        btn_atla_start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                btn_atla_start.startAnimation(AnimationUtils.loadAnimation(HizliTarama.this, R.anim.vanish3));
                started = true;
                scheduleScan();
                btn_atla_start.setVisibility(View.INVISIBLE);
            }
        });
        btn_atla_stop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                btn_atla_stop.startAnimation(AnimationUtils.loadAnimation(HizliTarama.this, R.anim.vanish3));
                finish();
                startActivity(new Intent("android.intent.action.anasayfa"));
            }
        });
    }

    /**
     * Leaving the screen ends the scan activity; the completion sound plays only after a scan has
     * been started.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (started) AlertUtils.playSound(AppConstants.COMPLETE_SOUND, this);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
