package events;

// One event handed to the transport.
public record TransportEvent(Object payload) {
}
