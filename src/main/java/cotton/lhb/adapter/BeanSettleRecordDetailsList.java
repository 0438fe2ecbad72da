/*
 * Holds one settlement-record result: a list of SettleRecordDetailsInfo rows, a settlement amount
 * and a message, each set and returned as given through plain accessors with no checks.
 */
package cotton.lhb.adapter;

import cotton.lhb.bean.SettleRecordDetailsInfo;

import java.util.List;

public class BeanSettleRecordDetailsList {

    private List<SettleRecordDetailsInfo> settlerecordinfolist;
    /**
     * The amount is kept as a String, so any parsing or formatting is left to the caller.
     */
    private String settleamount;
    private String message;

    public List<SettleRecordDetailsInfo> getSettlerecordinfolist() {
        return settlerecordinfolist;
    }

    public void setSettlerecordinfolist(List<SettleRecordDetailsInfo> settlerecordinfolist) {
        this.settlerecordinfolist = settlerecordinfolist;
    }

    public String getSettleamount() {
        return settleamount;
    }

    public void setSettleamount(String settleamount) {
        this.settleamount = settleamount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
