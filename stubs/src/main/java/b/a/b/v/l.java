// Stand-in for the HTTP queue's string request (shrunk name b.a.b.v.l); run by b.a.b.n with java.net.HttpURLConnection.
package b.a.b.v;

import b.a.b.Request;
import b.a.b.o;

public class l extends Request {

    public l(int method, String url, o.b_2<String> listener, o.a_2 errorListener) {
        super(method, url, listener, errorListener);
    }
}
