package com.obvelin.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class ReportsTest extends AppTestBase {

    @Test
    public void savedReportsListedNewestFirstWithCategory() {
        String[] texts = {"Kuruldu", "Ağ kaydedildi", "Pil düşük"};
        int[] categories = {AppConstants.REPORT_GENERAL, AppConstants.wifiReportType, AppConstants.REPORT_BATTERY};
        for (int i = 0; i < texts.length; i++) {
            new ReportActivity(app).saveReport(texts[i], categories[i]);
        }
        Intent open = new Intent("android.intent.action.olaygorunteleme");
        String screen = app.getPackageManager().resolveActivity(open, 0).activityInfo.name;
        assertEquals(RaporGoruntuleyci.class.getName(), screen);
        RaporGoruntuleyci viewer = Robolectric.buildActivity(RaporGoruntuleyci.class, open).setup().get();
        ListView list = (ListView) viewer.findViewById(android.R.id.list);
        ListAdapter rows = list.getAdapter();
        assertEquals(3, rows.getCount());
        int[] icons = {R.drawable.battery_icon, R.drawable.wifi_icon, R.drawable.genel_rapor_icon};
        int[] corners = {R.drawable.kose_raporlist_4_1, R.drawable.kose_raporlist_6_1, R.drawable.kose_raporlist_1_1};
        for (int i = 0; i < 3; i++) {
            View row = rows.getView(i, null, list);
            assertEquals(texts[2 - i], ((TextView) row.findViewById(R.id.txt_reporttext)).getText().toString());
            assertEquals(icons[i], shadowOf(row.findViewById(R.id.img_reporticon).getBackground()).getCreatedFromResId());
            assertEquals(corners[i], shadowOf(row.findViewById(R.id.FL_ilkparca).getBackground()).getCreatedFromResId());
        }
    }

    // Rule: a raised database version makes the upgrade drop and remake the tables.
    @Test
    public void databaseUpgradeRemakesTables() throws Exception {
        new ReportActivity(app).saveReport("Eski", AppConstants.REPORT_GENERAL);
        Field version = DatabaseHelper.class.getDeclaredField("databaseVersion");
        version.setAccessible(true);
        version.set(null, 2);
        try {
            new ReportActivity(app).saveReport("Yeni", AppConstants.REPORT_GENERAL);
            ReportActivity upgraded = new ReportActivity(app);
            upgraded.readAll();
            assertEquals(Arrays.asList("Yeni"), upgraded.texts);
        } finally {
            version.set(null, 1);
        }
    }

    @Test
    public void reportDateAndTimeAreZeroPadded() {
        new ReportActivity(app).readAll();
        Calendar at = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        long now = at.getTimeInMillis();
        at.set(Calendar.DAY_OF_MONTH, 9);
        at.set(Calendar.HOUR_OF_DAY, 7);
        at.set(Calendar.MINUTE, 8);
        at.set(Calendar.SECOND, 5);
        at.set(Calendar.MILLISECOND, 0);
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(new SimpleTimeZone((int) (at.getTimeInMillis() - now), "test"));
            new ReportActivity(app).saveReport("Saat", AppConstants.REPORT_GENERAL);
        } finally {
            TimeZone.setDefault(zone);
        }
        ReportActivity saved = new ReportActivity(app);
        saved.readAll();
        assertEquals(String.format("09.%02d.%d", at.get(Calendar.MONTH) + 1, at.get(Calendar.YEAR)), saved.dates.get(0));
        assertEquals("07:08:05", saved.times.get(0));
    }
}
