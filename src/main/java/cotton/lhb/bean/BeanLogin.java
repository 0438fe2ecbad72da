package cotton.lhb.bean;

/**
 * The logged-in user as the login calls return it. The app keeps it in LhbApp.userInfo and
 * saves it as JSON, so the field names are also the keys of the saved copy. The three counters
 * are counts kept as text.
 */
public class BeanLogin {
    private String id;
    private String JSESSIONID;
    private String name;
    private String photo;
    private String mobile;
    private String area;
    private String agentid;
    private String mycollect;
    private String myattention;
    private String mycontact;

    public String getId() {
        return id;
    }

    public String getJSESSIONID() {
        return JSESSIONID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getArea() {
        return area;
    }

    public String getAgentid() {
        return agentid;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    public String getMycollect() {
        return mycollect;
    }

    public void setMycollect(String mycollect) {
        this.mycollect = mycollect;
    }

    public String getMyattention() {
        return myattention;
    }

    public void setMyattention(String myattention) {
        this.myattention = myattention;
    }

    public String getMycontact() {
        return mycontact;
    }

    public void setMycontact(String mycontact) {
        this.mycontact = mycontact;
    }
}
