package cotton.lhb.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product of the catalogue, passed between screens as a Parcel. jldwname is the name of its
 * unit of measure.
 */
public class Product implements Parcelable {
    private String id;
    private String name;
    private String cid;
    private String jldwname;

    /**
     * Leaves every field null until Gson or the setters fill it.
     */
    public Product() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so both sides must change together.
     */
    public Product(Parcel in) {
        id = in.readString();
        name = in.readString();
        cid = in.readString();
        jldwname = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR when rebuilding the object.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getJldwname() {
        return jldwname;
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
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(cid);
        dest.writeString(jldwname);
    }
}
