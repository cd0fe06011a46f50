package com.obvelin.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UpdateAndNewsTest extends AppTestBase {

    private Guncelleme openUpdate(String newest) {
        prefs.edit().putString("guncellemetext", newest).apply();
        Guncelleme screen = Robolectric.buildActivity(Guncelleme.class).setup().get();
        assertEquals("Installed version: 3.42", ((TextView) screen.findViewById(R.id.txt_kurulu_surum)).getText().toString());
        assertEquals("Newest version: " + newest, ((TextView) screen.findViewById(R.id.txt_yeni_surum)).getText().toString());
        return screen;
    }

    @Test
    public void updateScreenShowsVersionsAndStoreButtonOnlyWhenNewer() {
        View store = openUpdate("3.5").findViewById(R.id.btn_guncelle);
        assertEquals(View.VISIBLE, store.getVisibility());
        store.performClick();
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.obvelin.mobile", market.getDataString());
        assertEquals(View.GONE, openUpdate("3.42").findViewById(R.id.btn_guncelle).getVisibility());
    }

    @Test
    public void haberLoadsPendingAddressAndClearsIt() {
        Haber.pendingUrl = " http://news.example/haber/12 ";
        Intent open = new Intent("android.intent.action.haber");
        assertEquals(Haber.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        Haber screen = Robolectric.buildActivity(Haber.class, open).setup().get();
        WebView web = (WebView) screen.findViewById(R.id.haber_web);
        assertEquals("http://news.example/haber/12", shadowOf(web).getLastLoadedUrl());
        assertEquals("", Haber.pendingUrl);
    }
}
