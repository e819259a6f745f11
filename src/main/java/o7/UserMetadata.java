package o7;

// A user's sign-in metadata.
public final class UserMetadata {
}
