package multifactor;

// Proof of a second factor, given to finish a sign-in.
public interface FactorAssertion {
}
