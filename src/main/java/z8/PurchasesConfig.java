/*
 * An immutable holder. The constructor copies two flags, a nested Settings object and a store
 * reference into public final fields, and Settings does the same for its own two flags. Nothing is
 * validated, so a null settings or store passes straight through to readers.
 */
package z8;

import app.store.Store;

// Purchases configuration: whether offline entitlements are on, whether the store answers offline, the settings,
// and the store.
public final class PurchasesConfig {
    public final boolean offlineEntitlementsEnabled;
    public final boolean storeAnswersOffline;
    /**
     * Holds the Settings reference itself, so every holder of this config shares one Settings
     * object, whose fields cannot change.
     */
    public final Settings settings;
    public final Store store;

    public PurchasesConfig(boolean offlineEntitlementsEnabled, boolean storeAnswersOffline, Settings settings,
            Store store) {
        this.offlineEntitlementsEnabled = offlineEntitlementsEnabled;
        this.storeAnswersOffline = storeAnswersOffline;
        this.settings = settings;
        this.store = store;
    }

    public static final class Settings {
        public final boolean syncPurchasesAutomatically;
        // The app computes entitlements itself.
        public final boolean customEntitlementComputation;

        public Settings(boolean syncPurchasesAutomatically, boolean customEntitlementComputation) {
            this.syncPurchasesAutomatically = syncPurchasesAutomatically;
            this.customEntitlementComputation = customEntitlementComputation;
        }
    }
}
