package cotton.lhb.bean;

/**
 * The offer as sent in the offer JSON: the buy post id, price, price type and area.
 */
public class OfferRecord {
    private String bid;
    private String price;
    private String type;
    private String area;

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
