package cotton.lhb.bean;

/**
 * One user the current user follows.
 */
public class MyFollow {
    private String id;
    private String userlogo;
    private String username;
    private String area;

    public String getId() {
        return id;
    }

    public String getUserlogo() {
        return userlogo;
    }

    public String getUsername() {
        return username;
    }

    public String getArea() {
        return area;
    }

    /**
     * Overwrites every field with the values of myFollow, which must not be null. The
     * String references are shared, which is harmless because strings are immutable.
     */
    public void copy(MyFollow myFollow) {
        this.id = myFollow.id;
        this.userlogo = myFollow.userlogo;
        this.username = myFollow.username;
        this.area = myFollow.area;
    }
}
