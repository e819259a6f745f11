package identity;

// The identity API a request is made through.
public final class IdentityApi {
}
