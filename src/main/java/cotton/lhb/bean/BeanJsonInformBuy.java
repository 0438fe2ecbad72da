package cotton.lhb.bean;

/**
 * Request JSON for reporting a buy post: the reporting user's id and the report itself.
 */
public class BeanJsonInformBuy {
    private String userid;
    private BuySham buysham;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setBuysham(BuySham buysham) {
        this.buysham = buysham;
    }
}
