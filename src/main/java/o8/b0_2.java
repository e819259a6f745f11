package o8;

// A completion callback taking the outcome.
public interface b0_2 extends tc.l_2 {
}
