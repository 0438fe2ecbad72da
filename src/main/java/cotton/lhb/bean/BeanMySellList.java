package cotton.lhb.bean;

import java.util.List;

/**
 * Holds one page of the user's sell posts and the total count for that status, a number kept as
 * text.
 */
public class BeanMySellList {
    private List<SellInfo> myselllist;
    private String amount;

    public List<SellInfo> getMyselllist() {
        return myselllist;
    }

    public String getAmount() {
        return amount;
    }
}
