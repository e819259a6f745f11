package graphs;

// The clock a state holder reads its times from.
public interface TimeSource extends clock.TimeSource {
}
