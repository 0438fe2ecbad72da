package cotton.lhb.bean;

/**
 * The offer part of an offer detail: price, price type ("2" means delivered price) and area.
 */
public class Offer {
    private String price;
    private String type;
    private String area;

    public String getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    public String getArea() {
        return area;
    }
}
