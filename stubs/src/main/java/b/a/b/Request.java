// Stand-in for the HTTP queue's request base (the shrunk library's name for it is not used by the app): method
// (0 GET, 1 POST), URL, answer and error listeners; g() the form sent as a POST body, e() the headers.
package b.a.b;

import java.util.HashMap;
import java.util.Map;

public class Request {
    final int method;
    final String url;
    final o.b_2<String> answerListener;
    final o.a_2 errorListener;

    protected Request(int method, String url, o.b_2<String> answerListener, o.a_2 errorListener) {
        this.method = method;
        this.url = url;
        this.answerListener = answerListener;
        this.errorListener = errorListener;
    }

    protected Map<String, String> g() {
        return new HashMap<String, String>();
    }

    public Map<String, String> e() {
        return new HashMap<String, String>();
    }
}
