package com.obvelin.mobile;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Güncelleme ekranı: kurulu sürüm ile Splash ve Servisim'in "guncellemetext" altında sakladığı en
 * yeni sürüm. Yeni sürüm daha yüksekse düğme mağaza sayfasını açar.
 */
public class Guncelleme extends myBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentLayout(R.layout.guncelleme);
        String versionName = "3.42";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String newestVersion = preferences.getString("guncellemetext", versionName);
        ((TextView) findViewById(R.id.txt_kurulu_surum)).setText(getString(R.string.kurulu_surum) + versionName);
        ((TextView) findViewById(R.id.txt_yeni_surum)).setText(getString(R.string.yeni_surum) + newestVersion);
        boolean newer = false;
        try {
            newer = Double.parseDouble(versionName) < Double.parseDouble(newestVersion);
        } catch (Exception e) {
        }
        Button update = (Button) findViewById(R.id.btn_guncelle);
        update.setVisibility(newer ? View.VISIBLE : View.GONE);
        update.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
    }
}
