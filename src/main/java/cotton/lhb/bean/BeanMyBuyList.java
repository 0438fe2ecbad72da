package cotton.lhb.bean;

import java.util.List;

/**
 * Holds one page of the user's buy posts and the total count for that status, a number kept as
 * text.
 */
public class BeanMyBuyList {
    private List<BuyInfo> buyinfolist;
    private String amount;

    public List<BuyInfo> getBuyinfolist() {
        return buyinfolist;
    }

    public String getAmount() {
        return amount;
    }
}
