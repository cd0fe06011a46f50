// Stand-in for the HTTP queue's error; a is the server's answer when there was one (an HTTP error status), else null.
package b.a.b;

public class t extends Exception {
    public final k a;

    t(k a, Throwable cause) {
        super(cause);
        this.a = a;
    }
}
