// Stand-in for the billing helper's SKU details (part of the billing stand-in, see BillingHelper). With no store
// listing here, the title is the SKU itself, the type is "inapp", and price and description are empty.
package billing;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return sku;
    }

    public String getType() {
        return "inapp";
    }

    public String getPrice() {
        return "";
    }

    public String getDescription() {
        return "";
    }
}
