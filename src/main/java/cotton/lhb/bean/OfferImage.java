package cotton.lhb.bean;

/**
 * One picture attached to an offer, by its path or URL.
 */
public class OfferImage {
    private String href;

    public String getHref() {
        return href;
    }

    /**
     * Overwrites every field with the values of offerImage, which must not be null. The
     * String references are shared, which is harmless because strings are immutable.
     */
    public void copy(OfferImage offerImage) {
        this.href = offerImage.href;
    }
}
