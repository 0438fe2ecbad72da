package cotton.lhb.bean;

/**
 * A product category of the catalogue.
 */
public class Category {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
