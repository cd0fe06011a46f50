package com.obvelin.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obvelin.vendor.VendorServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTestBase {

    private String launch() {
        Robolectric.buildActivity(Splash.class).setup();
        idle(400);
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(100);
        assertEquals(Servisim.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent next = shadowOf(app).getNextStartedActivity();
        return app.getPackageManager().resolveActivity(next, 0).activityInfo.name;
    }

    @Test
    public void splashOpensWelcomeOnFreshInstallThenHome() throws Exception {
        VendorServer.start();
        VendorServer.received().clear();
        assertEquals(KarsilamaEkrani.class.getName(), launch());
        waitUntil(() -> !prefs.getBoolean("ilkurulumlinkat", true), 10000);
        assertEquals("devm", VendorServer.received().get(0).get("tap"));
        assertFalse(prefs.getBoolean("ilkurulumlinkat", true));
        prefs.edit().putBoolean("ayarcheckbox", false).apply();
        assertEquals(Anasayfa.class.getName(), launch());
    }

    @Test
    public void bootStartsService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(0);
        assertEquals(Servisim.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
