package extras;

// Told about a scheduled event; the dispatcher does not keep it.
public interface ExtraArg {
}
