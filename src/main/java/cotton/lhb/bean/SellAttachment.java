package cotton.lhb.bean;

/**
 * One file attached to a sell post. type is "1" for a picture and "2" for a video.
 */
public class SellAttachment {
    private String href;
    private String type;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
