/*
 * Holds a message and a list of MyOffer entries, laid out like BeanMyBuyOfferList but with a
 * different element type.
 */
package cotton.lhb.bean;

import java.util.List;

public class BeanMyOfferList {
  private String message;
    private List<MyOffer> offerlist;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<MyOffer> getOfferlist() {
        return offerlist;
    }

    public void setOfferlist(List<MyOffer> offerlist) {
        this.offerlist = offerlist;
    }
}
