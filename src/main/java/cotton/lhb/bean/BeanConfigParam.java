/*
 * Automatic settlement settings held as four Strings with plain accessors. Nothing here parses or
 * checks them, so whoever reads them must convert and validate the enable flag, both schedule
 * values and the minimum amount.
 */
package cotton.lhb.bean;

public class BeanConfigParam {
    /**ifenable: 是否启用自动结算
     settletimes: N天执行一次
     settletimesday: X日执行一次
     lowsettleamount: 最低结算金额
     */
    private String        ifenable      ;
    private String        settletimes   ;
    private String        settletimesday;
    private String        lowsettleamount;

    public String getIfenable() {
        return ifenable;
    }

    public void setIfenable(String ifenable) {
        this.ifenable = ifenable;
    }

    public String getSettletimesday() {
        return settletimesday;
    }

    public void setSettletimesday(String settletimesday) {
        this.settletimesday = settletimesday;
    }

    public String getSettletimes() {
        return settletimes;
    }

    public void setSettletimes(String settletimes) {
        this.settletimes = settletimes;
    }

    public String getLowsettleamount() {
        return lowsettleamount;
    }

    public void setLowsettleamount(String lowsettleamount) {
        this.lowsettleamount = lowsettleamount;
    }
}
