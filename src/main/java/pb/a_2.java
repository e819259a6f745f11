package pb;

import app.bridge2.ResultSink;

// Answers whether location services are on, through the reply (a): directly, or as the sink of a settings check.
public final class a_2 implements ResultSink {
    public nb.j_2 a;

    public void b(boolean enabled) {
        a.d(enabled);
    }

    @Override
    public void success(Object result) {
        a.d(result);
    }

    @Override
    public void error(Object code, String message, Object details) {
        a.f((String) code, message, details);
    }
}
