package cotton.lhb.bean;

import java.util.List;

/**
 * Holds the platform headlines: recent buy post titles and recent user names.
 */
public class BeanHeadLines {
    private List<Title> buylist;
    private List<UserName> userlist;

    public List<Title> getBuylist() {
        return buylist;
    }

    public List<UserName> getUserlist() {
        return userlist;
    }
}
