/*
 * Holds an id, a message and a list of DivideDetail entries in nodividedetaillist. All three are
 * plain fields with accessors and no checks, so any of them may be null.
 */
package cotton.lhb.bean;

import java.util.List;

public class BeanNoDivideDetailList {
    private String id;
    private String message;
    private List<DivideDetail> nodividedetaillist;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<DivideDetail> getNodividedetaillist() {
        return nodividedetaillist;
    }

    public void setNodividedetaillist(List<DivideDetail> nodividedetaillist) {
        this.nodividedetaillist = nodividedetaillist;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
