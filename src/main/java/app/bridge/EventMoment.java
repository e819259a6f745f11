package app.bridge;

// The moment a media event happened; its listeners take it but read nothing from it yet.
public final class EventMoment {
}
