package interop;

import provide.ValueProvider;

// Optional components a request may use: the heartbeat source and the app check provider.
public record ComponentHandles(ValueProvider heartbeatProvider, ValueProvider appCheckProvider) {
}
