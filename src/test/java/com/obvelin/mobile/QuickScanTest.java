package com.obvelin.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

public class QuickScanTest extends AppTestBase {

    private static final String CONTACTS = "android.permission.READ_CONTACTS";
    private static final String INTERNET = "android.permission.INTERNET";

    private void install(String pkg, String... permissions) {
        install(launchable(pkg, null, permissions));
    }

    private File trustedList() {
        return new File(app.getExternalFilesDir(null) + "/Contents", "permcontact.txt");
    }

    @Test
    public void firstScanCountsSeedsSavesAntivirusAndGoesHome() throws Exception {
        install("com.android.contacts", CONTACTS, INTERNET);
        install("com.example.chat", CONTACTS, INTERNET);
        install("com.antivirus", INTERNET);
        install("com.avast.android.mobilesecurity", INTERNET);
        install("com.lookout", INTERNET);
        HizliTarama scan = Robolectric.buildActivity(HizliTarama.class).setup().get();
        waitUntil(() -> shadowOf(scan).peekNextStartedActivity() != null, 10000);
        Intent home = shadowOf(scan).getNextStartedActivity();
        assertEquals(Anasayfa.class.getName(), app.getPackageManager().resolveActivity(home, 0).activityInfo.name);
        assertEquals("1", prefs.getString("rehberizinadet", null));
        assertTrue(new String(Files.readAllBytes(trustedList().toPath())).contains("ContactsA546846Acom.android.contactsB68654B"));
        assertEquals("com.antivirus", prefs.getString("rpn1", null));
        assertEquals("com.avast.android.mobilesecurity", prefs.getString("rpn2", null));
        assertEquals(app.getString(R.string.Tamamlandi), ((TextView) scan.findViewById(R.id.txt_uyg_name)).getText().toString());
    }

    @Test
    public void stopOnTheCompletionViewEndsItsTicker() throws Exception {
        HizliTarama.firstScan = false;
        HizliTarama scan = Robolectric.buildActivity(HizliTarama.class).setup().get();
        TextView name = scan.findViewById(R.id.txt_uyg_name), ticker = scan.findViewById(R.id.txt_uyg_pac);
        waitUntil(() -> name.getText().toString().equals(app.getString(R.string.Tamamlandi)), 10000);
        scan.findViewById(R.id.btn_atla_stop).performClick();
        waitUntil(() -> false, 100);
        String ticks = ticker.getText().toString();
        waitUntil(() -> false, 300);
        assertEquals(ticks, ticker.getText().toString());
    }

    @Test
    public void countsOnlyContactsAndInternetAppsMissingFromTheTrustedFile() throws Exception {
        trustedList().getParentFile().mkdirs();
        Files.write(trustedList().toPath(), "ChatA546846Acom.example.chatB68654B".getBytes());
        install("com.android.contacts", CONTACTS, INTERNET);
        install("com.example.chat", INTERNET, CONTACTS);
        install("com.example.maps", INTERNET);
        install("com.example.dialer", CONTACTS);
        install("com.example.social", CONTACTS, "android.permission.CAMERA", INTERNET);
        HizliTarama.firstScan = false;
        HizliTarama scan = Robolectric.buildActivity(HizliTarama.class).setup().get();
        waitUntil(scan::isFinishing, 10000);
        assertTrue(scan.isFinishing());
        assertEquals("2", prefs.getString("rehberizinadet", null));
        assertEquals("ChatA546846Acom.example.chatB68654B", new String(Files.readAllBytes(trustedList().toPath())));
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertFalse(prefs.contains("rpn1"));
    }
}
