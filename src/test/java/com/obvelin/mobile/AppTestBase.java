package com.obvelin.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import billing.BillingHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Timer;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up of the tests: the app's static fields outlive a test inside Robolectric's sandbox,
 * so they are reset here, and the service's timer is stopped after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;
    protected SharedPreferences prefs;

    @Before
    public void resetApp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        HizliTarama.firstScan = true;
        Haber.pendingUrl = "";
        ApplicationManager.contactPermState = "";
        ApplicationManager.refreshPending = false;
        ApplicationManager.promptCount = 1;
        DownloadAndRemoveReceive.appInstalled = false;
        DownloadAndRemoveReceive.appRemoved = false;
        DownloadAndRemoveReceive.isActive = false;
        Servisim.memoryCleared = false;
        Servisim.lowMemoryCleared = false;
        Servisim.messageBusy = false;
        Servisim.isRunning = false;
        Servisim.batteryLevel = 0;
        WifiSecurityActivity.currentSsid = "";
        WifiSecurityActivity.currentBssid = "";
        WifiSecurityActivity.wifiDetailsLoaded = false;
        myBaseActivity.selectedPosition = 0;
        BillingHelper.clearPurchases();
        // Robolectric registers manifest receivers by action only; add the manifest's data scheme.
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.broadcastReceiver instanceof DownloadAndRemoveReceive) {
                receiver.intentFilter.addDataScheme("package");
            }
        }
    }

    @After
    public void stopServiceTimer() throws Exception {
        Field timer = Servisim.class.getDeclaredField("timer");
        timer.setAccessible(true);
        ((Timer) timer.get(null)).cancel();
        timer.set(null, new Timer());
    }

    /** A package with the given label and requested permissions (null when none), not yet installed. */
    protected static PackageInfo launchable(String pkg, String label, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.requestedPermissions = permissions.length == 0 ? null : permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        return info;
    }

    /** Installs the package with a launcher activity, so the app counts it among the launchable apps. */
    protected void install(PackageInfo info) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName(info.packageName, info.packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
    }

    /** Runs the main looper's tasks that are due within the given time. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for work of background threads, running the main looper meanwhile. */
    protected static void waitUntil(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean() || System.currentTimeMillis() > end) {
                return;
            }
            Thread.sleep(20);
        }
    }
}
