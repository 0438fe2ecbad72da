package cotton.lhb.bean;

import java.util.List;

/**
 * Holds one page of the agent's users.
 */
public class BeanUserList {
    private List<User> userlist;

    public List<User> getUserlist() {
        return userlist;
    }
}
