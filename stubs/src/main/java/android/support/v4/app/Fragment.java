// Stand-in for the support library's Fragment; hands its work on to android.app.Fragment.
// c(Bundle) is the support onCreate, d() getArguments, w() the support onDetach.
package android.support.v4.app;

import android.os.Bundle;

public class Fragment extends android.app.Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c(savedInstanceState);
    }

    public void c(Bundle savedInstanceState) {
    }

    public Bundle d() {
        return getArguments();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        w();
    }

    public void w() {
    }
}
