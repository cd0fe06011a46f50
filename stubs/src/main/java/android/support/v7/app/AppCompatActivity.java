// Stand-in for the support library's base activity; hands its work on to android.app.Activity. Its action bar is the
// framework's android.app.ActionBar, and its fragment manager wraps the framework's.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(android.support.v7.widget.Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    public android.support.v4.app.FragmentManager getSupportFragmentManager() {
        return new android.support.v4.app.FragmentManager(getFragmentManager());
    }
}
