// Stand-in for the support library's base activity (shrunk name a.a.c.a.f); hands its work on to android.app.Activity.
package a.a.c.a;

import android.app.Activity;

public class f extends Activity {

    public void a(android.support.v7.widget.Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public a_2 j() {
        return new a_2(getActionBar());
    }

    public android.support.v4.app.FragmentManager c() {
        return new android.support.v4.app.FragmentManager(getFragmentManager());
    }
}
