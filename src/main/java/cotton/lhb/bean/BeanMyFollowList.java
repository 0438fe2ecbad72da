package cotton.lhb.bean;

import java.util.List;

/**
 * Holds one page of the users the current user follows.
 */
public class BeanMyFollowList {
    private List<MyFollow> appuserlist;

    public List<MyFollow> getAppuserlist() {
        return appuserlist;
    }
}
