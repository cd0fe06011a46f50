// Stand-in for the HTTP queue's factory (shrunk name b.a.b.v.m): a(Context) makes a new queue b.a.b.n.
package b.a.b.v;

import android.content.Context;

import b.a.b.n;

public class m {

    public static n a(Context context) {
        return new n();
    }
}
