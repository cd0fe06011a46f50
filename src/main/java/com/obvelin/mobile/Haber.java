package com.obvelin.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Uygulama içi tarayıcı. pendingUrl'deki adresi bir kez açar ve alanı boşaltır; Anasayfa boş
 * olmayan pendingUrl için bu ekranı her açılışta yeniden başlatır.
 */
public class Haber extends Activity {

    public static String pendingUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.haber);
        String url = pendingUrl.trim();
        pendingUrl = "";
        WebView web = (WebView) findViewById(R.id.haber_web);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(url);
    }
}
