/*
 * Groups an appid, one ShopInfo stored in a field named userinfo, and a list of ShopImage entries.
 * The accessor names follow the field names, so getUserinfo returns the ShopInfo.
 */
package cotton.lhb.bean;

import java.util.List;

public class BeanJsonSaveShopInfo {
    private String        appid         ;//用户ID
    private ShopInfo userinfo;//铺子内容
    private List<ShopImage> imagelist;//铺子图片

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public ShopInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(ShopInfo userinfo) {
        this.userinfo = userinfo;
    }

    public List<ShopImage> getImagelist() {
        return imagelist;
    }

    public void setImagelist(List<ShopImage> imagelist) {
        this.imagelist = imagelist;
    }
}
