/*
 * Bundles a BuyInfo, a BuyImage list, a SellDetail, an AppUser and a message. It implements
 * Parcelable so it can be passed between Android components.
 */
package cotton.lhb.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BeanBuyInfo implements Parcelable {
    private BuyInfo buyinfo ;
    private List<BuyImage> buyimage ;
    private SellDetail buydetail ;
    private AppUser appuser ;
    private String message ;

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other misreads the parcel. buyimage and appuser are not read here, so they are null on an
     * unparcelled copy.
     */
    public BeanBuyInfo(Parcel in){
        buyinfo = in.readParcelable(BuyInfo.class.getClassLoader());
        buydetail = in.readParcelable(SellDetail.class.getClassLoader());
        message = in.readString();
    }
    /**
     * Static creator that Android uses to rebuild instances, and arrays of them, from a parcel.
     */
    public static final Creator<BeanBuyInfo> CREATOR = new Creator<BeanBuyInfo>() {
        @Override
        public BeanBuyInfo createFromParcel(Parcel in) {
            return new BeanBuyInfo(in);
        }

        @Override
        public BeanBuyInfo[] newArray(int size) {
            return new BeanBuyInfo[size];
        }
    };
    /**
     * No-argument constructor for building the object through the setters.
     */
    public BeanBuyInfo() {

    }

    public BuyInfo getBuyinfo() {
        return buyinfo;
    }

    public void setBuyinfo(BuyInfo buyinfo) {
        this.buyinfo = buyinfo;
    }

    public List<BuyImage> getBuyimage() {
        return buyimage;
    }

    public void setBuyimage(List<BuyImage> buyimage) {
        this.buyimage = buyimage;
    }

    public SellDetail getBuydetail() {
        return buydetail;
    }

    public void setBuydetail(SellDetail buydetail) {
        this.buydetail = buydetail;
    }

    public AppUser getAppuser() {
        return appuser;
    }

    public void setAppuser(AppUser appuser) {
        this.appuser = appuser;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only buyinfo, buydetail and message, in that order. BuyInfo and SellDetail have to be
     * Parcelable for writeParcelable to accept them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(buyinfo,flags);
        dest.writeParcelable(buydetail,flags);
        dest.writeString(message);
    }
}
