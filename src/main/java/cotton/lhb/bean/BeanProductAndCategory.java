package cotton.lhb.bean;

import java.util.List;

/**
 * Holds the product catalogue: categories, products and the spec attributes of each category.
 */
public class BeanProductAndCategory {
    private List<Category> categorylist;
    private List<Product> productlist;
    private List<CategoryAttr> categoryattrlist;

    public List<Category> getCategorylist() {
        return categorylist;
    }

    public List<Product> getProductlist() {
        return productlist;
    }

    public List<CategoryAttr> getCategoryattrlist() {
        return categoryattrlist;
    }
}
