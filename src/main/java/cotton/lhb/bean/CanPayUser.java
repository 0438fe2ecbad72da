package cotton.lhb.bean;

/**
 * A paying user whose share can be settled. Times and amounts are kept as text as received.
 */
public class CanPayUser {
    private String appid;
    private String userlogo;
    private String username;
    private String userphone;
    private String paytime;
    private String paymentamount;
    private String settleamount;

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

    /**
     * Overwrites every field with the values of canPayUser, which must not be null. The
     * String references are shared, which is harmless because strings are immutable.
     */
    public void copy(CanPayUser canPayUser) {
        this.appid = canPayUser.appid;
        this.userlogo = canPayUser.userlogo;
        this.username = canPayUser.username;
        this.userphone = canPayUser.userphone;
        this.paytime = canPayUser.paytime;
        this.paymentamount = canPayUser.paymentamount;
        this.settleamount = canPayUser.settleamount;
    }
}
