/*
 * Splits the message at the first " : " and looks up the trimmed code in a fixed table.
 */
package helpers;

import com.google.android.gms.common.api.Status;
import java.util.Map;

// Turns a backend error message "CODE" or "CODE : detail" into a failure status.
public final class ResultMapper {
    private static final Map<String, Integer> CODES = Map.of("USER_DISABLED", 17005, "USER_NOT_FOUND", 17011,
            "INVALID_ID_TOKEN", 17017, "TOKEN_EXPIRED", 17021);

    private ResultMapper() {
    }

    public static Status statusFor(String message) {
        int split = message.indexOf(" : ");
        String code = (split < 0 ? message : message.substring(0, split)).trim();
        String detail = split < 0 ? code : message.substring(split + 3).trim();
        // Example: "TOKEN_EXPIRED : expired" gives 17021 with detail "expired". An unknown code
        // gives 17499. Without the separator the code doubles as the detail.
        return new Status(CODES.getOrDefault(code, 17499), detail);
    }
}
