package com.obvelin.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvelin.vendor.VendorServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DrawerTest extends AppTestBase {

    private Guncelleme open() {
        return Robolectric.buildActivity(Guncelleme.class).setup().get();
    }

    /** The activity the manifest gives an implicit intent. */
    private String target(Intent intent) {
        return app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    @Test
    public void headerHamburgerAndRows() throws Exception {
        install(launchable("com.example.game", "Game"));
        Guncelleme a = open();
        ListView list = a.findViewById(R.id.left_drawer);
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("3.42", ((TextView) header.findViewById(R.id.menu_version_name)).getText().toString());

        Class<?>[] screens = {Anasayfa.class, ApplicationManager.class, RaporGoruntuleyci.class, Ayarlar.class,
                Guncelleme.class, hakkinda.class};
        for (int row = 1; row <= 6; row++) {
            a = open();
            View drawer = a.findViewById(R.id.drawerRelativeLayout);
            assertEquals(View.GONE, drawer.getVisibility());
            a.findViewById(R.id.humberger_menu).performClick();
            assertEquals(View.VISIBLE, drawer.getVisibility());
            shadowOf((ListView) a.findViewById(R.id.left_drawer)).performItemClick(row);
            assertEquals(View.GONE, drawer.getVisibility());
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[row - 1].getName(), started.getComponent().getClassName());
            assertEquals(row == 4, a.isFinishing());
            if (row == 2) { // no home screen has opened yet: the app manager still lists all launchable apps
                ApplicationManager manager = Robolectric.buildActivity(ApplicationManager.class, started).setup().get();
                ListView apps = manager.findViewById(android.R.id.list);
                waitUntil(() -> apps.getAdapter() != null, 5000);
                assertEquals(2, apps.getAdapter().getCount());
                assertFalse(manager.isFinishing());
                manager.stopRefresh = true;
                manager.uiThread.join();
            }
        }
    }

    @Test
    public void helpAndPartnerDialogs() {
        Guncelleme a = open();
        shadowOf((ListView) a.findViewById(R.id.left_drawer)).performItemClick(7);
        Dialog help = ShadowDialog.getLatestDialog();
        help.findViewById(R.id.yardimvedestek_url).performClick();
        assertEquals("http://product.example/", Haber.pendingUrl);
        assertEquals(Haber.class.getName(), target(shadowOf(a).getNextStartedActivity()));
        help.findViewById(R.id.yardimvedestekCancel).performClick();
        assertFalse(help.isShowing());

        a.findViewById(R.id.RelativeLayoutxxx).performClick();
        Dialog partner = ShadowDialog.getLatestDialog();
        assertTrue(partner.isShowing());
        partner.findViewById(R.id.yardimvedestek_url).performClick();
        assertEquals("http://www.partner.example/bayilerimiz/", Haber.pendingUrl);
        assertEquals(Haber.class.getName(), target(shadowOf(a).getNextStartedActivity()));
        partner.findViewById(R.id.urun_Katolagın_ulasin).performClick();
        Intent pdf = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("http://www.vendor.example/file/ObveLin-Kitap.pdf", pdf.getDataString());
        partner.findViewById(R.id.yardimvedestekCancel).performClick();
        assertFalse(partner.isShowing());
    }

    @Test
    public void purchaseCodeRefused() throws Exception {
        VendorServer.start();
        Guncelleme a = open();
        a.findViewById(R.id.satin_alma).performClick();
        Dialog select = ShadowDialog.getLatestDialog();
        assertTrue(select.isShowing());
        select.findViewById(R.id.btnInput_dialog_purchase_select).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        EditText code = input.findViewById(R.id.editInput_code_dialog_purchase_input_code);

        code.setText("SHORT-CODE");
        input.findViewById(R.id.btnConfirm_dialog_input_code).performClick();
        assertEquals("Dev Secure:\nKarakter uzunluğu uygun değil, tekrar deneyiniz.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        code.setText("ABCDE-FGHIJ-KLMNO-PQRST");
        input.findViewById(R.id.btnConfirm_dialog_input_code).performClick();
        String refused = a.getString(R.string.dialog_code_code_error);
        waitUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("premium", false));
        assertTrue(input.isShowing());
    }

    @Test
    public void premiumShowsFullVersion() {
        prefs.edit().putBoolean("premium", true).apply();
        Guncelleme a = open();
        assertEquals(View.GONE, a.findViewById(R.id.satin_alma).getVisibility());
        a.findViewById(R.id.satin_alma_yok_tamsurum).performClick();
        assertEquals("TEBRİKLER !!\nTam Sürümsünüz.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
