// Stand-in for the billing helper's purchase (part of the billing stand-in, see BillingHelper). Only a test's
// recorded purchase exists; it has no order id and no developer payload (both null).
package billing;

public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return null;
    }

    public String getDeveloperPayload() {
        return null;
    }
}
