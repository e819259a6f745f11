package hc;

// Index checks.
public final class l_2 {
    // Thrown where an int index has wrapped past Integer.MAX_VALUE.
    public static void i0() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
