/*
 * Holds a message and a list of SellInfo entries in browserecordlist. The list is stored and
 * returned as the same reference, so changes made through either side are shared.
 */
package cotton.lhb.bean;

import java.util.List;

public class BeanBrowseRecordList {
    private List<SellInfo> browserecordlist ;
    private String message ;

    public List<SellInfo> getBrowserecordlist() {
        return browserecordlist;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBrowserecordlist(List<SellInfo> browserecordlist) {
        this.browserecordlist = browserecordlist;
    }
}
