package cotton.lhb.bean;

/**
 * Reply of the session test. An empty username means the session is no longer valid.
 */
public class BeanRetTestConnect {
    private String username;

    public String getUsername() {
        return username;
    }
}
