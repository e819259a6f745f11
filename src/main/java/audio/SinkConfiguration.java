package io.flutter.plugin.platform;

/** A sink configuration: frame size in bytes (b, -1 when unknown) and its output config (e). */
public final class c_2 {
    public final int b;
    public final Object e;

    public c_2(int b, Object e) {
        this.b = b;
        this.e = e;
    }
}
