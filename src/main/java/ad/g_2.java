package ad;

// String search helpers; the trailing int of c0 is the defaults mask (bit 2: case-sensitive default).
public final class g_2 {
    public static boolean Z(CharSequence text, String part) {
        return text.toString().contains(part);
    }

    public static int c0(CharSequence text, String part, int startIndex, int defaults) {
        return text.toString().indexOf(part, startIndex);
    }
}
