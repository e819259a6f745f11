/*
 * Built only through Builder, because the constructor is private. build passes the backend name to
 * CacheSource and hands priority and the extras array over by reference, without copying.
 */
package transport;

import caching.CacheSource;
import events.Urgency;

// Where and how an event is delivered: backend name, priority and backend extras.
public final class DeliveryContext extends CacheSource {
    public final Urgency priority;
    public final byte[] extras;

    private DeliveryContext(String backend, Urgency priority, byte[] extras) {
        super(backend);
        this.priority = priority;
        this.extras = extras;
    }

    public String getBackendName() {
        return backend;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String backendName;
        /**
         * priority and extras are set directly, unlike the backend name, which has a setter; any
         * field left unset stays null.
         */
        public Urgency priority;
        public byte[] extras;

        public Builder setBackendName(String name) {
            backendName = name;
            return this;
        }

        public DeliveryContext build() {
            return new DeliveryContext(backendName, priority, extras);
        }
    }
}
