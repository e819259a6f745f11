package tb;

import com.google.android.gms.tasks.TaskCompletionSource;
import k7.h_2;
import ub.k_2;

// Completes the source with the handler's reply for the app, or with its failure.
public final class o_2 implements Runnable {
    private final h_2 app;
    private final TaskCompletionSource source;
    private final k_2 handler;

    public o_2(h_2 app, TaskCompletionSource source, k_2 handler) {
        this.app = app;
        this.source = source;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            source.setResult(handler.a(app));
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
