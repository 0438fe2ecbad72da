package cotton.lhb.bean;

/**
 * One offer the current user made. The price type is kept as text, as in Offer.
 */
public class MyOffer {
    private String id;
    private String title;
    private String price;
    private String pid;
    private String type;
    private String createDate;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getPid() {
        return pid;
    }

    public String getType() {
        return type;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * Overwrites every field with the values of myOffer, which must not be null. The
     * String references are shared, which is harmless because strings are immutable.
     */
    public void copy(MyOffer myOffer) {
        this.id = myOffer.id;
        this.title = myOffer.title;
        this.price = myOffer.price;
        this.pid = myOffer.pid;
        this.type = myOffer.type;
        this.createDate = myOffer.createDate;
    }
}
