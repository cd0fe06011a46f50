package com.obvelin.mobile;

/**
 * Values shared by the screens, the service and the receivers.
 */
public class AppConstants {

    // Rapor türleri (ReportAdapter: 1 genel, 2 güvenlik, 3 uygulama, 4 pil, 5 temizlik, 6 kablosuz)
    public static final int REPORT_GENERAL = 1;
    public static final int REPORT_SERVICE = 1;
    public static final int REPORT_SCAN = 2;
    public static final int REPORT_UNSAFE_APP = 2;
    public static final int REPORT_SAFE_APP = 3;
    public static final int REPORT_BATTERY = 4;
    public static final int REPORT_MEMORY = 5;
    public static final int wifiReportType = 6;

    // Bildirim numaraları: 1000'in altı varsayılan bildirim sesiyle gelir
    public static final int NOTIFY_BATTERY_LOW = 101;
    public static final int NOTIFY_BATTERY_CRITICAL = 102;
    public static final int NOTIFY_BATTERY_STATUS = NOTIFY_BATTERY_CRITICAL;
    public static final int NOTIFY_DANGEROUS_APP = 103;
    public static final int NOTIFY_DISK = 104;
    public static final int NOTIFY_NEWS = 105;
    public static final int NOTIFY_UPDATE = 106;
    public static final int NOTIFY_MAIN = 107;
    public static final int resultNotificationId = 8456;
    public static final int analysisNotificationId = 1001;
    public static final int appManagerNotificationId = 1002;
    public static final int emptyIntentNotificationId = 1003;

    // AlertUtils.playSound numaraları (1 tamamlandi, 2 pop, 3 dusukpil)
    public static final int COMPLETE_SOUND = 1;
    public static final int CLICK_SOUND = 2;
    public static final int netAlertSoundId = 21;
    public static final int silentSoundId = 22;
    public static final int mutedSoundId = 23;
    public static final int finishSoundId = 24;
    public static final int settingSoundId = 25;

    // Servisim sayaçları
    public static final int COUNTER_BATTERY_LOW = 0;
    public static final int COUNTER_BATTERY_CRITICAL = 1;
    public static final int COUNTER_COUNT = 2;

    // "yoksay" listesindeki anahtarlar; biri ötekinin ya da "start"ın içinde geçmez
    public static final String UNKNOWN_SOURCES = "BilinmeyenKaynak";
    public static final String USB_DEBUGGING = "UsbHataAyiklama";
    public static final String EXTRA_ANTIVIRUS = "FazlaAntivirus";
    public static final String NO_SCREEN_LOCK = "EkranKilidiYok";
    public static final String LOW_DISK = "DusukDisk";
    public static final String CRITICAL_DISK = "KritikDisk";

    public static final String MEMORY_INFO = "Bellek Temizleyicisi: arka planda çalışan uygulamalar kapatılarak hafıza boşaltılır.";

    // Mağaza hesabının anahtarı burada verilmez
    public static final String publicKey = "";
}
