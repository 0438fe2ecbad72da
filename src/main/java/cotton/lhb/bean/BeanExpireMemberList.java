/*
 * Holds a message and a list of User entries in expirememberlist. The list field is
 * package-private and the message is private.
 */
package cotton.lhb.bean;

import java.util.List;

public class BeanExpireMemberList {
    List<User> expirememberlist;
    private String message      ;

    public List<User> getExpirememberlist() {
        return expirememberlist;
    }

    public void setExpirememberlist(List<User> expirememberlist) {
        this.expirememberlist = expirememberlist;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
