/*
 * Holds a message and a list of SellInfo entries in sellcollectlist, the same element type that
 * BeanBrowseRecordList carries.
 */
package cotton.lhb.bean;

import java.util.List;

public class BeanMyCollectList {
    private String message;
    private List<SellInfo> sellcollectlist;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<SellInfo> getSellcollectlist() {
        return sellcollectlist;
    }

    public void setSellcollectlist(List<SellInfo> sellcollectlist) {
        this.sellcollectlist = sellcollectlist;
    }
}
