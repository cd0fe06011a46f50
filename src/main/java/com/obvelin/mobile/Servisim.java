/*
 * Runs a background service that wakes every 10 seconds to react to battery level, newly installed
 * or removed apps, low storage, update checks and news, and shows notifications, toasts or a
 * system dialog. A fixed-rate Timer posts an empty message, and the Handler does each round's work
 * on its looper thread in a fixed order: battery, pending install/remove flags, optional
 * main-screen launch, minute- and hour-gated server checks, then the countdown counters. State
 * moves between rounds through instance fields, static fields and SharedPreferences keys, so one
 * round's writes decide what the next round does. onCreate must set appContext and prefs before
 * startTimer, because the first round runs with no delay.
 */
package com.obvelin.mobile;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class Servisim extends Service
{

    /**
     * Set to the service itself in onCreate; most helpers below read it, so they only work after
     * onCreate has run.
     */
    public static Context appContext;
    public static boolean isRunning;

    /**
     * Writes report lines for battery events, the service state and app verdicts.
     */
    ReportActivity reportActivity = new ReportActivity(this);
    /**
     * One slot per counter index: -1 means idle, and a positive value is the number of 10-second
     * rounds left before its notification is cancelled.
     */
    int[] pendingCounters;
    /**
     * Change in available memory in MB measured by freeMemory; it can be zero or negative, so the
     * notification text only shows it when it is above 1.
     */
    long freedMemory;
    boolean batteryLow;
    /**
     * Battery percentage stored by the receiver when its broadcast arrives; it is 0 until the
     * first delivery, and -1 when the level or scale extra is missing.
     */
    static int batteryLevel;
    /**
     * Mirror "isclear" and "isclearlow" in prefs, so each low or critical action fires once per
     * discharge and survives a restart of the service.
     */
    static boolean memoryCleared=false;
    static boolean lowMemoryCleared =false;
    /**
     * Cleared at the end of every handled round; while it is true, the start of a round forces
     * "cikis2" off.
     */
    public static boolean messageBusy;
    /**
     * Static and shared; onDestroy cancels it and replaces it, because a cancelled Timer cannot
     * accept new tasks.
     */
    private static Timer timer = new Timer();
    SharedPreferences prefs;
    public CountDownTimer startupTimer;
    ArrayList<ApplicationInfo> knownApps = new ArrayList<ApplicationInfo>();

    //**************************************************
    // Mesaj handler
    /**************************************************/
    private  class CheckTask extends TimerTask {
        public void run() {
            // Runs on the timer thread and only posts a message, so the real work runs on the
            // handler's looper thread.
            handler.sendEmptyMessage(0);
        }
    }
    /**
     * Every step below is wrapped in its own try/catch, so one failing step does not stop the
     * later ones in the same round.
     */
    private final Handler handler=new Handler()
    {
        public void handleMessage(Message msg)
        {
            try
            {
                // A set busy flag overrides the pause request, so the round below runs.
                if(messageBusy)
                {
                    prefs.edit().putBoolean("cikis2", false).apply();
                }
                // While "cikis2" is set, the whole round is skipped and counters do not tick.
                if(prefs.getBoolean("cikis2",false))
                {
                    WifiSecurityActivity.wifiDetailsLoaded=true;
                    messageBusy=false;
                    return;
                }
            }
            catch(Exception err){messageBusy=false; return;}
            try{WifiSecurityActivity.wifiDetailsLoaded=false;}catch (Exception e){}

            try{checkBattery();}catch (Exception e){}
            try{checkPendingFlags();}catch (Exception e){}
            try{launchMainIfEnabled();}catch(Exception e){}

            try
            {
                Calendar cal = Calendar.getInstance();
                int saat = cal.get(Calendar.HOUR_OF_DAY);
                int dakika = cal.get(Calendar.MINUTE);
                try{
                    // Gated by the "admin5142" pref: on odd minutes the server checks run once per
                    // minute, because the stored minute blocks repeats. Example: the first tick in
                    // minute 7 runs checkUpdates and stores "7", and the other five ticks of that
                    // minute are skipped; minute 8 only stores "8". The default "a" never matches,
                    // so the first odd minute always runs.
                    if(prefs.getBoolean("admin5142",false))
                    {
                        if(dakika%2==1 && !prefs.getString("admin5142Kontrol","a").equals(""+ dakika))
                        {
                            checkUpdates();
                            prefs.edit().putString("admin5142Kontrol","" + dakika).apply();
                        }
                        else
                            prefs.edit().putString("admin5142Kontrol","" + dakika).apply();
                    }
                }
                catch (Exception exx){}
                try{
                    // One-shot request: the flag is cleared before the news check starts, so it
                    // triggers exactly one check.
                    if(prefs.getBoolean("notif5142",false))
                    {
                        prefs.edit().putBoolean("notif5142",false).apply();
                        startNewsCheck();
                    }
                }
                catch (Exception exx){}
                try{
                    // Runs at hours 1, 4, 7, 10, 13, 16, 19 and 22, once per hour, because the
                    // stored hour matches only on the later ticks of that same hour.
                    if(saat % 3 == 1 && !prefs.getString("GuncellemeKontrolStart","a").equals(""+saat))
                    {
                        //Haberleri de kontrol et
                        checkUpdates();
                        prefs.edit().putString("GuncellemeKontrolStart","" + saat).apply();
                    }
                }
                catch (Exception exx){}

            }catch (Exception ex){ AlertUtils.logError("Srvis Hata Kodu 656566566464"+ ex); }
            // Counters tick last, so a counter set earlier in this round already loses one step in
            // the same round.
            try{tickCounters();}catch (Exception e){}
            messageBusy = false;
        }
    };

    //**************************************************
    // Bellek ve pil uyarı işlemleri:
    /**************************************************/
    private void checkBattery() {
        // Reload the once-per-discharge flags from prefs so that state kept from earlier rounds
        // wins over the static copies.
        memoryCleared = prefs.getBoolean("isclear",false);
        lowMemoryCleared = prefs.getBoolean("isclearlow",false);
        // 's' + "pn_dusukpil" concatenates to the key "spn_dusukpil"; a missing or non-numeric
        // value falls back to 10 and 3 for both limits.
        try{lowLimit=Integer.parseInt(prefs.getString('s' + "pn_dusukpil","10")); criticalLimit=Integer.parseInt(prefs.getString('s' + "pn_kritikpil","3"));}catch (Exception err){lowLimit = 10; criticalLimit = 3;}
        // Registers a new one-shot receiver each round; it unregisters itself on delivery, and the
        // comparisons below read the level from the latest delivery.
        registerBatteryReceiver();
        if(batteryLevel == 1111111){memoryCleared = true;prefs.edit().putBoolean("isclear",true).apply(); lowMemoryCleared = true; prefs.edit().putBoolean("isclearlow",true).apply();}
        // The lower bound uses integer division: with the default limit 10, the low action covers
        // 2..10 (10/4 = 2), so 0 and -1 never trigger it.
        if(batteryLevel <= lowLimit && !memoryCleared && batteryLevel >= lowLimit/4 )
        {
            try{
                freeMemory();
                AlertUtils.cancelNotification(AppConstants.NOTIFY_BATTERY_STATUS, appContext);
                AlertUtils.cancelNotification(AppConstants.NOTIFY_BATTERY_LOW, appContext);
            }
            catch(Exception err){}
            // The text adds the MB count only when more than 1 MB was gained.
            AlertUtils.showNotification(  getString(R.string.Düşük_Pil_Seviyesi_Dev_Secure),(freedMemory>1)?getString(R.string.Otomatik_belek_temizliği_yapıldı)+' '+ freedMemory + " Mb açıldı.":getString(R.string.Otomatik_belek_temizliği_yapıldı),
                    R.drawable.notify_battery, AppConstants.NOTIFY_BATTERY_LOW, appContext);

            // 480 seconds becomes 48 rounds of 10 seconds in setCounter, after which tickCounters
            // cancels this notification.
            setCounter(AppConstants.COUNTER_BATTERY_LOW, 480);// 8 dakika sonra bu bildirimi kapat

            reportActivity.saveReport("— Pil seviyesi % "+ batteryLevel + ": Hızlandırmak için bellek temizliği yapıldı.",AppConstants.REPORT_BATTERY);

            AlertUtils.playSound(3,appContext);

            memoryCleared = true;
            prefs.edit().putBoolean("isclear",true).apply();

            showToast(appContext, "                        << Şarzınız % "+batteryLevel+ " >>" + "\n" +  "Uzun süre dayanması için temizlik yapılıyor" + "\n"+"                                                         Dev Secure");

        }
        else if(batteryLevel >= lowLimit+1)
        {
            // Hysteresis: the low flag is re-armed only once the level rises above the limit, e.g.
            // 11 with the default 10.
            memoryCleared = false;
            prefs.edit().putBoolean("isclear",false).apply();
            try{AlertUtils.cancelNotification(AppConstants.NOTIFY_BATTERY_LOW, appContext);}catch(Exception err){}

        }

        // With the default limit 3, the critical band is 1..3 (3/3 = 1); it also sets "cikis" so
        // other code can see the critical state.
        if(batteryLevel <= criticalLimit && !lowMemoryCleared && batteryLevel >= criticalLimit/3)
        {
            try
            {
                freeMemory();
                AlertUtils.cancelNotification(AppConstants.NOTIFY_BATTERY_STATUS, appContext);
                AlertUtils.cancelNotification(AppConstants.NOTIFY_BATTERY_LOW, appContext);
            }
            catch(Exception err){}

            if(freedMemory>1)
                AlertUtils.showNotification(  "Kritik Pil Seviyesi! "+ freedMemory + " Mb açıldı.","Dev Secure şuan devre dışı. Cihazınızı şarja takınız.", R.drawable.notify_battery, AppConstants.NOTIFY_BATTERY_CRITICAL, appContext);
            else
                AlertUtils.showNotification(  "Kritik Pil Seviyesi! - ObveLin","Dev Secure şuan devre dışı. Cihazınızı şarja takınız.", R.drawable.notify_battery, AppConstants.NOTIFY_BATTERY_CRITICAL, appContext);

            setCounter(AppConstants.COUNTER_BATTERY_CRITICAL, 480);// 8 dakika sonra bu bildirimi kapat

            lowMemoryCleared = true;
            prefs.edit().putBoolean("isclearlow",true).apply();

            reportActivity.saveReport("— Pil seviyesi % "+ batteryLevel + " - Kritik: Hızlandırmak için bellek temizliği yapıldı. " ,AppConstants.REPORT_BATTERY);
            reportActivity.saveReport("« Kritik pil seviyesi nedeniyle Dev Secure devre dışı bırakıldı.. »",AppConstants.REPORT_BATTERY);

            AlertUtils.playSound(3,appContext);

            showToast(appContext, "                        << Şarzınız % "+batteryLevel+ " >>" + "\n" +  "Uzun süre dayanması için temizlik yapılıyor" + "\n"+"                                                         Dev Secure");
            prefs.edit().putBoolean("cikis",true).apply();

        }
        else if(batteryLevel >= criticalLimit+1 && lowMemoryCleared)
        {
            reportActivity.saveReport("— Dev Secure şu an aktif!...",AppConstants.REPORT_SERVICE);
            // Recovery above the critical limit clears both the flag and "cikis" and writes an
            // "active again" report.
            prefs.edit().putBoolean("isclearlow",false).apply();
            lowMemoryCleared = false;
            prefs.edit().putBoolean("cikis",false).apply();
        }

        // The sticky ACTION_BATTERY_CHANGED intent is read synchronously with a null receiver,
        // only to learn the charging status; when charging or full, the battery notifications are
        // removed.
        if(lowMemoryCleared || memoryCleared)
        {
            Intent chargeIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int status = chargeIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            if(isCharging){
                try{
                    AlertUtils.cancelNotification(AppConstants.NOTIFY_BATTERY_STATUS, appContext);
                    AlertUtils.cancelNotification(AppConstants.NOTIFY_BATTERY_LOW, appContext);
                }
                catch(Exception err){}
            }
        }
    }
    /**
     * Thresholds in percent, refreshed from prefs at the start of each checkBattery call.
     */
    int lowLimit=10,criticalLimit=3;
    /**
     * Registers an anonymous receiver for battery changes; because the broadcast is sticky, it is
     * delivered shortly after registration and is then unregistered.
     */
    private void registerBatteryReceiver()
    {
        registerReceiver(
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        context.unregisterReceiver(this);
                        int pil_seviyesi = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                        int olcek = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                        int yuzde = -1;
                        if (pil_seviyesi >= 0 && olcek > 0) {
                            // Converts the level to a percentage of the scale, e.g. level 45 on
                            // scale 50 gives 90; the guard avoids division by zero.
                            yuzde = (pil_seviyesi * 100) / olcek;
                        }
                        batteryLevel = yuzde;
                        // Nothing in this class clears this flag once a reading below 99 sets it.
                        if(batteryLevel <99 )
                            batteryLow = true;
                    }
                },
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
    //**************************************************
    //  Yeni uygulama kontrol işlemleri:
    /**************************************************/

    private void checkNewApps()
    {
        // Does work only when the launchable-app count grew; otherwise it just refreshes the
        // snapshot.
        ArrayList<ApplicationInfo> apps = getLaunchableApps();

        PackageManager pm = getPackageManager();
        if (knownApps.size() < apps.size()) {

            for (int i = 0; i < apps.size(); i++)
            {
                int j=0;
                for (; j < knownApps.size(); j++)
                {
                    // Apps are matched by their visible label, not by package name, so a new app
                    // whose label equals a known app's label is not treated as new.
                    if (apps.get(i).loadLabel(pm).equals(knownApps.get(j).loadLabel(pm)))
                    {
                        break;
                    }
                }

                // The inner loop ran to the end without a match, so this app is new.
                if (j == knownApps.size()) {
                    checkNewApp(apps.get(i), pm);
                }
            }

            try
            {
                // Refreshes the stored antivirus slots after the new apps are handled.
                updateRpnList(true, apps);
            }
            catch(Exception err){}
        } else {
            // Covers removals and unchanged counts by taking a fresh snapshot.
            knownApps = getLaunchableApps();
        }
    }
    private void checkNewApp(ApplicationInfo ai, PackageManager pm)
    {
        // Stays -1 when the package cannot be found; otherwise it becomes whole megabytes, rounded
        // down by integer division.
        long apkSize = -1;

        try {
            apkSize = getApkSize(this, ai.packageName);
            apkSize = apkSize / (1024 * 1024);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }



        String alertMsg = " Yeni bir uygulama yüklendi!.." + "\n" + ai.loadLabel(pm) + ", " + apkSize + " MB"+ "\n" + "« Herhagi bir risk tespit edilmedi »" + "\n" +"                      Dev Secure";

        String eicarPackageList="";
        if(prefs.getBoolean("admin5142",false))
            eicarPackageList="com.zoner.android.eicar"+"\n"+
                    "com.androidantivirus.testvirus"+ "\n"+
                    "com.testdev.kdvhesapla"+"\n"+
                    "avtester.testuser.com.pruebatuantivirus";
        else
            eicarPackageList="com.zoner.android.eicar"+"\n"+
                    "com.androidantivirus.testvirus" +"\n"+
                    "avtester.testuser.com.pruebatuantivirus";

        // Substring test: any package whose name occurs inside "com.android.stk" is skipped
        // entirely.
        if(!"com.android.stk".contains(ai.packageName))
        {
            // Also a substring test against the newline-joined list, so a match need not be a
            // whole entry; the "admin5142" pref adds one more name to the list.
            if(eicarPackageList.contains(ai.packageName))
            {
                PackageManager manager = Servisim.appContext.getPackageManager();
                PackageInfo info = null;
                try {
                    //make sure the packageInfo will get the app's uses permission
                    info = manager.getPackageInfo(ai.packageName, PackageManager.GET_PERMISSIONS);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Only the number of requested permissions is shown in the dialog.
                String[] permissions = info.requestedPermissions;
                int permissionLength =0;
                if (permissions != null) {
                    permissionLength = permissions.length;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(Servisim.appContext);
                builder.setMessage( "Bu uygulama zararlı kodlar içeriyor! Güvenliğiniz için bu uygulamayı  kaldırmanız önerilmektedir. \n" +
                        "Uygulama Adı: " + ai.loadLabel(pm)+ "\n" +
                        "İzin: " + permissionLength + "\n\n" +
                        "- Uygulama Henüz Çalıştırılmadı! -")
                        .setCancelable(false)
                        .setTitle("Dev Secure Korudu!")
                        .setPositiveButton("Uygulama Yönetimi", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                Intent intent = new Intent(appContext, ApplicationManager.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                appContext.startActivity(intent);

                            }
                        })
                        .setNegativeButton("Uygulamayı Sil", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                uninstallPackage(ai.packageName);
                                dialog.cancel();
                            }
                        });

                // The window type is set before show() so a dialog can appear from a service,
                // which has no activity window; the buttons either open ApplicationManager or
                // start the uninstall flow.
                AlertDialog alert = builder.create();
                //Expose the alert windows.
                alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                alert.show();
            }
            else
            {
                // Packages outside the list get an installer check, a report line and a doubled
                // toast.
                notifyApp(ai, alertMsg, ai.loadLabel(pm) + "", apkSize + "");
                showToast(Servisim.this, alertMsg);
            }
        }

    }
    /**
     * Result slot written by checkInstaller and read by notifyApp.
     */
    boolean fromPlayStore = true;

    private boolean notifyApp(ApplicationInfo ai, String message,String appNameStr, String memSize)
    {
        String packageName=ai.packageName;

        // Reset before each check, so if checkInstaller throws, the app is still counted as from
        // the store.
        fromPlayStore=true;

        try{
            checkInstaller(ai);
        }
        catch(Exception err)
        {
            err.printStackTrace();
        }


        if(!fromPlayStore)
        {
            //dangerous app
            AlertUtils.showNotification("Güvenli Olmayan Uygulama","Dikkat: "+ appNameStr +" ("+packageName +")"  , R.drawable.notify_dangerous_app, AppConstants.NOTIFY_DANGEROUS_APP, appContext);
            reportActivity.saveReport("Google Play dışı uygulama\nPotansiyel tehlikede bir uygulama bulundu!\n" + appNameStr+", "+ memSize + " Mb."+"",AppConstants.REPORT_UNSAFE_APP);


        }
        else
        {
            //safe app
            reportActivity.saveReport( appNameStr, AppConstants.REPORT_SAFE_APP);

        }
        return fromPlayStore;
    }
    /**
     * Two LONG toasts with the same text are queued back to back, which roughly doubles how long
     * the message stays on screen.
     */
    static public void showToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.show();
        toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Only the "com.android.vending" installer counts as the store; a null or any other installer
     * sets false.
     */
    private void checkInstaller(ApplicationInfo ai)
    {
        final PackageManager pm = getPackageManager();
        String installer = pm.getInstallerPackageName(ai.packageName);

        if(installer == null)
            fromPlayStore=false;
        else if(installer != null && installer.equals("com.android.vending"))
            fromPlayStore=true;
        else
            fromPlayStore=false;

    }
    /**
     * NEW_TASK is required because the uninstall activity is started from a service context;
     * failures are shown as a toast instead of being thrown.
     */
    private void uninstallPackage(String packageName) {
        try
        {
            Uri packageURI = Uri.parse("package:"+packageName);
            Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageURI);
            uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(uninstallIntent);
        }
        catch(ActivityNotFoundException err)
        {
            Toast.makeText(appContext," Servis Hata 1" + err.getMessage(), Toast.LENGTH_LONG).show();
        }
        catch(Exception err)
        {
            Toast.makeText(appContext," Servis Hata 2" + err.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    //**************************************************
    // Kaynak temizleyici:
    /**************************************************/

    private void freeMemory()
    {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // Records available memory in MB before killing processes, so the difference can be taken
        // afterwards.
        freedMemory = mi.availMem/ 1048576L;
        //uygulamaları temizle
        ActivityManager cleaner = (ActivityManager)appContext.getSystemService(ACTIVITY_SERVICE);
        for (ApplicationInfo packageInfo : getLaunchableApps()) {
            // Asks the system to kill the background processes of every launchable package.
            cleaner.killBackgroundProcesses(packageInfo.packageName);
        }

        activityManager.getMemoryInfo(mi);

        // after minus before, e.g. 812 MB before and 905 MB after gives 93.
        freedMemory = freedMemory*-1 + mi.availMem /1048576L;
    }

    //**************************************************
    // Genel işlemler:
    /**************************************************/
    private void checkPendingFlags()
    {
        // Install: new apps are handled first, then the snapshot is refreshed, so checkNewApps
        // still sees the old, smaller list.
        if(DownloadAndRemoveReceive.appInstalled){checkNewApps(); knownApps = getLaunchableApps(); DownloadAndRemoveReceive.appInstalled = false;}
        if(DownloadAndRemoveReceive.appRemoved)
        {
            resetRpnList();
            knownApps = getLaunchableApps();
            // The removal flag is cleared only 10 seconds later; while it stays set, each round
            // repeats the reset and starts another timer.
            new CountDownTimer(10000, 5000)
            {
                @Override
                public void onTick(long millisUntilFinished){}
                @Override
                public void onFinish()
                {
                    if(DownloadAndRemoveReceive.appRemoved)
                    {
                        DownloadAndRemoveReceive.appRemoved = false;
                    }
                }
            }.start();
        }
    }

    /**
     * Each round removes the main notification; while the "pineapple" pref is true, every round
     * also starts the main screen.
     */
    private void launchMainIfEnabled()
    {
        try{AlertUtils.cancelNotification(AppConstants.NOTIFY_MAIN, appContext);}catch(Exception err){}
        //ana sayfayı aç
        if(prefs.getBoolean("pineapple",false))
        {
            Intent maintent = new Intent(this , Anasayfa.class);
            maintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(maintent);
        }
    }
    /**
     * News and app-update checks run on their own threads because they do network I/O; the disk
     * check runs inline.
     */
    private void checkUpdates()
    {

        startNewsCheck();
        checkDiskSpace();

        new Thread()
        {
            public void run()
            {
                try{Thread.sleep(1);}catch(Exception err){}
                try{checkAppUpdate();}catch (Exception e){}
            }
        }.start();

    }

    /**
     * Reads the newest version from the server, compares it with the installed versionName and
     * with the last announced version in "guncellemetext", and notifies only when both are lower.
     */
    private void checkAppUpdate()
    {
        String versionName="0";
        String newestVersion="";
        boolean ui_loaded=false;

        newestVersion = fetchUrl("http://update-server.example/SoftUpg.php?life=dev2");
        // Drops the trailing newline that readStream appends to every line; a failed fetch ("00")
        // becomes "0".
        newestVersion=newestVersion.substring(0,newestVersion.length()-1);

        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        AlertUtils.logError(versionName+" ++++++++++++++++ "+newestVersion);
        try
        {
            double version = Double.parseDouble(versionName);
            double newestversion= Double.parseDouble(newestVersion);
            if(version<newestversion)
            {
            }
            else if(version == newestversion)
            {
            }
            else
            {
            }
        }
        catch(Exception err){}
        try
        {
            // An update is announced only once per newer server version, because "guncellemetext"
            // stores the last announced one.
            if(Double.parseDouble(prefs.getString("guncellemetext","0.0"))< Double.parseDouble(newestVersion)) {
                ui_loaded=true;
            }
        }
        catch (Exception err){}

        if(ui_loaded)
        {
            prefs.edit().putString("guncellemetext",newestVersion).apply();
            // Parse errors here are not caught, unlike the checks above.
            if(Double.parseDouble(versionName) < Double.parseDouble(newestVersion))
                AlertUtils.showNotification("ObveLin: Güncelleme Var!", "Yeni Sürüm: "+ newestVersion +" ", R.drawable.notify_update, AppConstants.NOTIFY_UPDATE, appContext);


        }
    }
    /**
     * Stores the free space in MB in "diskkontrol" and raises the low-storage notification at most
     * once, until free space climbs back to 30 MB or more.
     */
    private void checkDiskSpace()
    {
        //disk uyarılarını güncel tut
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The block size is cast to long before multiplying so the byte counts do not overflow
        // int.
        long bytesAvailable = (long)stat.getBlockSize() *stat.getAvailableBlocks();
        long totalBytes= (long)stat.getBlockSize() *stat.getBlockCount();
        String kalan= ""+bytesAvailable/(1024*1024);
        // Below 30 MB the notification is shown once; "diskkontrolntf" blocks repeats until the
        // else branch clears it.
        if(bytesAvailable/(1024*1024) < 30)
        {
            prefs.edit().putString("diskkontrol",kalan).apply();

            if(!prefs.getBoolean("diskkontrolntf",false))
            {
                prefs.edit().putBoolean("diskkontrolntf",true).apply();
                AlertUtils.showNotification(  "Kritik Hafıza!","Hafızanız dolmak üzeredir. Kontrol etmeniz önerilir.", R.drawable.notify_general, AppConstants.NOTIFY_DISK, appContext);
            }
        }
        else
        {
            // Storage over 512 MB with under 200 MB free stores the real value, e.g. "150"; any
            // other case stores "1000".
            if((totalBytes/(1024*1024) > 512) && ((bytesAvailable/(1024*1024) <200)))
            {
                prefs.edit().putBoolean("diskkontrolntf",false).apply();
                prefs.edit().putString("diskkontrol",kalan).apply();

            }
            else
            {
                prefs.edit().putBoolean("diskkontrolntf",false).apply();
                prefs.edit().putString("diskkontrol","1000").apply();
            }
        }
    }
    //Haberi kontrol et
    int newsCheckCount=0;
    /**
     * Runs checkNews off the handler thread; the finally block runs it even if the sleep is
     * interrupted.
     */
    private void startNewsCheck()
    {
        new Thread()
        {
            public void run()
            {
                try{Thread.sleep(1);}catch(Exception err){}finally
                {
                    AlertUtils.logError("------haber kontrol------");
                    checkNews();
                }
            }
        }.start();
    }
    /**
     * Fetches the newest news id, and if it exceeds the "sonhaberid" pref, fetches the text in the
     * "dil" language, stores the id and sets Haber.pendingUrl plus a notification.
     */
    private void checkNews()
    {
        String gelen="";
        gelen= fetchUrl("http://www.update-server.example/SoftUpg.php?gets=num");

        // Counts calls, capped at 5.
        if(newsCheckCount != 5)
            newsCheckCount ++;

        int gelenHaberId=-1;
        try
        {
            gelenHaberId=Integer.parseInt(gelen);
        }
        catch(Exception ex)
        {
            // Accepts the id either as the whole body or as the text before the first "<br>", e.g.
            // "17<br>x" gives 17; anything unparseable gives -1, which never exceeds a stored id
            // of 0 or more.
            try{ gelenHaberId=Integer.parseInt(gelen.split("<br>")[0]);}catch(Exception exx){gelenHaberId=-1;}
        }

        AlertUtils.logError(""+gelen);
        AlertUtils.logError("-----++++++++----->gelenHaberİd="+gelenHaberId+"   gelenHaberİd="+Integer.parseInt(prefs.getString("sonhaberid","0")));

        try
        {
            if(Integer.parseInt(prefs.getString("sonhaberid","0"))<gelenHaberId) //gelen yeni haber mi
            {
                gelen= (prefs.getString("dil","null").equals("en"))?fetchUrl("http://www.update-server.example/SoftUpg.php?gets=notifEN"):fetchUrl("http://www.update-server.example/SoftUpg.php?gets=notif");

                AlertUtils.logError(gelen);

                // The id is saved before the text is parsed, so a malformed message is not fetched
                // again.
                prefs.edit().putString("sonhaberid",""+gelenHaberId).apply();

                if(gelen.contains("<br>"))
                {
                    try
                    {
                        // The expected form is "title<br>url"; a notification with the title is
                        // shown only when the second part contains "http".
                        Haber.pendingUrl = gelen.split("<br>")[1];
                        if(Haber.pendingUrl.contains("http"))
                        {
                            AlertUtils.showNotification( gelen.split("<br>")[0],"Detaylı Bilgi için tıklayınız..", R.drawable.notify_general, AppConstants.NOTIFY_NEWS, appContext);
                            AlertUtils.logError(Haber.pendingUrl);
                        }
                    }
                    catch(Exception exs)
                    {
                        // No second part exists (e.g. "text<br>"), so the first part is checked;
                        // when it has no link, a generic notification is shown and the pending URL
                        // is cleared.
                        Haber.pendingUrl = gelen.split("<br>")[0];
                        if(!Haber.pendingUrl.contains("http"))
                        {
                            AlertUtils.showNotification(  "Sizin için yeni haberimiz var." ,"Detaylı Bilgi için tıklayınız..", R.drawable.notify_general, AppConstants.NOTIFY_NEWS, appContext);
                            Haber.pendingUrl = "";
                        }

                    }
                }
            }
        }
        catch(Exception ex)
        {
            AlertUtils.logError("Haber Cekilemedi");
        }
    }

    /**
     * Used after a removal to rebuild the antivirus slots from the current app list.
     */
    private void resetRpnList()
    {
        updateRpnList(true, null);
    }

    /**
     * Re-queries launchable apps itself and stores at most two package names that appear in
     * AntivirusCatalog into "rpn1" and "rpn2"; unused slots stay "bos".
     */
    private void updateRpnList(boolean saveNewApp, ArrayList<ApplicationInfo> installedApps)
    {
        ArrayList<ApplicationInfo> apps = getLaunchableApps();
        AntivirusCatalog av = new AntivirusCatalog();
        savePref("rpn0","");
        // The slot counter keeps growing past 2, but only slots 1 and 2 are ever written.
        int slot=1;
        for (int i = 0; i < apps.size(); i++) {
            for (int j = 0; j < av.antivirusApps.size(); j++) {
                if (apps.get(i).packageName.equals(av.antivirusApps.get(j).packageName)) {
                    if(slot < 3) //max2
                        savePref("rpn"+slot,apps.get(i).packageName);
                    slot++;
                }
            }
        }
    }
    /**
     * Writing "rpn0" first resets "rpn1" and "rpn2" to "bos", so each rebuild starts from empty
     * slots.
     */
    private void savePref(String name, String value)
    {
        if(name.equals("rpn0")){
            for(int i=1; i<3; i++){
                prefs.edit().putString("rpn"+i,"bos").apply();
            }
        }
        prefs.edit().putString(name,value).apply();
    }
    /**
     * Keeps only packages that have a launcher intent, which leaves out most system components; a
     * failure on one package skips only that package.
     */
    private ArrayList<ApplicationInfo> getLaunchableApps()
    {
        PackageManager pm = appContext.getPackageManager();

        List<ApplicationInfo> allApps =
                pm.getInstalledApplications(PackageManager.GET_META_DATA);
        ArrayList<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
        for (ApplicationInfo ai : allApps) {
            try {
                Intent intent = pm.getLaunchIntentForPackage(ai.packageName);
                if (intent != null) {
                    apps.add(ai);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return apps;
    }
    /**
     * The snapshot and the counters must exist before scheduling, because the first round runs at
     * once (delay 0) and then every 10 seconds at a fixed rate.
     */
    private void startTimer()
    {
        knownApps = getLaunchableApps();
        resetCounters();
        timer.scheduleAtFixedRate(new CheckTask(), 0, 10000);
    }

    /**
     * Returns the whole body with a newline after each line, or "00" when reading fails, including
     * when no stream could be opened.
     */
    protected String fetchUrl(String weburl)
    {
        String response="";
        URL url;
        try {
            url = new URL(weburl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            url = null;
        }

        URLConnection con = null;
        try {
            con = url.openConnection();

            con.setRequestProperty("Accept-Charset", "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(con.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
        }

        try{response=readStream(in);}catch(Exception err){response="00";}
        return response;
    }

    /**
     * Reads as UTF-8 and always closes the stream; an I/O error mid-read returns what was read so
     * far.
     */
    private static String readStream(InputStream is) throws UnsupportedEncodingException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    // Her 10 saniyelik turda sayaçları azaltır; sıfıra inen sayacın bildirimini kapatır.
    void tickCounters()
    {
        // Example: setCounter(idx, 480) stores 48; after 48 rounds the value reaches 0, the mapped
        // notification is cancelled, and the slot returns to -1, where it stays.
        for(int i = 0; i < pendingCounters.length; i++)
        {
            if(pendingCounters[i] > 0){ pendingCounters[i] = pendingCounters[i]-1;}
            if(pendingCounters[i] == 0)
            {
                if(i==AppConstants.COUNTER_BATTERY_LOW) AlertUtils.cancelNotification(AppConstants.NOTIFY_BATTERY_LOW, appContext);
                else if(i==AppConstants.COUNTER_BATTERY_CRITICAL) AlertUtils.cancelNotification(AppConstants.NOTIFY_BATTERY_STATUS, appContext);

                pendingCounters[i] = -1;
            }
        }
    }

    /**
     * The index must be below AppConstants.COUNTER_COUNT; seconds are turned into 10-second rounds
     * and rounded down, e.g. 95 becomes 9.
     */
    void setCounter(int index, int seconds)
    {
        try{seconds=seconds/10;}catch(Exception err){}
        pendingCounters[index] = seconds;
    }
    /**
     * Creates a fresh array so tickCounters can run; -1 marks every slot idle.
     */
    void resetCounters()
    {
        pendingCounters = new int[AppConstants.COUNTER_COUNT];
        for(int i = 0; i < pendingCounters.length; i ++)
        {
            pendingCounters[i] = -1;
        }
    }
    /**
     * Returns the size in bytes of the package's public APK file; an unknown package throws
     * NameNotFoundException.
     */
    public long getApkSize(Context context, String packageName)
            throws PackageManager.NameNotFoundException
    {
        File ff=new File(context.getPackageManager().getApplicationInfo(packageName, 0).publicSourceDir);
        return ff.length();
    }
    @Override
    public IBinder onBind(Intent arg0) { return null; }//değiştirmeye gerek yoktur.
    /**
     * appContext and prefs are assigned before startTimer, because the first round reads both at
     * once.
     */
    @Override
    public void onCreate() { super.onCreate();appContext = this;prefs=PreferenceManager.getDefaultSharedPreferences(appContext);startTimer(); startupTimer = new CountDownTimer(3, 7000) {public void onTick(long sn){}public void onFinish() {}};super.onCreate(); }
    @Override
    public void onDestroy()
    {
        // Cancelling stops the rounds; a new Timer is stored because the static one would refuse
        // tasks if the service is created again.
        timer.cancel();
        timer = new Timer();
        super.onDestroy();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Starts startupTimer on every start command; its callbacks do nothing.
        startupTimer.start();
        return super.onStartCommand(intent, flags, startId);
    }
}
