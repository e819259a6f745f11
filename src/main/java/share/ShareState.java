package share;

// A share task's state, handed as one unit to a dispatcher.
public final class ShareState {
}
