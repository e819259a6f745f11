/*
 * For product gold with plans monthly and yearly, toSpecs gives gold:monthly and gold:yearly, and
 * a product with no base plans gives an empty list.
 */
package productspecs;

import java.util.ArrayList;
import java.util.List;
import storeproducts.StoreProductEntry;

// Turns a store product into its purchase specs, one "productId:basePlan" per base plan.
public final class ProductMapper {
    private ProductMapper() {
    }

    public static List<String> toSpecs(StoreProductEntry entry) {
        List<String> specs = new ArrayList<>();
        for (String plan : entry.basePlans()) {
            specs.add(entry.product().id() + ":" + plan);
        }
        return specs;
    }
}
