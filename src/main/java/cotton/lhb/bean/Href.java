package cotton.lhb.bean;

/**
 * One image path of an offer, as sent in the offer JSON.
 */
public class Href {
    private String href;

    public void setHref(String href) {
        this.href = href;
    }
}
