package i9;

import java.util.List;
import java.util.Map;

// The product entitlement mapping: product id to the entitlement ids it grants.
public final class d {
    public final Map<String, List<String>> a;

    public d(Map<String, List<String>> a) {
        this.a = a;
    }
}
