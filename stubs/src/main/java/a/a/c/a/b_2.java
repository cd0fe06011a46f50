// Stand-in for the support library's drawer toggle (shrunk name a.a.c.a.b_2): the DrawerLayout stand-in's listener.
// It draws no toggle icon (the app has its own hamburger), so syncing state and configuration changes do nothing.
package a.a.c.a;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class b_2 implements DrawerLayout.DrawerListener {

    public b_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescription, int closeDescription) {
    }

    public void b() {
    }

    public void a(Configuration newConfiguration) {
    }

    public void a(View drawerView) {
    }

    public void b(View drawerView) {
    }

    public void a(View drawerView, float slideOffset) {
    }

    public void a(int newState) {
    }
}
