/*
 * Holds one shop's profile as 21 nullable strings: owner name, phone and logo, area, company
 * details, contact handles, a receiving address, three counters and a creation date. It carries
 * the profile between screens through an Android Parcel. writeToParcel writes the fields in
 * declaration order, and CREATOR.createFromParcel passes the Parcel to the Parcel constructor,
 * which reads them back in that order. id and createDate have getters but no setters, so every
 * other field can be changed through setters while these two keep the values the object arrived
 * with.
 */
package cotton.lhb.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's shop, passed to the edit screen as a Parcel and sent back in the save JSON. The rec*
 * fields are the receiving address; the three *num counters are counts kept as text.
 */
public class ShopInfo implements Parcelable {
    /**
     * No setter exists, so after construction only the Parcel constructor, or a deserializer
     * writing the field directly, gives it a value.
     */
    private String id;
    private String username;
    private String userphone;
    private String userlogo;
    private String area;
    private String company;
    private String major;
    private String position;
    private String wechat;
    private String qq;
    private String email;
    private String website;
    private String strength;
    private String recman;
    private String recphone;
    private String recarea;
    private String recaddress;
    /**
     * Counts held as text. A setter stores whatever string it gets, such as "12", and nothing here
     * parses or increments it.
     */
    private String browsenum;
    private String attentionnum;
    private String contactnum;
    private String createDate;

    /**
     * Leaves every field null until Gson or the setters fill it.
     */
    public ShopInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so both sides must change together.
     */
    public ShopInfo(Parcel in) {
        // Reads id first and createDate last, mirroring writeToParcel from its first write to its
        // 21st.
        id = in.readString();
        username = in.readString();
        userphone = in.readString();
        userlogo = in.readString();
        area = in.readString();
        company = in.readString();
        major = in.readString();
        position = in.readString();
        wechat = in.readString();
        qq = in.readString();
        email = in.readString();
        website = in.readString();
        strength = in.readString();
        recman = in.readString();
        recphone = in.readString();
        recarea = in.readString();
        recaddress = in.readString();
        // The three counters come right after recaddress on both sides. Swapping any two reads
        // here without swapping the matching writes would silently exchange their values; for
        // example, browsenum would then show the contact count.
        browsenum = in.readString();
        attentionnum = in.readString();
        contactnum = in.readString();
        createDate = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR when rebuilding the object.
     */
    public static final Creator<ShopInfo> CREATOR = new Creator<ShopInfo>() {
        @Override
        public ShopInfo createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which must read exactly the 21 strings that
            // were written.
            return new ShopInfo(in);
        }

        @Override
        public ShopInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new ShopInfo[size];
        }
    };

    /**
     * There is no setId, so an edited copy keeps the id it was built with.
     */
    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Setters store the value as given, including null or empty, and writeToParcel passes it on
     * unchanged.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserphone() {
        return userphone;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public String getUserlogo() {
        return userlogo;
    }

    public void setUserlogo(String userlogo) {
        this.userlogo = userlogo;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getStrength() {
        return strength;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public String getRecman() {
        return recman;
    }

    public void setRecman(String recman) {
        this.recman = recman;
    }

    public String getRecphone() {
        return recphone;
    }

    public void setRecphone(String recphone) {
        this.recphone = recphone;
    }

    public String getRecarea() {
        return recarea;
    }

    public void setRecarea(String recarea) {
        this.recarea = recarea;
    }

    public String getRecaddress() {
        return recaddress;
    }

    public void setRecaddress(String recaddress) {
        this.recaddress = recaddress;
    }

    public String getBrowsenum() {
        return browsenum;
    }

    public void setBrowsenum(String browsenum) {
        this.browsenum = browsenum;
    }

    public String getAttentionnum() {
        return attentionnum;
    }

    public void setAttentionnum(String attentionnum) {
        this.attentionnum = attentionnum;
    }

    public String getContactnum() {
        return contactnum;
    }

    public void setContactnum(String contactnum) {
        this.contactnum = contactnum;
    }

    /**
     * Getter only; like id, createDate cannot be changed through this class's setters.
     */
    public String getCreateDate() {
        return createDate;
    }

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor; all 21 are strings.
        return 0;
    }

    /**
     * Null fields are allowed: writeString records null and readString gives it back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads; the flags argument is not used.
        dest.writeString(id);
        dest.writeString(username);
        dest.writeString(userphone);
        dest.writeString(userlogo);
        dest.writeString(area);
        dest.writeString(company);
        dest.writeString(major);
        dest.writeString(position);
        dest.writeString(wechat);
        dest.writeString(qq);
        dest.writeString(email);
        dest.writeString(website);
        dest.writeString(strength);
        dest.writeString(recman);
        dest.writeString(recphone);
        dest.writeString(recarea);
        dest.writeString(recaddress);
        dest.writeString(browsenum);
        dest.writeString(attentionnum);
        dest.writeString(contactnum);
        // createDate is the 21st and last write, and the constructor reads it last.
        dest.writeString(createDate);
    }
}
