package c9;

// Receives the failure of a products fetch.
public interface j_2 {
    void a(Object error);
}
