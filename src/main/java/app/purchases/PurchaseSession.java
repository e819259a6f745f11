/*
 * Immutable pair of an item store and a callback wrapper, both set at construction and exposed as
 * final fields.
 */
package app.purchases;

import inventory.ItemStore;
import purchases.internal.PurchasesCallbackWrapper;

// A purchase session: its item store and the wrapper notified after changes.
public final class PurchaseSession {
  public final ItemStore store;
  public final PurchasesCallbackWrapper wrapper;

  public PurchaseSession(ItemStore store, PurchasesCallbackWrapper wrapper) {
    this.store = store;
    this.wrapper = wrapper;
  }
}
