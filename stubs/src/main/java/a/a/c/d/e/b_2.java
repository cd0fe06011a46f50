// Stand-in for the support library's themed context wrapper (shrunk name a.a.c.d.e.b_2); hands its work on to
// android.view.ContextThemeWrapper.
package a.a.c.d.e;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class b_2 extends ContextThemeWrapper {

    public b_2(Context base, int themeResId) {
        super(base, themeResId);
    }
}
