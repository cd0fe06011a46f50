package com.obvelin.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class AppManagerTest extends AppTestBase {

    private static final String CONTACTS = "android.permission.READ_CONTACTS";
    private static final String INTERNET = "android.permission.INTERNET";
    private final List<ApplicationManager> opened = new ArrayList<>();
    private ShadowPackageManager pm;

    @Before
    public void installApps() throws Exception {
        pm = shadowOf(app.getPackageManager());
        install("com.test.maps", "Maps", 1000, 3000, CONTACTS, INTERNET);
        install("com.test.chat", "Chat", 3000, 1000, CONTACTS, INTERNET);
        install("com.test.notes", "notes", 2000, 2000);
        install("com.test.atlas", "Atlas", 2000, 2000, INTERNET);
        // This app is the newest and the largest, yet is listed last.
        PackageInfo own = pm.getInternalMutablePackageInfo(app.getPackageName());
        own.firstInstallTime = 9000;
        own.applicationInfo.publicSourceDir = apk("own", 9000);
        ApplicationManager.contactPermState = "yok";
    }

    // The screen's 500 ms check never stops by itself: let its last round run with stopRefresh set.
    @After
    public void stopChecks() throws Exception {
        for (ApplicationManager a : opened) {
            a.stopRefresh = true;
            a.uiThread.join();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String apk(String name, int size) throws Exception {
        File file = new File(app.getFilesDir(), name + ".apk");
        Files.write(file.toPath(), new byte[size]);
        return file.getPath();
    }

    private void install(String pkg, String label, long installed, int size, String... perms) throws Exception {
        PackageInfo p = launchable(pkg, label, perms);
        p.applicationInfo.publicSourceDir = apk(pkg, size);
        p.firstInstallTime = installed;
        install(p);
    }

    private ApplicationManager open() throws Exception {
        ApplicationManager a = Robolectric.buildActivity(ApplicationManager.class).setup().get();
        opened.add(a);
        ListView list = a.findViewById(android.R.id.list);
        waitUntil(() -> list.getAdapter() != null, 5000);
        return a;
    }

    /** The labels the list shows, in order. */
    private static List<String> shown(ApplicationManager a) {
        ListView list = a.findViewById(android.R.id.list);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            labels.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.app_label)).getText().toString());
        }
        return labels;
    }

    private static String count(ApplicationManager a) {
        return ((TextView) a.findViewById(R.id.txt_uygulamasayisi)).getText().toString();
    }

    /** Picks a sort order in the sort dialog and waits for the list to reload. */
    private static void sort(ApplicationManager a, int choice) throws Exception {
        ListView list = a.findViewById(android.R.id.list);
        ListAdapter before = list.getAdapter();
        a.findViewById(R.id.uygulama_sirala).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(choice);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list.getAdapter() != before, 5000);
    }

    @Test
    public void listsSortsByNameAndSearches() throws Exception {
        ApplicationManager a = open();
        waitUntil(() -> count(a).startsWith("5"), 5000);
        assertEquals("5 adet Uygulama Bulundu", count(a));
        assertEquals("App Manager", ((TextView) a.findViewById(R.id.txt_uygulamaliste_baslik)).getText().toString());

        sort(a, 0);
        assertEquals(Arrays.asList("Atlas", "Chat", "Dev Secure", "Maps", "notes"), shown(a));

        a.findViewById(R.id.img_search_1).performClick();
        ((EditText) a.findViewById(R.id.edt_serch)).setText("AT");
        assertEquals(Arrays.asList("Atlas", "Chat"), shown(a));
        assertEquals("2 apps found", count(a));
    }

    @Test
    public void itemActionsAndOwnAppNotUninstalled() throws Exception {
        ApplicationManager a = open();
        ListView list = a.findViewById(android.R.id.list);
        String[] expected = {
                "com.test.chat/.Main",
                null,
                "market://details?id=com.test.chat",
                "package:com.test.chat",
                "package:com.test.chat"};
        for (int action = 0; action < 5; action++) {
            shadowOf(list).performItemClick(0);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Chat", shadowOf(dialog).getTitle().toString());
            shadowOf(dialog).clickOnItem(action);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle(0);
            Intent started = shadowOf(a).getNextStartedActivity();
            if (action == 1) {
                assertNull(started);
                AlertDialog perms = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals("Kullanılan İzin: 2", shadowOf(perms).getTitle().toString());
                assertEquals(CONTACTS, shadowOf(perms).getItems()[0].toString());
            } else {
                assertEquals(expected[action], action == 0 ? started.getComponent().flattenToShortString() : started.getDataString());
            }
        }
        assertEquals("Uygulama Açılıyor ...", ShadowToast.getTextOfLatestToast());

        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(4).performLongClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Şu an bu uygulamayı silmeye çalışıyorsunuz.. : - )", ShadowToast.getTextOfLatestToast());

        // The long-pressed last row is past the end of the list that the next removal reloads.
        pm.deletePackage("com.test.maps");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.test.maps")));
        waitUntil(() -> shown(a).size() == 4, 5000);
        assertFalse(shown(a).contains("Maps"));
    }

    @Test
    public void contactsPermissionMode() throws Exception {
        ApplicationManager.contactPermState = "permcontact";
        File list = new File(app.getExternalFilesDir(null), "Contents");
        list.mkdirs();
        Files.write(new File(list, "permcontact.txt").toPath(), "MapsA546846Acom.test.mapsB68654B".getBytes());
        ApplicationManager a = open();
        waitUntil(() -> count(a).startsWith("1"), 5000);
        assertEquals(Arrays.asList("Chat"), shown(a));
        assertEquals("1 adet Uygulama Bulundu", count(a));
        assertEquals("Contacts Permission", ((TextView) a.findViewById(R.id.txt_uygulamaliste_baslik)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.info_rehber_izin).getVisibility());

        shadowOf((ListView) a.findViewById(android.R.id.list)).performItemClick(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Uygulanın Kulanlandığı İzinler", shadowOf(dialog).getTitle().toString());
        shadowOf(dialog).clickOnItem(3);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent uninstall = shadowOf(a).getNextStartedActivity();
        assertEquals("android.intent.action.UNINSTALL_PACKAGE", uninstall.getAction());
        assertEquals("package:com.test.chat", uninstall.getDataString());

        // With every such app in the saved list, none is left and the screen closes.
        Files.write(new File(list, "permcontact.txt").toPath(), "MapsA546846Acom.test.mapsB68654BChatA546846Acom.test.chatB68654B".getBytes());
        assertTrue(open().isFinishing());
    }

    @Test
    public void removalAfterUninstallReloadsList() throws Exception {
        // A closed screen ends its checks, so the reload goes to the open one.
        ActivityController<ApplicationManager> closed = Robolectric.buildActivity(ApplicationManager.class).setup();
        opened.add(closed.get());
        closed.pause().stop().destroy();
        closed.get().uiThread.join();
        idle(0);
        assertFalse(closed.get().uiThread.isAlive());
        ApplicationManager a = open();
        ListView list = a.findViewById(android.R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(0).performLongClick();
        assertEquals("package:com.test.chat", shadowOf(a).getNextStartedActivity().getDataString());

        pm.deletePackage("com.test.chat");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.test.chat")));
        waitUntil(() -> shown(a).size() == 4, 5000);
        assertFalse(shown(a).contains("Chat"));
        assertEquals("4 adet Uygulama Bulundu", count(a));
    }

    // Install date and APK size: newest or largest first, equal values all kept, this app last.
    @Test
    public void dateAndSizeOrder() throws Exception {
        ApplicationManager a = open();
        List<String> byDate = shown(a);
        assertEquals(Arrays.asList("Chat", "Maps", "Dev Secure"), Arrays.asList(byDate.get(0), byDate.get(3), byDate.get(4)));
        assertEquals(new HashSet<>(Arrays.asList("notes", "Atlas")), new HashSet<>(byDate.subList(1, 3)));

        sort(a, 1);
        List<String> bySize = shown(a);
        assertEquals(Arrays.asList("Maps", "Chat", "Dev Secure"), Arrays.asList(bySize.get(0), bySize.get(3), bySize.get(4)));
        assertEquals(new HashSet<>(Arrays.asList("notes", "Atlas")), new HashSet<>(bySize.subList(1, 3)));

        sort(a, 2);
        assertEquals(byDate, shown(a));
    }
}
