package com.obvelin.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

public class SettingsTest extends AppTestBase {

    private Activity screen;

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        idle(0);
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String title() {
        return shadowOf(dialog()).getTitle().toString();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        idle(0);
    }

    /** Opens a picker by its label, taps one row and returns the rows shown. */
    private CharSequence[] pick(int label, int row) {
        click(label);
        CharSequence[] rows = shadowOf(dialog()).getItems();
        shadowOf(dialog()).clickOnItem(row);
        return rows;
    }

    private Activity open() {
        return Robolectric.buildActivity(Ayarlar.class).setup().get();
    }

    // Job 13: settings.
    @Test
    public void settingsScreen() throws Exception {
        prefs.edit().putString("yoksay", "start-" + AppConstants.UNKNOWN_SOURCES + "-" + AppConstants.LOW_DISK).apply();
        File contents = new File(app.getExternalFilesDir(null), "Contents");
        contents.mkdirs();
        try (FileWriter out = new FileWriter(new File(contents, "permcontact.txt"))) {
            out.write("EmailA546846Acom.android.emailB68654B".repeat(16)
                    + "GameA546846Acom.example.gameB68654BNotesA546846Acom.example.notesB68654B");
        }
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 256000, 1000, 1000);
        screen = open();

        assertEquals(" " + Build.MODEL, text(R.id.txt_modelno));
        assertEquals(" " + Build.VERSION.RELEASE, text(R.id.txt_androidsurum));
        assertEquals(" 1000 Mb", text(R.id.txt_diskkapasite));
        assertEquals("" + screen.getResources().getDisplayMetrics().heightPixels, text(R.id.txt_ekranboyutu_yukseklik));

        click(R.id.chc_ototemiz);
        click(R.id.chc_acilisUygulamahesap);
        assertFalse(prefs.getBoolean("chc_ototemiz", true));
        assertTrue(prefs.getBoolean("chc_acilisUygulamahesap", false));

        // Turning notifications off asks first and keeps them on until "Yes".
        click(R.id.bildirimgosterme_toogle_btn);
        assertEquals("Notifications", title());
        assertTrue(((Switch) screen.findViewById(R.id.bildirimgosterme_toogle_btn)).isChecked());
        assertTrue(prefs.getBoolean("bildirimgosterme", true));
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(prefs.getBoolean("bildirimgosterme", true));

        assertEquals("%8", pick(R.id.lnl_dusukpil, 3)[3].toString());
        assertEquals("%8", text(R.id.lnl_dusukpil));
        assertEquals("8", prefs.getString("spn_dusukpil", ""));
        pick(R.id.lnl_devredisi, 6);
        assertEquals("2 Saat", text(R.id.lnl_devredisi));
        assertEquals("120", prefs.getString("spn_devredisi", ""));
        click(R.id.chc_otomatiktemizlemedus);
        assertEquals("-1", prefs.getString("spn_dusukpil", ""));
        assertEquals(View.GONE, screen.findViewById(R.id.lnl_dusukpil_chc_visibile).getVisibility());

        // Ignore list: Anasayfa's two codes are counted and cleared.
        assertEquals("(2)", text(R.id.txt_yoksaylistsayi));
        click(R.id.txt_yoksaysil);
        assertEquals("Liste Sıfırlandı!..", title());
        assertEquals("Risk oluşturabilecek 1 adet LoadAplicationDurum silindi:\n1. Yabancı Uygulamalar\n"
                + "Ayrıca;\nYok sayılan 1 adet öneri silindi:\n1. Cihaz Bellek Boyut Tehlike\n", shadowOf(dialog()).getItems()[0]);
        assertEquals("(0)", text(R.id.txt_yoksaylistsayi));
        assertEquals(View.GONE, screen.findViewById(R.id.lbl_gorunme_yoksaysil_1).getVisibility());
        assertEquals("start", prefs.getString("yoksay", ""));

        // Trusted list: keep Notes (untick it), remove Game.
        click(R.id.txt_rehberizin);
        assertEquals("İzin verilenler :2", title());
        shadowOf(dialog()).clickOnItem(1);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("1", prefs.getString("rehberizinadet", ""));
        click(R.id.txt_rehberizin);
        assertArrayEquals(new CharSequence[]{"Notes\ncom.example.notes"}, shadowOf(dialog()).getItems());

        // Admin login: six taps on the screen height, then the password.
        for (int i = 0; i < 5; i++) click(R.id.txt_ekranboyutu_yukseklik);
        assertEquals("Admin Girişi için son 3 defa basın :1", ShadowToast.getTextOfLatestToast());
        click(R.id.txt_ekranboyutu_yukseklik);
        ((EditText) shadowOf(dialog()).getView()).setText("1257");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("*** Admin Girişi Sağlandı ***", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("admin5142", false));

        // Language: English is stored and the screen reopens.
        ((Spinner) screen.findViewById(R.id.varsayilan_dil)).setSelection(2);
        idle(0);
        assertEquals("en", prefs.getString("dil", ""));
        assertTrue(screen.isFinishing());
        assertEquals(Ayarlar.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    // Rule: a long press on a switch shows its info and leaves the setting as it was.
    @Test
    public void longPressOnASwitchOnlyShowsItsInfo() {
        screen = open();
        Switch critical = screen.findViewById(R.id.chc_kritikpil);
        boolean on = critical.isChecked();
        long down = SystemClock.uptimeMillis();
        critical.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        critical.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle(0);
        assertEquals("Kritik pil Uyarısı", title());
        assertEquals(on, critical.isChecked());
    }
}
