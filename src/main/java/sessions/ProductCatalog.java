/*
 * Single-method view; the element type is unbounded, so callers must cast items.
 */
package sessions;

import java.util.List;

// The items a request graph currently offers.
public interface ProductCatalog {
    List<?> items();
}
