/*
 * Holds a message and a list of OfferMyBuy entries. The list is kept by reference and is null
 * until set.
 */
package cotton.lhb.bean;

import java.util.List;

public class BeanMyBuyOfferList {
    private String message;
    private List<OfferMyBuy> offerlist;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<OfferMyBuy> getOfferlist() {
        return offerlist;
    }

    public void setOfferlist(List<OfferMyBuy> offerlist) {
        this.offerlist = offerlist;
    }
}
