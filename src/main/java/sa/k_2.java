package sa;

// A failed outcome carrying its error.
public final class k_2 extends m_2 {
    public final Object a;

    public k_2(Object a) {
        this.a = a;
    }
}
