/*
 * Plain mutable holder for a record linked to a sell entry through sellid, with four option flag
 * strings, an options string, a description, a shamby string and a shamdate. It has no logic:
 * every field starts null and is read and written only through its getters and setters.
 */
package cotton.lhb.bean;

import java.util.Date;

public class SellSham {
    private String sellid;

    /**
     * The four flags are separate Strings; nothing here ties them to options or limits their
     * values.
     */
    private String option1flag;

    private String option2flag;

    private String option3flag;

    private String option4flag;

    private String options;

    private String describes;

    private String shamby;

    /**
     * Unlike the other fields this is a java.util.Date, which is mutable; the getter returns and
     * the setter stores the same object, so changing a returned Date changes this record.
     */
    private Date shamdate;

    public String getSellid() {
        return sellid;
    }

    public void setSellid(String sellid) {
        this.sellid = sellid;
    }

    public String getOption1flag() {
        return option1flag;
    }

    public void setOption1flag(String option1flag) {
        this.option1flag = option1flag;
    }

    public String getOption2flag() {
        return option2flag;
    }

    public void setOption2flag(String option2flag) {
        this.option2flag = option2flag;
    }

    public String getOption3flag() {
        return option3flag;
    }

    public void setOption3flag(String option3flag) {
        this.option3flag = option3flag;
    }

    public String getOption4flag() {
        return option4flag;
    }

    public void setOption4flag(String option4flag) {
        this.option4flag = option4flag;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public String getShamby() {
        return shamby;
    }

    public void setShamby(String shamby) {
        this.shamby = shamby;
    }

    public Date getShamdate() {
        return shamdate;
    }

    public void setShamdate(Date shamdate) {
        this.shamdate = shamdate;
    }
}
