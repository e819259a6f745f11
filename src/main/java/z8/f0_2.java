package z8;

// Maps each log intent's ordinal to the case label of the logging switches: 1 logs at DEBUG, 2 as an error.
public abstract class f0_2 {
    public static final int[] $SwitchMap$z8$d0_2;

    static {
        int[] map = new int[d0_2.values().length];
        map[d0_2.DEBUG.ordinal()] = 1;
        map[d0_2.GOOGLE_ERROR.ordinal()] = 2;
        $SwitchMap$z8$d0_2 = map;
    }
}
