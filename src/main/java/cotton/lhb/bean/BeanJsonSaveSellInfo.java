/*
 * Groups a user id with a SellInfo, its SellDetail and a list of SellAttachment entries. It has
 * the same shape as BeanJsonSaveBuyInfo with sell-side types, and SellDetail serves both sides.
 */
package cotton.lhb.bean;

import java.util.List;

public class BeanJsonSaveSellInfo {
    private String        userid        ;
    private SellInfo sellinfo;
    private SellDetail selldetail;
    private List<SellAttachment> sellattachment;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public SellInfo getSellinfo() {
        return sellinfo;
    }

    public void setSellinfo(SellInfo sellinfo) {
        this.sellinfo = sellinfo;
    }

    public SellDetail getSelldetail() {
        return selldetail;
    }

    public void setSelldetail(SellDetail selldetail) {
        this.selldetail = selldetail;
    }

    public List<SellAttachment> getSellattachment() {
        return sellattachment;
    }

    public void setSellattachment(List<SellAttachment> sellattachment) {
        this.sellattachment = sellattachment;
    }
}
