package com.obvelin.mobile;

import java.util.ArrayList;

/**
 * Fixed list of display-name and package-name pairs. Each instance builds its own list in the
 * constructor, in the order written.
 */
public class AntivirusCatalog {

    /**
     * A non-static inner class, so each entry needs an enclosing catalog instance to be created.
     */
    public class AntivirusApp {

        String appName;
        String packageName;

        public AntivirusApp(String name, String pack) {
            appName = name;
            packageName = pack;
        }

    }

    ;
    /**
     * Public and mutable. Callers see entries in insertion order and can change the list.
     */
    public ArrayList<AntivirusApp> antivirusApps = new ArrayList<AntivirusApp>();

    public AntivirusCatalog() {
        antivirusApps.add(new AntivirusApp("Avast Mobile Security", "com.avast.android.mobilesecurity"));
        antivirusApps.add(new AntivirusApp("McAfee Security", "com.wsandroid.suite"));
        antivirusApps.add(new AntivirusApp("AVG Antivirüs", "com.antivirus"));
        antivirusApps.add(new AntivirusApp("Norton Mobile Security", "com.symantec.mobilesecurity"));
        antivirusApps.add(new AntivirusApp("Panda Free Antivirus", "com.pandasecurity.pandaav"));
        antivirusApps.add(new AntivirusApp("BullGuard Mobile Security", "com.bullguard.mobile.mobilesecurity"));
        antivirusApps.add(new AntivirusApp("F-Secure SAFE", "com.fsecure.ms.safe"));
        antivirusApps.add(new AntivirusApp("F-Secure Mobile Security", "com.fsecure.ms.dc"));
        antivirusApps.add(new AntivirusApp("Bitdefender Mobile Security", "com.bitdefender.security"));
        antivirusApps.add(new AntivirusApp("360 Mobile Security", "com.qihoo360.mobilesafe"));
        antivirusApps.add(new AntivirusApp("ESET Antivirus", "com.eset.ems2.gp"));
        antivirusApps.add(new AntivirusApp("Trend Micro Mobile", "com.trendmicro.tmmspersonal.emea"));
        antivirusApps.add(new AntivirusApp("CM Security", "com.cleanmaster.security"));
        antivirusApps.add(new AntivirusApp("360 Security Boost", "com.qihoo.security"));
        antivirusApps.add(new AntivirusApp("NQ Free Antivirüs", "com.zrgiu.antivirus"));
        antivirusApps.add(new AntivirusApp("Lookout Mobile Security", "com.lookout"));
        antivirusApps.add(new AntivirusApp("Trustgo Antivirus Security", "com.trustgo.mobile.security"));
        antivirusApps.add(new AntivirusApp("CY Security Antivirus", "com.cyou.security"));
        antivirusApps.add(new AntivirusApp("NQ Mobile Security", "com.nqmobile.security"));

    }

}
