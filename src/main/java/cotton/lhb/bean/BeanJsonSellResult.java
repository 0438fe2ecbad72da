/*
 * Pairs an appid and a page number with one SearchCond. The page number is a String, so an int
 * page has to be converted, for example with String.valueOf, before it is set.
 */
package cotton.lhb.bean;

public class BeanJsonSellResult {
    private String appid       ;
    private String pagenum           ;
    private SearchCond search        ;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPagenum() {
        return pagenum;
    }

    public void setPagenum(String pagenum) {
        this.pagenum = pagenum;
    }

    public SearchCond getSearch() {
        return search;
    }

    public void setSearch(SearchCond search) {
        this.search = search;
    }
}
