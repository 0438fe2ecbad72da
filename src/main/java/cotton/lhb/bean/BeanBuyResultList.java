package cotton.lhb.bean;

import java.util.List;

/**
 * Holds one page of buy posts returned by a search or a recommendation.
 */
public class BeanBuyResultList {
    private List<BuyInfo> buyresultlist;

    public List<BuyInfo> getBuyresultlist() {
        return buyresultlist;
    }
}
