package nb;

// The reply to one channel call: d success, f error, e not implemented.
public interface j_2 {
    void d(Object result);

    void f(String code, String message, Object details);

    void e();
}
