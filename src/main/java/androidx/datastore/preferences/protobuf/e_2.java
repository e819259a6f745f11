package androidx.datastore.preferences.protobuf;

/** String building helper: appends four parts in order. */
public final class e_2 {
    private e_2() {
    }

    public static void y(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }
}
