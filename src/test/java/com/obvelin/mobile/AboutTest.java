package com.obvelin.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class AboutTest extends AppTestBase {

    private hakkinda a;

    private Intent click(int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private Intent button(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle(0);
        return shadowOf(a).getNextStartedActivity();
    }

    private static String shared(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    private String copied(int id) {
        assertNull(click(id));
        assertEquals("Link Kopyalanmıştır..", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private String haber(int id) {
        Intent intent = click(id);
        assertEquals(Haber.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Haber.pendingUrl;
    }

    @Test
    public void historyRateShareCopyAndLinks() {
        a = Robolectric.buildActivity(hakkinda.class).setup().get();
        click(R.id.btn_surumgecmisi);
        AlertDialog history = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sürüm Geçmişi", shadowOf(history).getTitle().toString());
        assertTrue(shadowOf(history).getItems()[0].toString().contains("SURUM 2.45"));

        click(R.id.txt_puanverpaylas);
        assertEquals("market://details?id=com.obvelin.mobile", button(AlertDialog.BUTTON_NEGATIVE).getDataString());
        click(R.id.txt_puanverpaylas);
        assertEquals("https://play.google.com/store/apps/details?id=com.obvelin.mobile", shared(button(AlertDialog.BUTTON_POSITIVE)));

        assertEquals("http://vendor-site.example", copied(R.id.button123));
        assertEquals("http://vendor-site.example/yapay-klavye/", copied(R.id.btn_yapay_pano));
        assertEquals("http://vendor-site.example", shared(click(R.id.btn_usb_paylas)));
        assertEquals("http://vendor-site.example/yapay-klavye/", shared(click(R.id.btn_yapay_paylas)));
        assertEquals("http://vendor-site.example", haber(R.id.btn_usb_ac));
        assertEquals("http://vendor-site.example/yapay-klavye/", haber(R.id.btn_yapay_ac));
    }

    @Test
    public void purchaseEndsUnpaidAndPremiumShowsFullVersion() {
        a = Robolectric.buildActivity(hakkinda.class).setup().get();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        assertNull(click(R.id.btn_bagisyap));
        assertTrue(ShadowLog.getLogsForTag("Script").stream().anyMatch(l -> l.msg.startsWith("onIabPurchaseFinished() : FAIL")));
        assertFalse(prefs.getBoolean("premium", false));
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());

        prefs.edit().putBoolean("premium", true).apply();
        a = Robolectric.buildActivity(hakkinda.class).setup().get();
        assertEquals(a.getString(R.string.Tam_Sürüm),
                ((TextView) a.findViewById(R.id.drop_purchase_text_chance)).getText().toString());
    }
}
