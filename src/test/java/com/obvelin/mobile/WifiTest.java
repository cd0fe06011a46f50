package com.obvelin.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The rogue-gateway test listens on 127.0.0.1:1471: run this class under flock /tmp/ports.lock. */
public class WifiTest extends AppTestBase {

    private static final String CAFE = "aa:bb:cc:00:00:01", HOME = "aa:bb:cc:00:00:02";
    private NotificationManager nm;

    @Before
    public void wifiUp() {
        // The app's receiver relies on the running service for Servisim.appContext.
        Robolectric.buildService(Servisim.class).create().startCommand(0, 1);
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(wifiManager()).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Kafe", CAFE, "[ESS]", -50, 2412),
                ShadowScanResult.newInstance("Ev", HOME, "[WPA2-PSK-CCMP][ESS]", -40, 5180)));
    }

    private WifiManager wifiManager() {
        return (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    }

    /** Joins the network with the given gateway (as DhcpInfo holds it, low byte first) and sends the connectivity change. */
    private void connect(String ssid, String bssid, int gateway) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(wifiManager()).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = gateway;
        shadowOf(wifiManager()).setDhcpInfo(dhcp);
        WifiSecurityActivity.wifiDetailsLoaded = false; // the service's 10 s round does this
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
    }

    private void waitForResult(String ticker) throws InterruptedException {
        waitUntil(() -> shadowOf(nm).getNotification(8456) != null
                && ticker.equals(String.valueOf(shadowOf(nm).getNotification(8456).tickerText)), 5000);
        assertEquals(ticker, String.valueOf(shadowOf(nm).getNotification(8456).tickerText));
    }

    private SavedNetworks saved(int mode) {
        SavedNetworks nets = new SavedNetworks(app, mode);
        nets.load();
        return nets;
    }

    private List<String> reports() {
        ReportActivity r = new ReportActivity(app);
        r.readAll();
        return r.texts;
    }

    @Test
    public void newOpenAndEncryptedNetworksAreSavedNotifiedAndReportedOnce() throws Exception {
        connect("Kafe", CAFE, 0x0200007F);
        assertEquals("Analyzing the wireless network...", String.valueOf(shadowOf(nm).getNotification(1001).tickerText));
        waitForResult("You connected to an open network, be careful!");
        assertEquals(R.drawable.notify_not_dangerous_wifi, shadowOf(nm).getNotification(8456).icon);
        SavedNetworks opens = saved(101);
        assertEquals(Arrays.asList("\"Kafe\""), opens.ssids);
        assertEquals(Arrays.asList(CAFE), opens.bssids);
        assertEquals(Arrays.asList("OPEN"), opens.authenticateModes);
        assertEquals(Arrays.asList("127.0.0.2"), opens.gateways);
        assertEquals(Arrays.asList("A new wireless network was detected. Analyzing...\nNetwork name: \"Kafe\""), reports());

        connect("Ev", HOME, 0x0200007F);
        waitForResult("The network you connected to is safe");
        SavedNetworks homes = saved(100);
        assertEquals(Arrays.asList(HOME), homes.bssids);
        assertEquals(Arrays.asList("WPA2"), homes.authenticateModes);
        assertEquals(Arrays.asList("CCMP"), homes.encryptModes);
        assertEquals(3, reports().size());
        assertEquals("The network you connected to is safe\nNetwork name: \"Ev\",\nMAC: " + HOME, reports().get(2));
        assertFalse(prefs.getBoolean("pineapple", false));

        connect("Ev", HOME, 0x0200007F);
        assertNull(shadowOf(nm).getNotification(8456));
        connect("Kafe", CAFE, 0x0200007F);
        waitForResult("You connected to an open network, be careful!");
        assertNull(shadowOf(nm).getNotification(1001));
        assertEquals(1, saved(100).bssids.size());
        assertEquals(1, saved(101).bssids.size());
        assertEquals(3, reports().size());
    }

    /** Counts the calls that drop the current network. */
    @Implements(WifiManager.class)
    public static class CountingWifiManager extends ShadowWifiManager {
        static int disconnects;

        @Implementation
        protected boolean disconnect() {
            disconnects++;
            return true;
        }
    }

    @Test
    @Config(shadows = CountingWifiManager.class)
    public void rogueGatewaySetsPineappleDisconnectsReportsAndHomeWarns() throws Exception {
        CountingWifiManager.disconnects = 0;
        WifiConfiguration ev = new WifiConfiguration();
        ev.SSID = "\"Ev\"";
        wifiManager().addNetwork(ev);
        try (ServerSocket rogue = new ServerSocket(1471, 5, InetAddress.getByName("127.0.0.1"))) {
            connect("Ev", HOME, 0x0100007F);
            waitUntil(() -> prefs.getBoolean("pineapple", false), 5000);
        }
        assertTrue(prefs.getBoolean("pineapple", false));
        assertEquals(1, CountingWifiManager.disconnects);
        String line = "\u2014".repeat(16);
        assertTrue(reports().contains(line + "\nHarmful Wireless Network Detected!\n" + line));

        Robolectric.buildActivity(Anasayfa.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_agadi) != null, 3000);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertNotNull(warning.findViewById(R.id.txt_agadi));
        assertTrue(warning.isShowing());
        assertEquals("Ağ ismi: \"Ev\"", ((TextView) warning.findViewById(R.id.txt_agadi)).getText().toString());
        assertEquals("Mac: " + HOME, ((TextView) warning.findViewById(R.id.txt_agmac)).getText().toString());
        assertFalse(prefs.getBoolean("pineapple", false));
    }

    @Test
    public void savedNetworksKeepTheirTableColumnsAndDate() {
        SavedNetworks enc = new SavedNetworks(app, 100), open = new SavedNetworks(app, 101);
        assertFalse(enc.clear());
        String today = new SimpleDateFormat("dd.MM.yyyy ").format(new Date());
        enc.save(new String[] {"\"Ev\"", HOME, "5180", "WPA2", "CCMP", "192.168.1.1"});
        enc.save(new String[] {"\"Is\"", CAFE, "2412", "WPA", "TKIP", "10.0.0.1"});
        open.save(new String[] {"\"Kafe\"", CAFE, "2437", "OPEN", "UNENCRYPTED", "192.168.0.1"});
        enc.load();
        enc.load();
        assertEquals(Arrays.asList("\"Ev\"", "\"Is\""), enc.ssids);
        assertEquals(Arrays.asList(HOME, CAFE), enc.bssids);
        assertEquals(Arrays.asList("5180", "2412"), enc.frequencies);
        assertEquals(Arrays.asList("WPA2", "WPA"), enc.authenticateModes);
        assertEquals(Arrays.asList("CCMP", "TKIP"), enc.encryptModes);
        assertEquals(Arrays.asList("192.168.1.1", "10.0.0.1"), enc.gateways);
        String date = enc.dates.get(1);
        assertTrue(date, date.matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d")
                && (date.startsWith(today) || date.startsWith(new SimpleDateFormat("dd.MM.yyyy ").format(new Date()))));
        open.load();
        assertEquals(Arrays.asList("\"Kafe\""), open.ssids);
        assertEquals(Arrays.asList("2437"), open.frequencies);

        assertTrue(enc.clear());
        assertFalse(enc.clear());
        enc.load();
        open.load();
        assertTrue(enc.ssids.isEmpty());
        assertEquals(1, open.ssids.size());
    }

    @Test
    public void securityAndCipherTypesFromCapabilities() {
        WifiSecurityActivity w = new WifiSecurityActivity();
        String[][] cases = {
                {"[WPA2-PSK-CCMP][ESS]", "WPA2", "CCMP"},
                {"[WPA-PSK-TKIP][ESS]", "WPA", "TKIP"},
                {"[WPA-PSK-CCMP+TKIP][WPA2-PSK-CCMP+TKIP][ESS]", "WPA2", "CCMP"},
                {"[wpa2-psk-ccmp]", "WPA2", "CCMP"},
                {"[WEP][ESS]", "WEP", "UNENCRYPTED"},
                {"[ESS]", "OPEN", "UNENCRYPTED"}};
        Locale locale = Locale.getDefault();
        try {
            for (Locale l : new Locale[] {Locale.US, new Locale("tr", "TR")}) {
                Locale.setDefault(l);
                for (String[] c : cases) {
                    assertEquals(l + c[0], c[1], w.getSecurityType(c[0]));
                    assertEquals(l + c[0], c[2], w.getCipherType(c[0]));
                }
            }
        } finally {
            Locale.setDefault(locale);
        }
    }
}
