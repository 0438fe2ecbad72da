package cotton.lhb.bean;

import java.util.List;

/**
 * Holds the app release list; only its first entry is read.
 */
public class BeanAppVersionList {
    private List<AppVersion> appup;

    public List<AppVersion> getAppup() {
        return appup;
    }
}
