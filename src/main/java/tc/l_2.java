package tc;

// A callback taking one value.
public interface l_2 {
    void invoke(Object value);
}
