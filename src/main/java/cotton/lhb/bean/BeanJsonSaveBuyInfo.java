/*
 * Groups a user id, a BuyInfo, a SellDetail used as the buy detail, and a list of BuyImage
 * attachments. Unlike BeanBuyInfo it is not Parcelable, and it carries its image list as an
 * ordinary field.
 */
package cotton.lhb.bean;

import java.util.List;

public class BeanJsonSaveBuyInfo {
    private String        userid        ;//用户ID
    private BuyInfo buyinfo;//求购信息
    private SellDetail buydetail;//求购详情
    private List<BuyImage> buyimage;//附件信息

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public List<BuyImage> getBuyimage() {
        return buyimage;
    }

    public void setBuyimage(List<BuyImage> buyimage) {
        this.buyimage = buyimage;
    }
}
