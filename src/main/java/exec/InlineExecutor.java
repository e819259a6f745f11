/*
 * An Executor that, for kind 1, runs each command synchronously before execute returns.
 */
package exec;

import java.util.concurrent.Executor;

// Runs work on the calling thread (kind 1).
public final class InlineExecutor implements Executor {
    private final int kind;

    public InlineExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        switch (kind) {
            case 1:
                // Runs on the caller's thread, so an exception from the command propagates to
                // whoever called execute.
                command.run();
                break;
        }
    }
}
