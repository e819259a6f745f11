package ea;

import app.store.z1_2;

// A store product. Its id may carry a base plan after ':'; products of one base id share a key.
public record h0_2(String id, z1_2 type) {
    public Key c() {
        int split = id.indexOf(':');
        return new Key(split < 0 ? id : id.substring(0, split));
    }

    // The product id that purchases and queries go by.
    public record Key(String a) {
    }
}
