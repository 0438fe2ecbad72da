package cotton.lhb.bean;

/**
 * One app release on the server: its version name (such as "V1.3"), the package path to
 * download and the release note.
 */
public class AppVersion {
    private String version;
    private String packagename;
    private String note;

    public String getVersion() {
        return version;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getNote() {
        return note;
    }
}
