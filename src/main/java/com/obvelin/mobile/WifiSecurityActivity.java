package com.obvelin.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Builds the connection status text and runs the Wi-Fi check. networkState is 0 when the BSSID is
 * already saved, 1 for an open network, 2 for an encrypted one, and 3 once the gateway probe
 * connects on a non-open network.
 */
public class WifiSecurityActivity extends Activity {

    /**
     * Codes returned by getConnectionType and compared in getStatusText. They are static and not
     * final, so changing them affects every instance.
     */
    public static int WIFI_TYPE = 1;
    public static int MOBILE_TYPE = 2;
    public static int NO_CONNECTION_TYPE = 0;
    static String     wifiDetails;
    public static String currentSsid = "";
    public static String currentBssid = "";
    /**
     * This is static, so once it is set the Wi-Fi details load only once per process. Nothing in
     * this class resets it.
     */
    public static boolean wifiDetailsLoaded = false;
    Context context;
    boolean hostReachable = false;
    int networkState = 0;
    String newNetworkMessage;
    String connectedMessage;
    public String connectedSsid = "";
    String lastSsidInfo = "";
    boolean sameNetwork = false;
    boolean openNetwork = false;
    String ssid;

    /**
     * Used when there is no connection, so stale analysis or result notifications do not remain.
     */
    private void clearNotifications() {
        AlertUtils.cancelNotification(
                AppConstants.resultNotificationId, context);
        AlertUtils.cancelNotification(
                AppConstants.analysisNotificationId, context);

    }

    /**
     * Runs for encrypted networks and uses store 100. The loop leaves i equal to the list size
     * only when no saved BSSID matches. Only then is the record saved and networkState set to 2; a
     * saved BSSID sets it to 0.
     */
    private void handleEncryptedNetwork(String[] net) {
        SavedNetworks savedNetworks = new SavedNetworks(Servisim.appContext,100);
        savedNetworks.load();
        int i = 0;

        //1. Look for the BSSID among the saved networks
        for (i = 0; i < savedNetworks.bssids.size(); i++) {
            if (savedNetworks.bssids.get(i).equals(net[1])) {

                break;

            }
        }

        //2. If the network is new, save it and show a notification
        if (i == savedNetworks.bssids.size()) {
            networkState = 2;
            savedNetworks.save(net);
            // Skipped when the SSID text matches the previous check, so reconnecting does not
            // notify again.
            if (!sameNetwork) {

                AlertUtils.showNotification("Example App", context.getString(R.string.kablosuz_ag_analiz_ediliyor),
                        R.drawable.notify_safe_wifi, AppConstants.analysisNotificationId, context);
            }
        } else {
            networkState = 0;
        }
    }


    /**
     * Same lookup as handleEncryptedNetwork, but for open networks, which are kept in store 101. A
     * new BSSID sets networkState to 1 and an already saved one sets it to 0.
     */
    private void handleOpenNetwork(String[] net) {
        SavedNetworks savedNetworks = new SavedNetworks(Servisim.appContext,101);
        savedNetworks.load();
        int i = 0;

        //1. Look for the BSSID among the saved networks
        for (i = 0; i < savedNetworks.bssids.size(); i++) {
            if (savedNetworks.bssids.get(i).equals(net[1])) {

                break;

            }
        }

        //2. If the network is new, save it and show a notification
        if (i == savedNetworks.bssids.size()) {
            networkState = 1;
            savedNetworks.save(net);
            if (!sameNetwork) {

                AlertUtils.showNotification("Example App", context.getString(R.string.kablosuz_ag_analiz_ediliyor),
                        R.drawable.notify_safe_wifi, AppConstants.analysisNotificationId, context);
            }
        } else {
            networkState = 0;
        }
    }


    public int getConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                // connected to wifi
                try {
                    // The flag is set before the load, so the load runs at most once even if it
                    // throws.
                    if (!wifiDetailsLoaded) {
                        wifiDetailsLoaded = true;
                        wifiDetails = getWifiDetails(context);
                    }
                } catch (Exception ex) {
                }
                return WIFI_TYPE;

            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                // connected to mobile data
                return MOBILE_TYPE;

            }
        }
        // Reached when there is no active network, or its type is neither Wi-Fi nor mobile.
        clearNotifications();
        return NO_CONNECTION_TYPE;
    }

    public String intToIp(int i) {

        return ((i >> 24) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                (i & 0xFF);
    }

    public String reverseIpString(String ip) {
        String current = "";
        String currentIp = "";
        for (int i = 0; i < ip.length(); i++) {
            if (ip.charAt(i) != '.') {
                current += ip.charAt(i);
            } else {
                currentIp = current + "." + currentIp;
                current = "";
            }
            if (i == ip.length() - 1) {

                currentIp = current + "." + currentIp;
                current = "";
            }
        }
        return currentIp.substring(0, currentIp.length() - 1);
    }

    public String getStatusText(Context context) {
        // Stored because the notification and resource calls in the probe callback use
        // this.context.
        this.context = context;
        int connectionType = getConnectionType(context);
        String connectionStatus = "";
        if (connectionType == WIFI_TYPE) {

            connectionStatus = "Wifi enabled\n" + wifiDetails + "\n\n";
        } else if (connectionType == MOBILE_TYPE) {
            connectionStatus = "Mobile data enabled";
        } else if (connectionType == NO_CONNECTION_TYPE) {
            connectionStatus = "Not connected to Internet";
        } else {
            connectionStatus = null;
        }
        return connectionStatus;
    }


    /**
     * Exceptions are swallowed, so a failed report save never interrupts the probe callback.
     */
    public void sendAlert(String desc) {
        try {
            (new ReportActivity(Servisim.appContext)).saveReport(desc ,AppConstants.wifiReportType);

        } catch (Exception ex) {

        }

    }

    /**
     * Cancels old notifications, describes the connected network, classifies it, updates the
     * saved-network stores and starts the gateway probe. Returns null when Wi-Fi is not connected
     * or there is no SSID. Otherwise the text ends in "s_gateway".
     */
    public String getWifiDetails(final Context context) {
        String router = "";
        String gateway = "";
        String wifiInfoString = "";

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        router = intToIp(dhcpInfo.gateway);
        gateway = reverseIpString(router);
        List<ScanResult> results = wifiManager.getScanResults();
        String wifiSecurity = "";
        String wifiCipher = "";
        int i = 0;


        NetworkInfo netInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        try {
            AlertUtils.cancelNotification(AppConstants.analysisNotificationId,context);
            AlertUtils.cancelNotification(AppConstants.resultNotificationId,context);
            AlertUtils.cancelNotification(AppConstants.analysisNotificationId, context);
        } catch (Exception ex) {}
        if (netInfo.isConnected()) {
            openNetwork = false;
            // Reset here because the probe sets it only on a successful connect.
            hostReachable = false;
            final WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            final WifiInfo connectionInfo = manager.getConnectionInfo();

            if (connectionInfo != null && !TextUtils.isEmpty(connectionInfo.getSSID())) {
                wifiInfoString += "isim= " + connectionInfo.getSSID() + "\n";
                if (lastSsidInfo.equals(wifiInfoString)) {
                    sameNetwork = true;
                    lastSsidInfo = wifiInfoString;
                } else {
                    sameNetwork = false;

                }

                currentSsid = connectionInfo.getSSID();
                ssid = connectionInfo.getSSID();
                wifiInfoString += "MAC= " + connectionInfo.getBSSID() + "\n";


                currentBssid = connectionInfo.getBSSID();

                // getSecurityType sets networkState as a side effect. If no scan result has the
                // connected BSSID, networkState keeps its earlier value.
                for (i = 0; i < results.size(); i++) {
                    if (connectionInfo.getBSSID().equals(((results.get(i))).BSSID)) {

                        wifiInfoString += "Ağ= " + getSecurityType((results.get(i)).capabilities) + "\n";

                        wifiSecurity = getSecurityType((results.get(i)).capabilities);

                        wifiCipher = getCipherType(results.get(i).capabilities);

                        break;
                    }
                }
                String deviceIp = intToIp(connectionInfo.getIpAddress());

                String curr = "";
                String ipString = "";
                // Same part reversal as reverseIpString, but this display copy keeps a trailing dot.
                for (i = 0; i < deviceIp.length(); i++) {
                    if (deviceIp.charAt(i) != '.') {
                        curr += deviceIp.charAt(i);
                    } else {
                        ipString = curr + "." + ipString;
                        curr = "";
                    }
                    if (i == deviceIp.length() - 1) {

                        ipString = curr + "." + ipString;
                        curr = "";
                    }
                }
                wifiInfoString += "iP= " + ipString + "\n";


                // Layout: 0 SSID, 1 BSSID, 2 frequency, 3 security, 4 cipher, 5 gateway.
                String[] net = new String[6];
                net[0] = connectionInfo.getSSID();
                connectedSsid = connectionInfo.getSSID();
                net[1] = connectionInfo.getBSSID();


                List<ScanResult> scanResults = manager.getScanResults();
                // Each pass overwrites net[2], so it holds the last scan result's frequency. An
                // empty list leaves it null.
                for (ScanResult res : scanResults) {
                    Log.d("Example WifiScanResult", "" + res.frequency);
                    net[2] = "" + res.frequency;
                    Log.d("Wifi Frequency", "Succeeded!");

                }

                net[3] = wifiSecurity;
                net[4] = wifiCipher;
                net[5] = gateway;

                newNetworkMessage = context.getString(R.string.Yeni_bir_kablosuz_ag_algilandi_Analiz_ediliyor_ag_adi) + "\n" + context.getString(R.string.ag_adi) + net[0];
                connectedMessage = context.getString(R.string.ag_adi) + net[0] + ",\n" + context.getString(R.string.MAC) + net[1];

                // Must come after the scan-result loop, which sets networkState. openNetwork is
                // set before handleOpenNetwork, which may reset the state to 0.
                if (networkState == 1) {
                    openNetwork = true;
                    handleOpenNetwork(net);
                } else if (networkState == 2) {
                    handleEncryptedNetwork(net);
                }

                // Runs asynchronously. onPostExecute reads the networkState, messages and flags
                // set above.
                ConnectionProbeTask task = new ConnectionProbeTask(gateway, 1471);
                task.execute();
                return wifiInfoString + "s_gateway";
            } else {
                return null;
            }

        }
        return null;
    }

    /**
     * A completed TCP connect to targetHost:targetPort counts as reachable. Any exception leaves
     * hostReachable false.
     */
    public class ConnectionProbeTask extends AsyncTask<Void, Void, Void> {
        String targetHost;
        int targetPort;

        ConnectionProbeTask(String targetHost, int targetPort) {
            this.targetHost = targetHost;
            this.targetPort = targetPort;
        }

        @Override
        protected Void doInBackground(Void... args) {
            String responseMessage = "";
            Socket socket = null;
            try {

                socket = new Socket(targetHost, targetPort);

                // A reachable port on the gateway marks the network as suspicious
                socket.getInputStream();
                hostReachable = true;

            } catch (UnknownHostException e) {
                e.printStackTrace();
                responseMessage = "UnknownHostException: " + e.toString();
            } catch (IOException e) {
                e.printStackTrace();
                responseMessage = "IOException: " + e.toString();
            } finally {
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // A non-zero state means the network was newly saved.
            if (networkState != 0) {
                sendAlert(newNetworkMessage);
            }
            if (hostReachable) {
                // An encrypted network becomes state 3, but an open network keeps state 1.
                if (networkState != 1) {

                    networkState = 3;
                    AlertUtils.showNotification("Example App", context.getString(R.string.kablosuz_ag_analiz_ediliyor),
                            R.drawable.notify_safe_wifi, AppConstants.analysisNotificationId, context);
                }
            }

            switch (networkState) {
                case 1:
                    break;
                case 2:
                    String report = context.getString(R.string.Baglandıgınız_ag_guvenli) + "\n" + connectedMessage;
                    if (!sameNetwork) {
                        AlertUtils.showNotification("'" + connectedSsid + "'", context.getString(R.string.Baglandıgınız_ag_guvenli),
                                R.drawable.notify_safe_wifi, AppConstants.resultNotificationId, context);

                    }
                    sendAlert(report);
                    break;
                // Clearing openNetwork keeps the open-network warning below from also showing.
                case 3:
                    report = "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\n"
                            + context.getString(R.string.Zararlı_Kablosuz_Ağ_Tespit_____b)
                            + "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014";
                    sendAlert(report);
                    openNetwork = false;
                    break;
                default:
                    break;
            }
            if (openNetwork) {
                // The open-network warning shows only when the probe failed and the SSID differs
                // from the previous check.
                if (!hostReachable) {
                    if (!sameNetwork) {

                        AlertUtils.showNotification("' " + connectedSsid + " ' " + context.getString(R.string.şifresiz_ağına_bağladınız),
                                context.getString(R.string.Açık_bir_ağa_bağlandınız_dikkatli_olunuz), R.drawable.notify_not_dangerous_wifi,
                                AppConstants.resultNotificationId, context);

                    }
                }
            }
            // Configured networks store their SSID wrapped in quotes, as getSSID returns ssid, so
            // the two are compared as they are. Only the first match is disconnected.
            if (hostReachable) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putBoolean("pineapple", true);
                editor.apply();
                final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                final List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
                String key = "";
                for (WifiConfiguration wifiConfiguration : configuredNetworks) {
                    key = wifiConfiguration.SSID;
                    if (key != null && key.equals(ssid)) {
                        wifiManager.disconnect();
                        break;
                    }
                }

            }
            super.onPostExecute(result);
        }
    }


    /**
     * Also sets networkState: 2 for WEP/WPA/WPA2 and 1 for OPEN. Matching ignores case, and WPA2
     * is tested before WPA because "wpa" is contained in "wpa2". For example,
     * "[WPA2-PSK-CCMP][ESS]" gives WPA2 and "[ESS]" gives OPEN.
     */
    public String getSecurityType(String capabilities) {

        networkState = 2; //0: already saved, 1: open network, 2: encrypted network
        if (capabilities.toLowerCase().contains("WEP".toLowerCase())) {
            return "WEP";
        } else if (capabilities.toLowerCase().contains("WPA2".toLowerCase())) {
            return "WPA2";
        } else if (capabilities.toLowerCase().contains("WPA".toLowerCase())) {
            return "WPA";
        } else {
            networkState = 1;
            return "OPEN";
        }

    }

    /**
     * CCMP is tested first, so capabilities listing both ciphers return CCMP. Anything matching
     * neither is reported as UNENCRYPTED.
     */
    public String getCipherType(String capabilities) {
        if (capabilities.toLowerCase().contains("CCMP".toLowerCase())) {
            return "CCMP";
        } else if (capabilities.toLowerCase().contains("TKIP".toLowerCase())) {
            return "TKIP";
        } else {
            return "UNENCRYPTED";
        }

    }

}
