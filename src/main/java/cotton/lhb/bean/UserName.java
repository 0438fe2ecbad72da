package cotton.lhb.bean;

/**
 * The name of one recent user in the headlines.
 */
public class UserName {
    private String username;

    public String getUsername() {
        return username;
    }
}
