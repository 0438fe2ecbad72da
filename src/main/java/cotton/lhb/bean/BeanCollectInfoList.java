/*
 * Holds a message and a list of CollectInfo entries in a field named sellinfo, read and written
 * through getSellinfo and setSellinfo.
 */
package cotton.lhb.bean;

import java.util.List;

public class BeanCollectInfoList {
    private String message;
    private List<CollectInfo> sellinfo;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<CollectInfo> getSellinfo() {
        return sellinfo;
    }

    public void setSellinfo(List<CollectInfo> sellinfo) {
        this.sellinfo = sellinfo;
    }
}
