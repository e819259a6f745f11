package support;

// Receives the answer of a billing check, both as a feature result and as a completion.
public interface PurchaseCallbacks extends common.PurchaseCallbacks, a2.f1_2 {
}
