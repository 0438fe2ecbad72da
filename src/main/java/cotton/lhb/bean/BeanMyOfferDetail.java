/*
 * One offer together with its context: the BuyInfo and SellDetail of the buy request, the Offer,
 * its OfferImage list, an AppUser and a message. It reuses the buyinfo, buydetail and appuser
 * field names of BeanBuyInfo but does not implement Parcelable, so it offers plain accessors only.
 */
package cotton.lhb.bean;

import java.util.List;

public class BeanMyOfferDetail {
    private String message;
    private BuyInfo buyinfo;
    private SellDetail buydetail;
    private Offer offer;
    private List<OfferImage> offerimage;
    private AppUser appuser ;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public BuyInfo getBuyinfo() {
        return buyinfo;
    }

    public void setBuyinfo(BuyInfo buyinfo) {
        this.buyinfo = buyinfo;
    }

    public SellDetail getBuydetail() {
        return buydetail;
    }

    public void setBuydetail(SellDetail buydetail) {
        this.buydetail = buydetail;
    }

    public Offer getOffer() {
        return offer;
    }

    public void setOffer(Offer offer) {
        this.offer = offer;
    }

    public List<OfferImage> getOfferimage() {
        return offerimage;
    }

    public void setOfferimage(List<OfferImage> offerimage) {
        this.offerimage = offerimage;
    }

    public AppUser getAppuser() {
        return appuser;
    }

    public void setAppuser(AppUser appuser) {
        this.appuser = appuser;
    }
}
