package lb;

// Keeps the permission-result listeners of the attached activity.
public interface b_2 {
    void c(ob.t_2 listener);

    void i(ob.t_2 listener);
}
