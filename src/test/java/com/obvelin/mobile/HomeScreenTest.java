package com.obvelin.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.obvelin.vendor.VendorServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeScreenTest extends AppTestBase {

    static final String AVAST = "com.avast.android.mobilesecurity", MCAFEE = "com.wsandroid.suite";

    @Before
    public void returningUser() {
        prefs.edit().putBoolean("dil_dialog_showed", true).putString("dil", "en").putBoolean("welcomemedialog", false)
                .putBoolean("ayarcheckbox2", false).putString("girisislemler", "1").putString("diskkontrol", "1000").apply();
    }


    /** Unknown sources and USB debugging on, two antivirus apps, 100 MB free of 1000 MB, no screen lock. */
    private void riskyDevice() throws Exception {
        ContentResolver cr = app.getContentResolver();
        Settings.Global.putInt(cr, Settings.Global.INSTALL_NON_MARKET_APPS, 1);
        Settings.Global.putInt(cr, Settings.Global.ADB_ENABLED, 1);
        install(launchable(AVAST, null));
        install(launchable(MCAFEE, null));
        prefs.edit().putString("rpn1", AVAST).putString("rpn2", MCAFEE).putString("diskkontrol", "0").apply();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 256000, 25600, 25600);
    }

    private Anasayfa start() {
        Anasayfa home = Robolectric.buildActivity(Anasayfa.class).setup().get();
        idle(0);
        return home;
    }

    private static String text(Anasayfa home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void homeCheckCountsRisksAndSuggestions() throws Exception {
        riskyDevice();
        Anasayfa home = start();
        idle(2500);
        assertEquals("4 Risk", text(home, R.id.btn_Risk_Control));
        assertEquals("2 suggestion(s)", text(home, R.id.rlv_oneri));
        assertEquals(-66, ((DonutProgress) home.findViewById(R.id.donut_progress)).getProgress());
        assertEquals(33, ((DonutProgress) home.findViewById(R.id.donut_progress2)).getProgress());
        assertEquals(R.drawable.icon_tehlikeli, shadowOf(home.findViewById(R.id.img_temizworning).getBackground()).getCreatedFromResId());
        home.findViewById(R.id.btn_tara).performClick();
        assertEquals("4 risk(s) found", lastReport());
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(HizliTarama.class.getName(), app.getPackageManager().resolveActivity(scan, 0).activityInfo.name);
    }

    @Test
    public void contactsRiskShowsTheScannedCountAndOpensTheAppManager() throws Exception {
        prefs.edit().putString("rehberizinadet", "2").apply();
        Anasayfa home = start();
        AlertDialog list = open(home.findViewById(R.id.btn_Risk_Control));
        assertEquals(List.of("Potential danger: apps accessing contacts (2)"), items(list));
        choose(list, 0, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(ApplicationManager.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("permcontact", ApplicationManager.contactPermState);
    }

    @Test
    public void riskListIgnoresAndFixes() throws Exception {
        riskyDevice();
        Anasayfa home = start();
        View risk = home.findViewById(R.id.btn_Risk_Control);
        AlertDialog list = open(risk);
        assertEquals("Risks Found", shadowOf(list).getTitle());
        assertEquals(List.of("Foreign Apps", "USB Debugging", "Redundant: Avast Mobile Security", "Redundant: McAfee Security"), items(list));
        press(list, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Herhangi bir seçim yapmadınız...", ShadowToast.getTextOfLatestToast());
        choose(open(risk), 0, AlertDialog.BUTTON_POSITIVE);
        assertEquals("start-" + AppConstants.UNKNOWN_SOURCES, prefs.getString("yoksay", ""));
        assertEquals("3 Risk", text(home, R.id.btn_Risk_Control));
        list = open(risk);
        assertEquals(List.of("USB Debugging", "Redundant: Avast Mobile Security", "Redundant: McAfee Security"), items(list));
        choose(list, 0, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("android.settings.APPLICATION_DEVELOPMENT_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        choose(open(risk), 1, AlertDialog.BUTTON_NEGATIVE);
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:" + AVAST, uninstall.getDataString());
    }

    @Test
    public void suggestionListIgnoresAndFixes() throws Exception {
        riskyDevice();
        Anasayfa home = start();
        View suggestion = home.findViewById(R.id.rlv_oneri);
        AlertDialog list = open(suggestion);
        assertEquals("Suggestions", shadowOf(list).getTitle());
        assertEquals(List.of("Low disk space", "No Screen Lock"), items(list));
        press(list, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Herhangi bir seçim yapmadınız...", ShadowToast.getTextOfLatestToast());
        choose(open(suggestion), 0, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Kontrol edebilmeniz için hafızanız görüntülenmektedir.."));
        choose(open(suggestion), 1, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("android.app.action.SET_NEW_PASSWORD", shadowOf(app).getNextStartedActivity().getAction());
        choose(open(suggestion), 1, AlertDialog.BUTTON_POSITIVE);
        assertEquals("1 suggestion(s)", text(home, R.id.rlv_oneri));
        prefs.edit().putString("diskkontrol", "10").apply();
        home.findViewById(R.id.btn_Risk_Control).performClick(); // counts again
        list = open(suggestion);
        assertEquals(List.of("Critical disk space!!"), items(list));
        press(list, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        press(open(suggestion), AlertDialog.BUTTON_POSITIVE);
        assertEquals("No Suggestions", text(home, R.id.rlv_oneri));
        assertEquals("start-" + AppConstants.NO_SCREEN_LOCK + "-" + AppConstants.CRITICAL_DISK, prefs.getString("yoksay", ""));
    }

    @Test
    public void boostKillsBackgroundAppsAndMovesTheBar() throws Exception {
        install(launchable("com.example.game", null));
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 2048L << 20;
        memory.availMem = 512L << 20;
        shadowOf(am).setMemoryInfo(memory);
        Anasayfa home = start();
        waitUntil(() -> text(home, R.id.txt_ram).equals("1536 / 2048 Mb"), 5000);
        assertEquals("1536 / 2048 Mb", text(home, R.id.txt_ram));
        assertNull(shadowOf(am).getBackgroundPackage());
        memory.availMem = 1024L << 20;
        home.findViewById(R.id.btn_hizlandir).performClick();
        waitUntil(() -> text(home, R.id.txt_ram).equals("1024 / 2048 Mb"), 5000);
        assertEquals(1024, ((ProgressBar) home.findViewById(R.id.seeskb_rem)).getProgress());
        assertNotNull(shadowOf(am).getBackgroundPackage());
        assertEquals("Ram Temizliği Yapıldı", lastReport());
        assertEquals(R.drawable.hizlandir_icon1, shadowOf(home.findViewById(R.id.img_hizlandir).getBackground()).getCreatedFromResId());
    }

    @Test
    public void startHintShowsAfterItsWaitAndATapHidesIt() throws Exception {
        prefs.edit().putBoolean("ayarcheckbox2", true).apply();
        long started = System.nanoTime();
        View hint = start().findViewById(R.id.btn_baslangicdialog);
        waitUntil(() -> hint.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // However long setup() took, the hint is not seen before its 1.5 s wait is over.
        assertTrue(System.nanoTime() - started >= 1_500_000_000L);
        hint.performClick();
        assertEquals(View.INVISIBLE, hint.getVisibility());
        assertFalse(prefs.getBoolean("ayarcheckbox2", true));
    }

    @Test
    public void contactDialogSendsTheMessageAndClearsANetworkTable() throws Exception {
        VendorServer.start();
        String[] network = {"Cafe", "00:11:22:33:44:55", "2412", "WPA2", "CCMP", "192.168.1.1"};
        new SavedNetworks(app, 100).save(network);
        new SavedNetworks(app, 101).save(network);
        Anasayfa home = start();
        home.findViewById(R.id.img_iletisim).performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        EditText subject = contact.findViewById(R.id.hocakonu), message = contact.findViewById(R.id.hocaAciklama);
        View send = contact.findViewById(R.id.hocabSentEmail);
        send.performClick();
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Info Message", shadowOf(info).getTitle());
        assertEquals(List.of("Please write something in the message box."), items(info));
        for (int i = 0; i < 7; i++)
            message.performClick();
        assertEquals("Açık Ağ Tablosu Sıfırlandı", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(0, networks(101));
        assertEquals(1, networks(100));
        subject.setText("Hello");
        message.setText("Scan & fix = good");
        send.performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@appvendor.example", mail.getDataString());
        assertEquals("Scan & fix = good", mail.getStringExtra(Intent.EXTRA_TEXT));
        waitUntil(() -> sent("Scan & fix = good") != null, 10000);
        assertEquals("Hello", sent("Scan & fix = good").get("ms1"));
    }

    @Test
    public void fifthStartShowsThePromptsOfAReturningUser() throws Exception {
        prefs.edit().putString("girisislemler", "4").putBoolean("cikis", true).putBoolean("pineapple", true).apply();
        Haber.pendingUrl = "http://news.example/1";
        WifiSecurityActivity.currentSsid = "CafeNet";
        Anasayfa home = start();
        int news = 0;
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (Haber.class.getName().equals(app.getPackageManager().resolveActivity(started, 0).activityInfo.name)) news++;
        }
        assertEquals(1, news);
        AlertDialog upgrade = titled("< Upgrade to PRO >");
        press(upgrade, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(prefs.getBoolean("premium", false));
        assertEquals("5", prefs.getString("girisislemler", ""));
        waitUntil(() -> !prefs.getBoolean("pineapple", true), 5000);
        TextView ssid = ShadowDialog.getLatestDialog().findViewById(R.id.txt_agadi);
        assertEquals("Ağ ismi: CafeNet", ssid.getText().toString());
        home.findViewById(R.id.btn_tools).performClick();
        PopupMenu tools = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(tools).getOnMenuItemClickListener().onMenuItemClick(tools.getMenu().findItem(R.id.Dev_Secure_Hiz_Testi));
        assertEquals("Anlaşıldı", ShadowToast.getTextOfLatestToast());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.hocabSentEmail));
        AlertDialog battery = titled("Critical Battery Level");
        assertEquals(List.of("The battery level is very low. Dev Secure has been disabled, please charge your device."), items(battery));
        press(battery, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(home.isFinishing());
        assertEquals("The battery level is very low!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachIgnoreKeyHidesOnlyItsOwnItems() throws Exception {
        riskyDevice();
        Anasayfa home = start();
        String[][] keys = {{AppConstants.UNKNOWN_SOURCES, "Foreign Apps"}, {AppConstants.USB_DEBUGGING, "USB Debugging"},
                {AppConstants.EXTRA_ANTIVIRUS, "Redundant: Avast Mobile Security", "Redundant: McAfee Security"},
                {AppConstants.NO_SCREEN_LOCK, "No Screen Lock"}, {AppConstants.LOW_DISK, "Low disk space"},
                {AppConstants.CRITICAL_DISK, "Critical disk space!!"}};
        for (String disk : new String[]{"100", "10"}) {
            prefs.edit().putString("diskkontrol", disk).apply();
            for (String[] key : keys) {
                prefs.edit().putString("yoksay", "start-" + key[0]).apply();
                List<String> shown = items(open(home.findViewById(R.id.btn_Risk_Control)));
                shown.addAll(items(open(home.findViewById(R.id.rlv_oneri))));
                List<String> expected = new ArrayList<>(List.of("Foreign Apps", "USB Debugging", "Redundant: Avast Mobile Security",
                        "Redundant: McAfee Security", disk.equals("100") ? "Low disk space" : "Critical disk space!!", "No Screen Lock"));
                expected.removeAll(List.of(key));
                assertEquals(key[0] + " " + disk, expected, shown);
            }
        }
    }

    @Test
    public void diskSpaceIsStoredAndJudgedByThresholds() {
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        // free MB, total MB, stored before, stored after, suggestion, low-disk notice flag after
        Object[][] cases = {{29, 1000, "0", "29", "Critical disk space!!", true}, {30, 1000, "0", "30", "Low disk space", false},
                {199, 1000, "150", "199", "Low disk space", false}, {200, 1000, "0", "1000", null, false},
                {100, 512, "0", "1000", null, false}, {10, 512, "0", "10", "Critical disk space!!", true},
                {10, 1000, "1000", "10", "Critical disk space!!", true}};
        for (Object[] c : cases) {
            prefs.edit().putString("diskkontrol", (String) c[2]).putBoolean("diskkontrolntf", true).apply();
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), (Integer) c[1] * 256, (Integer) c[0] * 256, (Integer) c[0] * 256);
            Anasayfa home = start();
            assertEquals(c[4] + "", c[3], prefs.getString("diskkontrol", ""));
            assertEquals(c[5], prefs.getBoolean("diskkontrolntf", true));
            if (c[4] == null) {
                assertEquals("No Suggestions", text(home, R.id.rlv_oneri));
            } else {
                assertEquals(List.of(c[4]), items(open(home.findViewById(R.id.rlv_oneri))));
            }
        }
    }

    private static AlertDialog titled(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle())))
                return (AlertDialog) dialog;
        throw new AssertionError("no dialog " + title);
    }

    private static Map<String, String> sent(String ms2) {
        synchronized (VendorServer.received()) {
            for (Map<String, String> q : VendorServer.received())
                if (ms2.equals(q.get("ms2")))
                    return q;
        }
        return null;
    }

    private int networks(int table) {
        SavedNetworks saved = new SavedNetworks(app, table);
        saved.load();
        return saved.ssids.size();
    }

    private AlertDialog open(View view) {
        view.performClick();
        idle(0);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static List<String> items(AlertDialog dialog) {
        List<String> items = new ArrayList<>();
        for (CharSequence item : shadowOf(dialog).getItems())
            items.add(item.toString());
        return items;
    }

    private static void choose(AlertDialog dialog, int item, int button) {
        shadowOf(dialog).clickOnItem(item);
        press(dialog, button);
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle(0);
    }

    private String lastReport() {
        ReportActivity reports = new ReportActivity(app);
        reports.readAll();
        return reports.texts.get(reports.texts.size() - 1);
    }
}
