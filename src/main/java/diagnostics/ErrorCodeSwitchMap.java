/*
 * Static lookup table filled once at class initialisation.
 */
package diagnostics;

// Maps each ErrorCode ordinal to the case label of the logging switches: 1 logs at DEBUG, 2 as an error.
public final class ErrorCodeSwitchMap {
    /**
     * Sized by ErrorCode.values().length, so an unmapped code keeps 0 and matches no case label.
     */
    public static final int[] ERROR_CODE_ORDINALS = new int[ErrorCode.values().length];

    static {
        ERROR_CODE_ORDINALS[ErrorCode.DEBUG.ordinal()] = 1;
        ERROR_CODE_ORDINALS[ErrorCode.GOOGLE_ERROR.ordinal()] = 2;
    }

    private ErrorCodeSwitchMap() {
    }
}
