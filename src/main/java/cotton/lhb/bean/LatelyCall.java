/*
 * Read-only record of one entry in the recently called list, filled from the response JSON. userid
 * identifies the called user, and createDate is the call time kept as text.
 */
package cotton.lhb.bean;

/**
 * One recently called user and the time of the call.
 */
public class LatelyCall {
    private String userid;
    private String userlogo;
    private String username;
    private String userphone;
    private String createDate;

    public String getUserid() {
        return userid;
    }

    public String getUserlogo() {
        return userlogo;
    }

    public String getUsername() {
        return username;
    }

    public String getUserphone() {
        return userphone;
    }

    public String getCreateDate() {
        return createDate;
    }
}
