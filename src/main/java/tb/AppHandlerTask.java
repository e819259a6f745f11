/*
 * A Runnable for an executor. run calls the handler once and completes the TaskCompletionSource
 * either way. Checked and runtime exceptions both become the task's failure, but Errors are not
 * caught and escape the running thread.
 */
package tb;

import com.google.android.gms.tasks.TaskCompletionSource;
import k7.InitializedApp;
import ub.AppHandler;

// Completes the source with the handler's reply for the app, or with its failure.
public final class AppHandlerTask implements Runnable {
    private final InitializedApp app;
    private final TaskCompletionSource source;
    private final AppHandler handler;

    public AppHandlerTask(InitializedApp app, TaskCompletionSource source, AppHandler handler) {
        this.app = app;
        this.source = source;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            source.setResult(handler.handle(app));
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
