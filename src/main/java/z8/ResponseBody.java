package z8;

// The text body of a backend response.
public final class ResponseBody {
    public final String text;

    public ResponseBody(String text) {
        this.text = text;
    }
}
