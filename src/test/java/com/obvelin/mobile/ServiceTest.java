package com.obvelin.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.widget.TextView;

import com.obvelin.vendor.VendorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

/**
 * The service's rounds come from its timer; here the timer hands its task to the test, which runs each round
 * (480 s counters would take 8 minutes otherwise). The vendor tests bind ports 80/443: run under flock /tmp/ports.lock.
 */
public class ServiceTest extends AppTestBase {

    private TimerTask round;
    private TimeZone zone;
    private PackageManager pm;

    @Before
    public void takeTimer() throws Exception {
        zone = TimeZone.getDefault();
        pm = app.getPackageManager();
        Field timer = Servisim.class.getDeclaredField("timer");
        timer.setAccessible(true);
        timer.set(null, new Timer() {
            @Override
            public void scheduleAtFixedRate(TimerTask task, long delay, long period) {
                round = task;
            }
        });
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private void start() {
        Robolectric.buildService(Servisim.class).create().startCommand(0, 1);
    }

    /** One 10 s round at a local time whose hour % 3 and minute % 2 are given. */
    private void roundAt(int hourMod3, int minuteMod2) {
        ZonedDateTime utc = ZonedDateTime.now(ZoneOffset.UTC);
        for (int offset = 0; ; offset++) {
            int local = (utc.getHour() * 60 + utc.getMinute() + offset) % 1440;
            if (local / 60 % 3 == hourMod3 && local % 60 % 2 == minuteMod2) {
                TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:%02d", offset / 60, offset % 60)));
                break;
            }
        }
        round.run();
        idle(0);
    }

    /** A round outside the vendor checks' hours. */
    private void round() {
        roundAt(2, 0);
    }

    private void battery(int level, int status) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    private Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private static String ticker(Notification n) {
        return n.tickerText.toString();
    }

    /** The activity that a tap on the notice starts. */
    private String tapped(Notification n) throws Exception {
        n.contentIntent.send();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private List<String> reports(int type) {
        ReportActivity reports = new ReportActivity(app);
        reports.readAll();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < reports.texts.size(); i++) {
            if (reports.iconIds.get(i) == type) texts.add(reports.texts.get(i));
        }
        return texts;
    }

    private void install(String pkg, String label, String installer, String... permissions) throws Exception {
        PackageInfo info = launchable(pkg, label, permissions);
        info.applicationInfo.publicSourceDir = File.createTempFile("apk", ".apk").getPath();
        install(info);
        pm.setInstallerPackageName(pkg, installer);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        idle(0);
    }

    // Job 17: battery.
    @Test
    public void lowAndCriticalBattery() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.dusukpil),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        install("com.example.game", "Game", null);
        battery(8, BatteryManager.BATTERY_STATUS_DISCHARGING);
        start();
        round();

        Notification low = notification(AppConstants.NOTIFY_BATTERY_LOW);
        assertEquals(app.getString(R.string.Otomatik_belek_temizliği_yapıldı), ticker(low));
        assertEquals(app.getString(R.string.Düşük_Pil_Seviyesi_Dev_Secure), low.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(ticker(low), low.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Anasayfa.class.getName(), tapped(low));
        assertEquals("com.example.game", shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        assertEquals("— Pil seviyesi % 8: Hızlandırmak için bellek temizliği yapıldı.", reports(AppConstants.REPORT_BATTERY).get(0));
        round();
        assertEquals(1, players.stream().filter(p -> p.getSourceResId() == R.raw.dusukpil).count());
        idle(1000);
        assertEquals(ShadowMediaPlayer.State.END, players.stream().filter(p -> p.getSourceResId() == R.raw.dusukpil).findFirst().get().getState());
        assertEquals(1, reports(AppConstants.REPORT_BATTERY).size());

        // The 480 s counter takes the notice away in the 48th round.
        for (int i = 3; i < 48; i++) round();
        assertNotNull(notification(AppConstants.NOTIFY_BATTERY_LOW));
        round();
        assertNull(notification(AppConstants.NOTIFY_BATTERY_LOW));

        battery(2, BatteryManager.BATTERY_STATUS_DISCHARGING);
        round();
        assertTrue(prefs.getBoolean("cikis", false));
        assertEquals("Dev Secure şuan devre dışı. Cihazınızı şarja takınız.", ticker(notification(AppConstants.NOTIFY_BATTERY_CRITICAL)));
        battery(2, BatteryManager.BATTERY_STATUS_CHARGING);
        round();
        assertNull(notification(AppConstants.NOTIFY_BATTERY_CRITICAL));

        // A notice with the app manager's id opens the app manager.
        AlertUtils.showNotification("Title", "Text", R.drawable.notify_general, AppConstants.appManagerNotificationId, app);
        assertEquals(ApplicationManager.class.getName(), tapped(notification(AppConstants.appManagerNotificationId)));
    }

    // Job 18: packages.
    @Test
    public void installedAndRemovedApps() throws Exception {
        start();
        round();
        install("com.example.game", "Game", null);
        install("com.example.notes", "Notes", "com.android.vending");
        install("com.avast.android.mobilesecurity", "Avast", "com.android.vending");
        install("com.antivirus", "AVG", "com.android.vending");
        round();
        assertEquals("Dikkat: Game (com.example.game)", ticker(notification(AppConstants.NOTIFY_DANGEROUS_APP)));
        assertTrue(reports(AppConstants.REPORT_UNSAFE_APP).get(0).startsWith("Google Play dışı uygulama\nPotansiyel tehlikede bir uygulama bulundu!\nGame, "));
        assertTrue(reports(AppConstants.REPORT_SAFE_APP).contains("Notes"));
        assertFalse(reports(AppConstants.REPORT_UNSAFE_APP).toString().contains("Notes"));
        assertEquals("com.avast.android.mobilesecurity", prefs.getString("rpn1", ""));
        assertEquals("com.antivirus", prefs.getString("rpn2", ""));

        install("com.androidantivirus.testvirus", "Test Virus", "com.android.vending", "android.permission.INTERNET", "android.permission.READ_SMS");
        round();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Dev Secure Korudu!", shadowOf(warning).getTitle().toString());
        assertTrue(shadowOf(warning).getMessage().toString().contains("Uygulama Adı: Test Virus\nİzin: 2\n"));

        // Another store's app is not a Play Store app.
        install("com.example.shop", "Shop", "com.example.store");
        round();
        assertEquals("Dikkat: Shop (com.example.shop)", ticker(notification(AppConstants.NOTIFY_DANGEROUS_APP)));

        shadowOf(pm).deletePackage("com.avast.android.mobilesecurity");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.avast.android.mobilesecurity")));
        idle(0);
        round();
        assertEquals("com.antivirus", prefs.getString("rpn1", ""));
        assertEquals("bos", prefs.getString("rpn2", ""));
    }

    // Rule: a destroyed service's timer stops, so a recreated service does not add its rounds to the old ones.
    @Test
    public void destroyedServiceStopsItsTimer() throws Exception {
        Field field = Servisim.class.getDeclaredField("timer");
        field.setAccessible(true);
        Timer timer = (Timer) field.get(null);
        Robolectric.buildService(Servisim.class).create().destroy();
        assertThrows(IllegalStateException.class, () -> timer.schedule(round, 0));
    }

    // Job 19: the vendor checks at their hour, and the low-disk notice they bring.
    @Test
    public void vendorChecksAtTheirHour() throws Exception {
        VendorServer.start();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 1000, 1000);
        start();
        round();
        assertNull(notification(AppConstants.NOTIFY_DISK));
        roundAt(1, 0);
        assertEquals("Hafızanız dolmak üzeredir. Kontrol etmeniz önerilir.", ticker(notification(AppConstants.NOTIFY_DISK)));
        waitUntil(() -> notification(AppConstants.NOTIFY_UPDATE) != null && notification(AppConstants.NOTIFY_NEWS) != null, 10000);
        assertEquals("Yeni Sürüm: 3.50 ", ticker(notification(AppConstants.NOTIFY_UPDATE)));
        assertEquals("Detaylı Bilgi için tıklayınız..", ticker(notification(AppConstants.NOTIFY_NEWS)));
        assertEquals("https://vendor.example/news/7", Haber.pendingUrl.trim());
    }

    // Job 19: in admin mode the update check comes every odd minute; notif5142 asks for the news once.
    @Test
    public void adminMinutesAndNewsFlag() throws Exception {
        VendorServer.start();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 1000, 1000);
        prefs.edit().putBoolean("admin5142", true).putBoolean("notif5142", true).apply();
        start();
        roundAt(2, 0);
        assertNull(notification(AppConstants.NOTIFY_DISK));
        assertFalse(prefs.getBoolean("notif5142", true));
        waitUntil(() -> !Haber.pendingUrl.isEmpty(), 10000);
        assertEquals("https://vendor.example/news/7", Haber.pendingUrl.trim());
        roundAt(2, 1);
        assertNotNull(notification(AppConstants.NOTIFY_DISK));
        waitUntil(() -> notification(AppConstants.NOTIFY_UPDATE) != null, 10000);
        assertEquals("Yeni Sürüm: 3.50 ", ticker(notification(AppConstants.NOTIFY_UPDATE)));
    }

    /** The service acts at this low-battery level and not one above. */
    private void lowActsAt(int level) {
        battery(level + 1, BatteryManager.BATTERY_STATUS_DISCHARGING);
        round();
        assertNull(notification(AppConstants.NOTIFY_BATTERY_LOW));
        battery(level, BatteryManager.BATTERY_STATUS_DISCHARGING);
        round();
        assertNotNull(notification(AppConstants.NOTIFY_BATTERY_LOW));
    }

    /** The service turns itself off (cikis) at this critical level and not one above. */
    private void criticalActsAt(int level) {
        battery(level + 1, BatteryManager.BATTERY_STATUS_DISCHARGING);
        round();
        assertFalse(prefs.getBoolean("cikis", false));
        battery(level, BatteryManager.BATTERY_STATUS_DISCHARGING);
        round();
        assertTrue(prefs.getBoolean("cikis", false));
    }

    private static int shown(Activity settings, int label) {
        return Integer.parseInt(((TextView) settings.findViewById(label)).getText().toString().substring(1));
    }

    private static void pick(Activity settings, int label, int row) {
        settings.findViewById(label).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
    }

    // Rule: the battery levels Ayarlar shows (defaults, picker rows, switch turned on) are those Servisim acts at.
    @Test
    public void batteryLevelsShownAreThoseTheServiceUses() throws Exception {
        Activity settings = Robolectric.buildActivity(Ayarlar.class).setup().get();
        start();
        lowActsAt(shown(settings, R.id.lnl_dusukpil));
        criticalActsAt(shown(settings, R.id.lnl_kritikpil));

        pick(settings, R.id.lnl_dusukpil, 15);
        pick(settings, R.id.lnl_kritikpil, 7);
        assertEquals(20, shown(settings, R.id.lnl_dusukpil));
        assertEquals(8, shown(settings, R.id.lnl_kritikpil));
        lowActsAt(20);
        criticalActsAt(8);

        settings.findViewById(R.id.chc_kritikpil).performClick();
        settings.findViewById(R.id.chc_kritikpil).performClick();
        criticalActsAt(shown(settings, R.id.lnl_kritikpil));

        settings.findViewById(R.id.chc_otomatiktemizlemedus).performClick();
        battery(5, BatteryManager.BATTERY_STATUS_DISCHARGING);
        round();
        assertNull(notification(AppConstants.NOTIFY_BATTERY_LOW));
    }
}
