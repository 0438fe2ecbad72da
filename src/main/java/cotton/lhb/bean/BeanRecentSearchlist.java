package cotton.lhb.bean;

import java.util.List;

/**
 * Holds the user's recently searched products.
 */
public class BeanRecentSearchlist {
    private List<Product> searchlist;

    public List<Product> getSearchlist() {
        return searchlist;
    }
}
