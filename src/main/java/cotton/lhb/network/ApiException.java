/*
 * Checked exception that only carries a detail message for its callers.
 */
package cotton.lhb.network;

public class ApiException extends Exception {
    public ApiException(String detailMessage) {
        super(detailMessage);
    }
}
