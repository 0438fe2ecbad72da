package cotton.lhb.bean;

/**
 * The user behind a sell post, buy post or offer. Longitude and latitude are decimal
 * numbers kept as text; callers parse them.
 */
public class AppUser {
    private String id;
    private String username;
    private String userlogo;
    private String userphone;
    private String longitude;
    private String latitude;
    private String createDate;
    private String buynum;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getUserlogo() {
        return userlogo;
    }

    public String getUserphone() {
        return userphone;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getBuynum() {
        return buynum;
    }
}
