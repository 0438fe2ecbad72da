package cotton.lhb.bean;

import java.util.List;

/**
 * Holds one page of recently called users.
 */
public class BeanLatelyCallList {
    private List<LatelyCall> latelycalllist;

    public List<LatelyCall> getLatelycalllist() {
        return latelycalllist;
    }
}
