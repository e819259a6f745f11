package ob;

// Handles channel method calls.
public interface q_2 {
    void p(a_2 call, nb.j_2 result);
}
