/*
 * Read-only holder for one recommended post: id, thumbnail, title, addr, price and pid, all
 * strings. Only getters exist, so the class never assigns these fields; they arrive filled from
 * outside.
 */
package cotton.lhb.bean;

/**
 * A recommended sell post shown under a sell detail.
 */
public class SellRecommend {
    private String id;
    private String thumbnail;
    private String title;
    private String addr;
    private String price;
    private String pid;

    public String getId() {
        return id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getAddr() {
        return addr;
    }

    public String getPrice() {
        return price;
    }

    public String getPid() {
        return pid;
    }
}
