package com.obvelin.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class WelcomeTest extends AppTestBase {

    /** Picks a row of the open language dialog and follows the screen's restart. */
    private KarsilamaEkrani pick(KarsilamaEkrani screen, int row, String lang, String scanText) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(row).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(lang, prefs.getString("dil", null));
        assertTrue(screen.isFinishing());
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(KarsilamaEkrani.class.getName(), again.getComponent().getClassName());
        KarsilamaEkrani next = Robolectric.buildActivity(KarsilamaEkrani.class, again).setup().get();
        assertEquals(scanText, ((Button) next.findViewById(R.id.btn_taramayagec_1)).getText().toString());
        return next;
    }

    @Test
    public void languageDialogStoresChoiceAndReopensInIt() {
        KarsilamaEkrani screen = Robolectric.buildActivity(KarsilamaEkrani.class).setup().get();
        screen = pick(screen, R.id.turkce_dili, "tr", "Taramaya geç");
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        screen.findViewById(R.id.btn_language).performClick();
        pick(screen, R.id.ingilizce_dili, "en", "Go to scan");
    }

    @Test
    public void skipToScanStartsFirstScan() {
        KarsilamaEkrani screen = Robolectric.buildActivity(KarsilamaEkrani.class).setup().get();
        screen.findViewById(R.id.btn_taramayagec_1).performClick();
        assertFalse(prefs.getBoolean("ayarcheckbox", true));
        assertEquals(HizliTarama.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
