package cotton.lhb.bean;

/**
 * One payment included in a settlement. The date and amounts are kept as text.
 */
public class SettleRecordDetailsInfo {
    private String id;
    private String userlogo;
    private String username;
    private String userphone;
    private String createDate;
    private String paymentamount;
    private String settleamount;

    public String getId() {
        return id;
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

    public String getCreateDate() {
        return createDate;
    }

    public String getPaymentamount() {
        return paymentamount;
    }

    public String getSettleamount() {
        return settleamount;
    }

    /**
     * Overwrites every field with the values of settleRecordDetailsInfo, which must not be null. The
     * String references are shared, which is harmless because strings are immutable.
     */
    public void copy(SettleRecordDetailsInfo settleRecordDetailsInfo) {
        this.id = settleRecordDetailsInfo.id;
        this.userlogo = settleRecordDetailsInfo.userlogo;
        this.username = settleRecordDetailsInfo.username;
        this.userphone = settleRecordDetailsInfo.userphone;
        this.createDate = settleRecordDetailsInfo.createDate;
        this.paymentamount = settleRecordDetailsInfo.paymentamount;
        this.settleamount = settleRecordDetailsInfo.settleamount;
    }
}
