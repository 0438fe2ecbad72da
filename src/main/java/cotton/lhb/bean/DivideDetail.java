package cotton.lhb.bean;

/**
 * One user's payment and the agent's share of it. Times and amounts are kept as text as
 * received; settlestatus is "1", "2" or "3".
 */
public class DivideDetail {
    private String appid;
    private String userlogo;
    private String username;
    private String userphone;
    private String paytime;
    private String paymentamount;
    private String settleamount;
    private String settlestatus;
    private String settletime;

    public String getAppid() {
        return appid;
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

    public String getPaytime() {
        return paytime;
    }

    public String getPaymentamount() {
        return paymentamount;
    }

    public String getSettleamount() {
        return settleamount;
    }

    public String getSettlestatus() {
        return settlestatus;
    }

    public String getSettletime() {
        return settletime;
    }

    /**
     * Overwrites every field with the values of divideDetail, which must not be null. The
     * String references are shared, which is harmless because strings are immutable.
     */
    public void copy(DivideDetail divideDetail) {
        this.appid = divideDetail.appid;
        this.userlogo = divideDetail.userlogo;
        this.username = divideDetail.username;
        this.userphone = divideDetail.userphone;
        this.paytime = divideDetail.paytime;
        this.paymentamount = divideDetail.paymentamount;
        this.settleamount = divideDetail.settleamount;
        this.settlestatus = divideDetail.settlestatus;
        this.settletime = divideDetail.settletime;
    }
}
