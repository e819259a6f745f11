package heartbeat;

// Supplies the heartbeat header of outgoing requests.
public interface HeartbeatSource {
}
