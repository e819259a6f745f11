package diagnostics;

// Maps each ErrorCode ordinal to the case label of the logging switches: 2 logs as an error.
public final class ErrorCodeSwitchMap {
    public static final int[] ERROR_CODE_ORDINALS = new int[ErrorCode.values().length];

    static {
        ERROR_CODE_ORDINALS[ErrorCode.GOOGLE_ERROR.ordinal()] = 2;
    }

    private ErrorCodeSwitchMap() {
    }
}
