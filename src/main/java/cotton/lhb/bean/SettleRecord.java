package cotton.lhb.bean;

/**
 * One settlement application of an agent. Times and the amount are kept as text;
 * settlestatus is "1", "2" or "3".
 */
public class SettleRecord {
    private String id;
    private String applytime;
    private String settlemoney;
    private String settlestatus;
    private String settletime;
    private String settleopinion;

    public String getId() {
        return id;
    }

    public String getApplytime() {
        return applytime;
    }

    public String getSettlemoney() {
        return settlemoney;
    }

    public String getSettlestatus() {
        return settlestatus;
    }

    public String getSettletime() {
        return settletime;
    }

    public String getSettleopinion() {
        return settleopinion;
    }

    /**
     * Overwrites every field with the values of settleRecord, which must not be null. The
     * String references are shared, which is harmless because strings are immutable.
     */
    public void copy(SettleRecord settleRecord) {
        this.id = settleRecord.id;
        this.applytime = settleRecord.applytime;
        this.settlemoney = settleRecord.settlemoney;
        this.settlestatus = settleRecord.settlestatus;
        this.settletime = settleRecord.settletime;
        this.settleopinion = settleRecord.settleopinion;
    }
}
