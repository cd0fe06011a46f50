// Stand-in for the billing helper's result (part of the billing stand-in, see BillingHelper).
package billing;

public class BillingResult {
    private final boolean failure;
    private final String message;

    BillingResult(boolean failure, String message) {
        this.failure = failure;
        this.message = message;
    }

    public boolean isFailure() {
        return failure;
    }

    @Override
    public String toString() {
        return "BillingResult: " + message;
    }
}
