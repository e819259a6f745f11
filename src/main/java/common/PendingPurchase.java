package common;

// A purchase offer waiting in the queue, known by its id.
public record PendingPurchase(String id) {
}
