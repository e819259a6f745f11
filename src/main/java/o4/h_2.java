package o4;

// The outcome of a billing call: response code a, 0 when it succeeded.
public class h_2 {
    public final int a;

    public h_2(int a) {
        this.a = a;
    }
}
