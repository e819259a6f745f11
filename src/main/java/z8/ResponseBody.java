package z8;

// The body of a backend response.
public final class ResponseBody {
}
