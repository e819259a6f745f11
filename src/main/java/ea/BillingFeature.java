package ea;

// A billing feature, by the name the store knows it under.
public record BillingFeature(String name) {
}
