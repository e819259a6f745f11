package y4;

// The registered event backends.
public final class d {
}
