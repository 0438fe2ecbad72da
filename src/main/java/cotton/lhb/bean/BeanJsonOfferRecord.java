/*
 * Groups an appid with one OfferRecord and a list of Href image entries. No field is checked, so
 * any part that is never set stays null.
 */
package cotton.lhb.bean;

import java.util.List;

public class BeanJsonOfferRecord {
    private String        appid         ;
    private OfferRecord offerrecord;
    private List<Href> imagelist;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public OfferRecord getOfferrecord() {
        return offerrecord;
    }

    public void setOfferrecord(OfferRecord offerrecord) {
        this.offerrecord = offerrecord;
    }

    public List<Href> getImagelist() {
        return imagelist;
    }

    public void setImagelist(List<Href> imagelist) {
        this.imagelist = imagelist;
    }
}
