package cotton.lhb.bean;

/**
 * Request JSON for reporting a sell post: the reporting user's id and the report itself.
 */
public class BeanJsonInformSell {
    private String userid;
    private SellSham sellsham;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setSellsham(SellSham sellsham) {
        this.sellsham = sellsham;
    }
}
