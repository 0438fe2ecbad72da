/*
 * Holds one sell record as 24 String fields with plain getters and setters, and lets it travel
 * between Android components as a Parcelable. writeToParcel flattens the fields in a fixed order.
 * The Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * lists must always change together. copy overwrites every field of this instance from another
 * one, so an object already held elsewhere can be refreshed in place without replacing the
 * reference.
 */
package cotton.lhb.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SellInfo implements Parcelable{
    private String id;
    private String appid;
    private String title;
    /**
     * Price, like the counts further down, is kept as a String, so no parsing or validation
     * happens here; callers that convert it must handle null and non-numeric text themselves.
     */
    private String price;
    private String number;
    private String addr;
    private String describes;
    private String thumbnail;

    private String cid;

    private String pid;

    private String pname;

    private String sellstatus;

    private String refreshdate;

    private String selldetail;

    private String readcount;

    private String createBy;

    private String createDate;

    private String updateBy;

    private String updateDate;

    private String delFlag;

    private String province;

    private String releasedate;

    private String code;

    private String browsenum;

    /**
     * Reads each value positionally, because a Parcel carries no field names: reading in any order
     * other than writeToParcel's would silently shift values into the wrong fields. A null written
     * by writeString comes back as null.
     */
    public SellInfo(Parcel in) {
        id = in.readString();
        appid = in.readString();
        title = in.readString();
        price = in.readString();
        number = in.readString();
        addr = in.readString();
        describes = in.readString();
        thumbnail = in.readString();
        cid = in.readString();
        pid = in.readString();
        pname = in.readString();
        sellstatus = in.readString();
        refreshdate = in.readString();
        selldetail = in.readString();
        readcount = in.readString();
        createBy = in.readString();
        createDate = in.readString();
        updateBy = in.readString();
        updateDate = in.readString();
        delFlag = in.readString();
        province = in.readString();
        releasedate = in.readString();
        code = in.readString();
        browsenum = in.readString();
    }

    /**
     * The Android framework finds this factory by the exact name CREATOR when it unparcels
     * instances, for example from Intent extras; it just delegates to the Parcel constructor.
     */
    public static final Creator<SellInfo> CREATOR = new Creator<SellInfo>() {
        @Override
        public SellInfo createFromParcel(Parcel in) {
            return new SellInfo(in);
        }

        @Override
        public SellInfo[] newArray(int size) {
            // Returns an array holding size nulls, which the framework fills when it unparcels an
            // array of SellInfo.
            return new SellInfo[size];
        }
    };

    /**
     * Leaves every field null, for filling later through setters or copy.
     */
    public SellInfo() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getSellstatus() {
        return sellstatus;
    }

    public void setSellstatus(String sellstatus) {
        this.sellstatus = sellstatus;
    }

    public String getRefreshdate() {
        return refreshdate;
    }

    public void setRefreshdate(String refreshdate) {
        this.refreshdate = refreshdate;
    }

    public String getSelldetail() {
        return selldetail;
    }

    public void setSelldetail(String selldetail) {
        this.selldetail = selldetail;
    }

    public String getReadcount() {
        return readcount;
    }

    public void setReadcount(String readcount) {
        this.readcount = readcount;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public void setReleasedate(String releasedate) {
        this.releasedate = releasedate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBrowsenum() {
        return browsenum;
    }

    public void setBrowsenum(String browsenum) {
        this.browsenum = browsenum;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors, which matches writeToParcel
        // writing only Strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all 24 fields in declaration order and ignores flags. A new field must be written
        // here and read at the same position in the Parcel constructor, or every later field is
        // read into the wrong member.
        dest.writeString(id);
        dest.writeString(appid);
        dest.writeString(title);
        dest.writeString(price);
        dest.writeString(number);
        dest.writeString(addr);
        dest.writeString(describes);
        dest.writeString(thumbnail);
        dest.writeString(cid);
        dest.writeString(pid);
        dest.writeString(pname);
        dest.writeString(sellstatus);
        dest.writeString(refreshdate);
        dest.writeString(selldetail);
        dest.writeString(readcount);
        dest.writeString(createBy);
        dest.writeString(createDate);
        dest.writeString(updateBy);
        dest.writeString(updateDate);
        dest.writeString(delFlag);
        dest.writeString(province);
        dest.writeString(releasedate);
        dest.writeString(code);
        dest.writeString(browsenum);
    }

    /**
     * Copies every field, including id, from info into this object through the getters and
     * setters. A null info throws NullPointerException at the first getter, before any field
     * changes. A field added to the class also needs a line here, or copied objects keep their old
     * value for it.
     */
    public void copy(SellInfo info){
        this.setId(info.getId());
        this.setAppid(info.getAppid());
        this.setTitle(info.getTitle());
        this.setPrice(info.getPrice());
        this.setNumber(info.getNumber());
        this.setAddr(info.getAddr());
        this.setDescribes(info.getDescribes());
        this.setThumbnail(info.getThumbnail());
        this.setCid(info.getCid());
        this.setPid(info.getPid());
        this.setPname(info.getPname());
        this.setSellstatus(info.getSellstatus());
        this.setRefreshdate(info.getRefreshdate());
        this.setSelldetail(info.getSelldetail());
        this.setReadcount(info.getReadcount());
        this.setCreateBy(info.getCreateBy());
        this.setCreateDate(info.getCreateDate());
        this.setUpdateBy(info.getUpdateBy());
        this.setUpdateDate(info.getUpdateDate());
        this.setDelFlag(info.getDelFlag());
        this.setProvince(info.getProvince());
        this.setReleasedate(info.getReleasedate());
        this.setCode(info.getCode());
        this.setBrowsenum(info.getBrowsenum());
    }
}
