package cotton.lhb.bean;

/**
 * One picture attached to a buy post, by its path or URL.
 */
public class BuyImage {
    private String href;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
