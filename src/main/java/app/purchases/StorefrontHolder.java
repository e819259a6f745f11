/*
 * The field is volatile, so a storefront written on one thread is seen by readers on others.
 */
package app.purchases;

import app.store.StorefrontData;

// Holds the storefront last loaded, null before any load.
public final class StorefrontHolder {
  public volatile StorefrontData storefront;
}
