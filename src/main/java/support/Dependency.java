package support;

import java.util.concurrent.Executor;
import provide.ValueProvider;

// A work scheduler reached through a provider: get() resolves it, and it runs delivery work.
public interface Dependency extends ValueProvider, Executor {
}
