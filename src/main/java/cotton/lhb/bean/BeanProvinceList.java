package cotton.lhb.bean;

import java.util.List;

/**
 * Holds a list of regions (provinces, cities or districts).
 */
public class BeanProvinceList {
    private List<Province> provincelist;

    public List<Province> getProvincelist() {
        return provincelist;
    }
}
