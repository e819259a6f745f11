package common;

// Events of a media session that sessions acquire and release with.
public final class SessionEvents {
}
