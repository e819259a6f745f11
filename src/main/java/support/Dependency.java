package support;

import java.util.concurrent.Executor;

// A work scheduler reached through a provider: get() resolves it, and it runs delivery work.
public interface Dependency extends Executor {
    Object get();
}
