package fc;

// Supplies an instance on each get().
public interface a_2 {
    Object get();
}
