package cotton.lhb.bean;

/**
 * Reply of a red packet draw. The amount is kept as text.
 */
public class BeanRedMoney {
    private String bonusamount;

    public String getBonusamount() {
        return bonusamount;
    }
}
