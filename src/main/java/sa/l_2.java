package sa;

// A successful outcome carrying its value.
public final class l_2 extends m_2 {
    public final Object a;

    public l_2(Object a) {
        this.a = a;
    }
}
