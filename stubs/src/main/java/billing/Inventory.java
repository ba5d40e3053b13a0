package billing;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Billing stand-in (no store service here): the skus the user owns. It holds no product details,
 * as there is no store to describe them.
 */
public final class Inventory {
    private final Set<String> owned;

    Inventory(Set<String> owned) {
        this.owned = owned;
    }

    public List getSkuDetailsList() {
        return new ArrayList();
    }

    public boolean hasPurchase(String sku) {
        return owned.contains(sku);
    }
}
