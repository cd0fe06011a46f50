package com.obvelin.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

public class SmsTest extends AppTestBase {

    /** An SMS-DELIVER PDU from +905551234567 with text in the GSM 7-bit alphabet (ASCII letters, digits, . / : -). */
    private static byte[] pdu(String text) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(new byte[] {0, 4, 12, (byte) 0x91, 0x09, 0x55, 0x15, 0x32, 0x54, 0x76, 0, 0, 0x42, 0x10, 0x10, 0, 0, 0, 0}, 0, 19);
        o.write(text.length());
        int bits = 0, acc = 0;
        for (char c : text.toCharArray()) {
            acc |= c << bits;
            for (bits += 7; bits >= 8; bits -= 8, acc >>= 8) {
                o.write(acc & 0xFF);
            }
        }
        if (bits > 0) {
            o.write(acc);
        }
        return o.toByteArray();
    }

    /** Delivers the SMS and lets the receiver's 4 s analysis run. */
    private void receive(String text) {
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new byte[][] {pdu(text)}));
        idle(4100);
    }

    private static String dialogMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null || !d.isShowing() ? null : shadowOf(d).getMessage().toString();
    }

    private static void clickOk(AlertDialog d) {
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    @Test
    public void safeLinkToastsThenPhishingLinkWarnsPremiumAndOnceFreeThenSkips() {
        // Robolectric keeps one instance of a manifest receiver, so its linkFlagged stays set: the safe link comes first.
        prefs.edit().putBoolean("premium", true).commit();
        receive("Kargonuz: www.example.com/takip");
        assertEquals("Sms'iniz Güvenli Gözküyor.\nAma yinede dikkatli olun.", ShadowToast.getTextOfLatestToast());
        assertNull(dialogMessage());

        receive("Kazandiniz! Tikla http://trend-tech.net/odul hemen");
        assertTrue(dialogMessage(), dialogMessage().startsWith("Tehlikeli Sms Bulundu!"));
        assertTrue(dialogMessage().contains("Link: http://trend-tech.net/odul\n"));
        assertTrue(dialogMessage().endsWith("[+905551234567]"));
        clickOk(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(prefs.getBoolean("smstehlikesms", false));

        prefs.edit().putBoolean("premium", false).commit();
        receive("Hediye: www.sammedia.ru/a");
        assertTrue(dialogMessage().contains("Link: www.sammedia.ru/a\n"));
        assertTrue(prefs.getBoolean("smstehlikesms", false));
        clickOk(ShadowAlertDialog.getLatestAlertDialog());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("SMS Koruması özelliğinin süresi doldu!", shadowOf(offer).getTitle().toString());
        clickOk(offer);
        assertEquals(hakkinda.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        int toasts = ShadowToast.shownToastCount();
        receive("Tikla http://trend-tech.net/odul");
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(dialogMessage());
    }

    @Test
    public void linkIsTheWholeWordHoldingTheFoundPart() {
        prefs.edit().putBoolean("premium", true).commit();
        receive("trend-tech.net/x tikla");
        assertTrue(dialogMessage().contains("Link: trend-tech.net/x\n"));
        receive("TIKLA: TREND-TECH.NET/A");
        assertTrue(dialogMessage().contains("Link: TREND-TECH.NET/A\n"));
        receive("Bak http://sammedia.xyz/a?b=1 simdi");
        assertTrue(dialogMessage().contains("Link: http://sammedia.xyz/a?b=1\n"));
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new byte[][] {pdu("Tikla"), pdu("www.sammedia.ru")}));
        idle(4100);
        assertTrue(dialogMessage().contains("Link: www.sammedia.ru\nGuvenli görüntüleme:\n\"Tikla www.sammedia.ru \"\n"));

        int toasts = ShadowToast.shownToastCount();
        receive("Merhaba, yarin 10:30 gibi gelirim");
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
