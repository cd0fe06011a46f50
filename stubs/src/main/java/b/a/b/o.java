// Stand-in for the HTTP queue's answer type: its answer listener b_2 and error listener a_2.
package b.a.b;

public class o {

    public interface b_2<T> {
        void a(T response);
    }

    public interface a_2 {
        void a(t error);
    }
}
