// Stand-in for the HTTP queue's network answer; a is the body the server sent (null when it sent none).
package b.a.b;

public class k {
    public final byte[] a;

    k(byte[] a) {
        this.a = a;
    }
}
