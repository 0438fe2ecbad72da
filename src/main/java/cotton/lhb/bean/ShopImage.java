package cotton.lhb.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a shop, by its path or URL, passed between screens as a Parcel.
 */
public class ShopImage implements Parcelable {
    private String href;

    /**
     * Leaves every field null until Gson or the setters fill it.
     */
    public ShopImage() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so both sides must change together.
     */
    public ShopImage(Parcel in) {
        href = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR when rebuilding the object.
     */
    public static final Creator<ShopImage> CREATOR = new Creator<ShopImage>() {
        @Override
        public ShopImage createFromParcel(Parcel in) {
            return new ShopImage(in);
        }

        @Override
        public ShopImage[] newArray(int size) {
            return new ShopImage[size];
        }
    };

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null fields are allowed: writeString records null and readString gives it back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(href);
    }
}
