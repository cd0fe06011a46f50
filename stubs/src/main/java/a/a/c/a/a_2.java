// Stand-in for the support library's action bar, as returned by f.j(); hands its work on to android.app.ActionBar.
package a.a.c.a;

import android.app.ActionBar;

public class a_2 {
    private final ActionBar actionBar;

    a_2(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void d(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void e(boolean showTitle) {
        actionBar.setDisplayShowTitleEnabled(showTitle);
    }

    public void a(CharSequence title) {
        actionBar.setTitle(title);
    }
}
