package cotton.lhb.bean;

/**
 * The title of one recent buy post in the headlines.
 */
public class Title {
    private String title;

    public String getTitle() {
        return title;
    }
}
