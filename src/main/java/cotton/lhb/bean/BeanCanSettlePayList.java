/*
 * Result of a settleable-payment query: the query time, the total settleable amount, a list of
 * CanPayUser entries and a message. Each is a plain field with a getter and setter.
 */
package cotton.lhb.bean;

import java.util.List;

public class BeanCanSettlePayList {

    private String        querytime     ;//查询时间
    private String        settleamount  ;//可结算总金额
    /**
     * Package-private, unlike the other fields, so classes in this package can reach it directly
     * as well as through the accessors.
     */
    List<CanPayUser> cansettlepaylist;

    public String getQuerytime() {
        return querytime;
    }

    public void setQuerytime(String querytime) {
        this.querytime = querytime;
    }

    public String getSettleamount() {
        return settleamount;
    }

    public void setSettleamount(String settleamount) {
        this.settleamount = settleamount;
    }

    public List<CanPayUser> getCansettlepaylist() {
        return cansettlepaylist;
    }

    public void setCansettlepaylist(List<CanPayUser> cansettlepaylist) {
        this.cansettlepaylist = cansettlepaylist;
    }

    private String        message       ;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
