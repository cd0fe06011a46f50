/*
 * Shows the welcome screen on install or first start. On the first visit it asks for a language,
 * stores the choice, and restarts itself under that locale. It also writes a disk-space figure and
 * report entries. Both skip controls mark the next scan as a first scan and open the quick scan
 * screen, with a custom transition on newer platforms. showLanguageDialog fills the dialog view
 * fields and the pr field, and its click listeners read them.
 */
package com.obvelin.mobile;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

@SuppressWarnings("deprecation")
public class KarsilamaEkrani extends Activity {

    Button langButton;
    LayoutInflater li;
    SharedPreferences pr;
    View dialog;
    AlertDialog.Builder alert;
    AlertDialog alertDialog;
    LinearLayout tr_lang,us_lang;
    ImageView tr_check,us_check;
    String language;

    ReportActivity logger = new ReportActivity(this);

    /**
     * Applies the locale to the resources, then restarts this activity and finishes the current
     * one, so the screen is rebuilt with strings in the new language.
     */
    private void setLanguage(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        setContentView(R.layout.karsilama_ekrani);
        startActivity(new Intent(KarsilamaEkrani.this, KarsilamaEkrani.class));
        finish();
    }

    /**
     * Stores the free space in MB under "diskkontrol" when it is below 30, or below 200 on storage
     * larger than 512 MB, and stores 1000 otherwise. With 16000 MB total, 150 MB free stores "150"
     * and 500 MB free stores "1000"; with 400 MB total, 100 MB free stores "1000".
     */
    private void checkDiskSpace() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The block size is cast to long before multiplying, so large volumes do not overflow int
        // arithmetic.
        long bytesAvailable = (long) stat.getBlockSize() * stat.getAvailableBlocks();
        long megAvailable = 0;
        long megTotal = 0;
        long total=(long) stat.getBlockSize() * stat.getBlockCount();

        megAvailable = bytesAvailable / 1048576;
        megTotal = total/ 1048576;
        Log.wtf("", "Available MB : " + megAvailable);
        Log.wtf("", "megtotal MB : " + megTotal);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        if (megAvailable < 30) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("diskkontrol", megAvailable+"").apply();
        } else{
            if (megTotal > 512) {
                if (megAvailable < 200)
                    sp.edit().putString("diskkontrol", megAvailable + "").apply();
                else
                    sp.edit().putString("diskkontrol", "1000").apply();
            } else {
                sp.edit().putString("diskkontrol", "1000").apply();
            }
        }
    }

    public void setupLanguageButton(){
        langButton = (Button) findViewById(R.id.btn_language);
        langButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("LanguageBTN", "Works!");
                showLanguageDialog();
            }
        });
    }

    /**
     * Builds and shows the language dialog, then marks the stored choice: "tr" or "en" highlights
     * one row, and the "null" default highlights neither.
     */
    public void showLanguageDialog(){
        pr = PreferenceManager.getDefaultSharedPreferences(this);

        li = getLayoutInflater();
        dialog = li.inflate(R.layout.dil_secim, null);
        alert = new AlertDialog.Builder(this);
        alert.setView(dialog);
        alertDialog = alert.create();
        alertDialog.setCancelable(true);
        alertDialog.show();
        Log.e("alertDialog.isShowing()", alertDialog.isShowing()+ "");

        // The rows are looked up only after show(), once the dialog's content view has been
        // installed.
        tr_lang = (LinearLayout) alertDialog.findViewById(R.id.turkce_dili);
        TextView title_tr = (TextView) alertDialog.findViewById(R.id.turkce_dili_title);
        tr_check = (ImageView) alertDialog.findViewById(R.id.turkce_dili_dogru);
        us_lang = (LinearLayout) alertDialog.findViewById(R.id.ingilizce_dili);
        TextView title_us = (TextView) alertDialog.findViewById(R.id.ingilizce_dili_title);
        us_check = (ImageView) alertDialog.findViewById(R.id.ingilizce_dili_dogru);
        language = pr.getString("dil", "null");

        if ("tr".equals(language)) {
            tr_lang.setBackgroundColor(Color.parseColor("#d7d7d7"));
            tr_check.setVisibility(View.VISIBLE);
            us_check.setVisibility(View.INVISIBLE);
        }
        else if ("en".equals(language)) {
            tr_check.setVisibility(View.INVISIBLE);
            us_lang.setBackgroundColor(Color.parseColor("#d7d7d7"));
            us_check.setVisibility(View.VISIBLE);
        }
                // Choosing a row stores the language and the dil_dialog_showed flag before the
                // activity restarts, so the dialog does not open again on the next visit.
                tr_lang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tr_lang.setBackgroundColor(Color.parseColor("#d7d7d7"));
                        tr_check.setVisibility(View.VISIBLE);
                        us_check.setVisibility(View.INVISIBLE);
                        pr = PreferenceManager.getDefaultSharedPreferences(KarsilamaEkrani.this);
                        pr.edit().putString("dil", "tr").apply();
                        pr.edit().putBoolean("dil_dialog_showed", true).apply();
                        alertDialog.dismiss();
                        setLanguage("tr");
                    }
                });

        us_lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                us_lang.setBackgroundColor(Color.parseColor("#d7d7d7"));
                tr_check.setVisibility(View.INVISIBLE);
                us_check.setVisibility(View.VISIBLE);
                pr = PreferenceManager.getDefaultSharedPreferences(KarsilamaEkrani.this);
                pr.edit().putString("dil", "en").apply();
                pr.edit().putBoolean("dil_dialog_showed", true).apply();
                alertDialog.dismiss();
                setLanguage("en");
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.karsilama_ekrani);
        // Cancelling the dialog leaves dil_dialog_showed false, so it appears again on the next
        // create.
        if(!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("dil_dialog_showed",false)){
            showLanguageDialog();
        }
        logger.saveReport("Acme Shield Kuruldu.", AppConstants.REPORT_GENERAL);
        checkDiskSpace();
        logger.saveReport(getString(R.string.Kullanıcı_Karşılama_Paneli_Görüntülendi), AppConstants.REPORT_GENERAL);

        Button atla1 = (Button) findViewById(R.id.btn_taramayagec_1);
        atla1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this control also clears the "ayarcheckbox" preference; otherwise both
                // controls behave alike.
                PreferenceManager.getDefaultSharedPreferences(KarsilamaEkrani.this).edit().putBoolean("ayarcheckbox",false).apply();
                atla1.startAnimation(AnimationUtils.loadAnimation(KarsilamaEkrani.this, R.anim.vanish3));
                logger.saveReport(getString(R.string.İlk_sistem_taraması_gerçekleştirildi), AppConstants.REPORT_SCAN);
                // Set before launch so the scan screen takes its first-scan path: the short
                // initial wait, saving top apps, and going home at the end.
                HizliTarama.firstScan = true;
                // On API 17 and above it starts the scan explicitly with custom enter and exit
                // animations, otherwise through the firstscan intent action.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    Intent resolveIntent = new Intent(KarsilamaEkrani.this, HizliTarama.class);
                    Bundle bundle = ActivityOptions.makeCustomAnimation(KarsilamaEkrani.this.getApplicationContext(), R.anim.animation5, R.anim.animation6).toBundle();
                    KarsilamaEkrani.this.startActivity(resolveIntent, bundle);
                } else startActivity(new Intent("android.intent.action.firstscan"));
                // Finishing here leaves no welcome screen to come back to from the scan.
                finish();
            }
        });

        ImageView atla2 = (ImageView) findViewById(R.id.btn_taramayagec_2);
        atla2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logger.saveReport(getString(R.string.İlk_sistem_taraması_gerçekleştirildi), AppConstants.REPORT_SCAN);
                HizliTarama.firstScan = true;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    Intent resolveIntent = new Intent(KarsilamaEkrani.this, HizliTarama.class);
                    Bundle bundle = ActivityOptions.makeCustomAnimation(KarsilamaEkrani.this.getApplicationContext(), R.anim.animation5, R.anim.animation6).toBundle();
                    KarsilamaEkrani.this.startActivity(resolveIntent, bundle);
                } else startActivity(new Intent("android.intent.action.firstscan"));
                finish();
            }
        });
        AlertUtils.playSound(AppConstants.COMPLETE_SOUND, this);
        setupLanguageButton();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
