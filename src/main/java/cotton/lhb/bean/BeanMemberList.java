/*
 * Holds a message and a list of User entries in memberlist, the same layout as
 * BeanExpireMemberList.
 */
package cotton.lhb.bean;

import java.util.List;

public class BeanMemberList {
    List<User> memberlist;
    private String message      ;

    public List<User> getMemberlist() {
        return memberlist;
    }

    public void setMemberlist(List<User> memberlist) {
        this.memberlist = memberlist;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
