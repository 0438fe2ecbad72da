/*
 * Holds a message and a list of Payment entries in paydetailslist. The list is returned exactly as
 * stored, so callers must handle null.
 */
package cotton.lhb.bean;

import java.util.List;

public class BeanPaymentList{

    private String message;
    private List<Payment> paydetailslist;

    public List<Payment> getPaydetailslist() {
        return paydetailslist;
    }

    public void setPaydetailslist(List<Payment> paydetailslist) {
        this.paydetailslist = paydetailslist;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
