/*
 * A new value needs an ErrorCodeSwitchMap entry, else its slot stays 0.
 */
package diagnostics;

// What a log line is about; ErrorCodeSwitchMap maps each code to the level it is written at.
public enum ErrorCode {
    DEBUG,
    GOOGLE_ERROR
}
