/*
 * Gives every thread it creates the same name, so threads from one factory share a recognisable
 * name in dumps and logs.
 */
package billing;

import java.util.concurrent.ThreadFactory;

// Makes threads carrying a fixed name.
public final class LabeledThreadFactory implements ThreadFactory {
    private final String name;

    public LabeledThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name);
    }
}
