package com.obvelin.mobile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

public class PurchaseScreenTest extends AppTestBase {

    @Test
    public void setsUpBillingQueriesAndStaysUnpaid() {
        Satin_Alma a = Robolectric.buildActivity(Satin_Alma.class).setup().get();
        assertTrue(a.findViewById(R.id.btn_bagisyap).isShown());
        List<String> log = ShadowLog.getLogsForTag("Script").stream().map(l -> l.msg).collect(Collectors.toList());
        assertTrue(log.contains("onIabSetupFinished() : SUCCESS"));
        assertTrue(log.contains("Sku: premiumdev"));
        assertTrue(log.contains("Status purchase: NÃO COMPRADO"));
        assertFalse(prefs.getBoolean("premium", false));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
