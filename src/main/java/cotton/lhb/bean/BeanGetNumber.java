/*
 * Three counts kept as Strings, exactly as received. Convert them, for example with
 * Integer.parseInt, before comparing or adding, because as text "10" sorts before "9".
 */
package cotton.lhb.bean;

public class BeanGetNumber {
    private String        myattention   ;//关注数量
    private String        mycollect     ;//收藏数量
    private String        mycontact     ;//联系记录数量

    public String getMyattention() {
        return myattention;
    }

    public void setMyattention(String myattention) {
        this.myattention = myattention;
    }

    public String getMycollect() {
        return mycollect;
    }

    public void setMycollect(String mycollect) {
        this.mycollect = mycollect;
    }

    public String getMycontact() {
        return mycontact;
    }

    public void setMycontact(String mycontact) {
        this.mycontact = mycontact;
    }
}
