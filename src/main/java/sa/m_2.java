package sa;

// The outcome of one request: sa.l_2 holds a value, sa.k_2 a failure.
public abstract class m_2 {
}
