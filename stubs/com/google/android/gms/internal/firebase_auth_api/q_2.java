// Stands in for the auth SDK request that finishes a second-factor sign-in, answered on the device.
package com.google.android.gms.internal.firebase_auth_api;

import app.sync.AuthOutcome;
import app.sync.AuthUser;
import multifactor.FactorAssertion;
import multifactor.PhoneAssertion;
import multifactor.TotpAssertion;

public final class q_2 extends m0_2 {
    private final FactorAssertion assertion;
    private final String sessionToken;
    private final String tenantId;

    public q_2(FactorAssertion assertion, String sessionToken, String tenantId) {
        this.assertion = assertion;
        this.sessionToken = sessionToken;
        this.tenantId = tenantId;
    }

    // The pending user (else one named by app, tenant and session) signed in by "phone" or "totp"; an empty code fails.
    @Override
    public AuthOutcome a() {
        String code;
        String factor;
        if (assertion instanceof PhoneAssertion) {
            code = ((PhoneAssertion) assertion).credential.smsCode;
            factor = "phone";
        } else {
            code = ((TotpAssertion) assertion).oneTimePassword;
            factor = "totp";
        }
        if (code == null || code.isEmpty()) {
            throw new IllegalArgumentException("The verification code is empty.");
        }
        AuthUser user = d_3 != null ? (AuthUser) d_3
                : new AuthUser(c.name + "/" + (tenantId == null ? "" : tenantId + "/") + sessionToken);
        return new AuthOutcome(user, factor);
    }
}
