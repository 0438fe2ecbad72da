/*
 * Holds one post's id, nineteen spec values and six range upper ends as nullable strings, and
 * moves them between screens through an Android Parcel. writeToParcel puts all 26 strings down in
 * one fixed sequence, and CREATOR.createFromParcel hands the Parcel to the Parcel constructor,
 * which reads them back in that same sequence. The setters and getters only store and return
 * values; nothing here parses, trims or checks them, so an empty string and null stay distinct
 * through a Parcel round trip.
 */
package cotton.lhb.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The spec values of a sell or buy post, passed between screens as a Parcel. f1..f19 are the
 * spec fields; fbtN is the upper end of the range whose lower end is fN. All are text.
 */
public class SellDetail implements Parcelable {
    /**
     * Written first by writeToParcel and read first by the Parcel constructor; every other field's
     * position on the Parcel is counted from here.
     */
    private String id;
    private String f1;
    private String f2;
    private String f3;
    private String f4;
    private String f5;
    private String f6;
    private String f7;
    private String f8;
    private String f9;
    private String f10;
    private String f11;
    private String f12;
    private String f13;
    private String f14;
    private String f15;
    private String f16;
    private String f17;
    private String f18;
    private String f19;
    /**
     * Only fields 2, 3, 4, 10, 15 and 16 have an upper end. A range from "28" to "30" on field 2
     * is stored as f2 = "28" and fbt2 = "30", while a field such as f5 has no partner.
     */
    private String fbt2;
    private String fbt3;
    private String fbt4;
    private String fbt10;
    private String fbt15;
    private String fbt16;

    /**
     * Leaves every field null until Gson or the setters fill it.
     */
    public SellDetail() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so both sides must change together.
     */
    public SellDetail(Parcel in) {
        id = in.readString();
        f1 = in.readString();
        f2 = in.readString();
        f3 = in.readString();
        f4 = in.readString();
        f5 = in.readString();
        f6 = in.readString();
        f7 = in.readString();
        f8 = in.readString();
        f9 = in.readString();
        f10 = in.readString();
        f11 = in.readString();
        f12 = in.readString();
        f13 = in.readString();
        f14 = in.readString();
        f15 = in.readString();
        f16 = in.readString();
        f17 = in.readString();
        f18 = in.readString();
        f19 = in.readString();
        // The six upper ends follow f19 here and in writeToParcel. Adding a field to only one of
        // the two lists shifts every later value: an extra write of f20 before fbt2 would land in
        // fbt2 here, the old fbt2 would land in fbt3, and so on, with fbt16's text left unread.
        fbt2 = in.readString();
        fbt3 = in.readString();
        fbt4 = in.readString();
        fbt10 = in.readString();
        fbt15 = in.readString();
        fbt16 = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR when rebuilding the object.
     */
    public static final Creator<SellDetail> CREATOR = new Creator<SellDetail>() {
        @Override
        public SellDetail createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which must consume exactly the 26 strings
            // writeToParcel wrote.
            return new SellDetail(in);
        }

        @Override
        public SellDetail[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the caller to fill.
            return new SellDetail[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * One getter and setter follows for each spec field. Each touches only its own field, so
     * setting fN leaves its fbtN upper end unchanged.
     */
    public String getF1() {
        return f1;
    }

    public void setF1(String f1) {
        this.f1 = f1;
    }

    public String getF2() {
        return f2;
    }

    public void setF2(String f2) {
        this.f2 = f2;
    }

    public String getF3() {
        return f3;
    }

    public void setF3(String f3) {
        this.f3 = f3;
    }

    public String getF4() {
        return f4;
    }

    public void setF4(String f4) {
        this.f4 = f4;
    }

    public String getF5() {
        return f5;
    }

    public void setF5(String f5) {
        this.f5 = f5;
    }

    public String getF6() {
        return f6;
    }

    public void setF6(String f6) {
        this.f6 = f6;
    }

    public String getF7() {
        return f7;
    }

    public void setF7(String f7) {
        this.f7 = f7;
    }

    public String getF8() {
        return f8;
    }

    public void setF8(String f8) {
        this.f8 = f8;
    }

    public String getF9() {
        return f9;
    }

    public void setF9(String f9) {
        this.f9 = f9;
    }

    public String getF10() {
        return f10;
    }

    public void setF10(String f10) {
        this.f10 = f10;
    }

    public String getF11() {
        return f11;
    }

    public void setF11(String f11) {
        this.f11 = f11;
    }

    public String getF12() {
        return f12;
    }

    public void setF12(String f12) {
        this.f12 = f12;
    }

    public String getF13() {
        return f13;
    }

    public void setF13(String f13) {
        this.f13 = f13;
    }

    public String getF14() {
        return f14;
    }

    public void setF14(String f14) {
        this.f14 = f14;
    }

    public String getF15() {
        return f15;
    }

    public void setF15(String f15) {
        this.f15 = f15;
    }

    public String getF16() {
        return f16;
    }

    public void setF16(String f16) {
        this.f16 = f16;
    }

    public String getF17() {
        return f17;
    }

    public void setF17(String f17) {
        this.f17 = f17;
    }

    public String getF18() {
        return f18;
    }

    public void setF18(String f18) {
        this.f18 = f18;
    }

    public String getF19() {
        return f19;
    }

    public void setF19(String f19) {
        this.f19 = f19;
    }

    /**
     * Each upper end is set apart from its lower end; the pair is only stored, never compared or
     * combined.
     */
    public String getFbt2() {
        return fbt2;
    }

    public void setFbt2(String fbt2) {
        this.fbt2 = fbt2;
    }

    public String getFbt3() {
        return fbt3;
    }

    public void setFbt3(String fbt3) {
        this.fbt3 = fbt3;
    }

    public String getFbt4() {
        return fbt4;
    }

    public void setFbt4(String fbt4) {
        this.fbt4 = fbt4;
    }

    public String getFbt10() {
        return fbt10;
    }

    public void setFbt10(String fbt10) {
        this.fbt10 = fbt10;
    }

    public String getFbt15() {
        return fbt15;
    }

    public void setFbt15(String fbt15) {
        this.fbt15 = fbt15;
    }

    public String getFbt16() {
        return fbt16;
    }

    public void setFbt16(String fbt16) {
        this.fbt16 = fbt16;
    }

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor; all 26 are strings.
        return 0;
    }

    /**
     * Null fields are allowed: writeString records null and readString gives it back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads, starting with id. The flags
        // argument is not used because plain strings need no special handling.
        dest.writeString(id);
        dest.writeString(f1);
        dest.writeString(f2);
        dest.writeString(f3);
        dest.writeString(f4);
        dest.writeString(f5);
        dest.writeString(f6);
        dest.writeString(f7);
        dest.writeString(f8);
        dest.writeString(f9);
        dest.writeString(f10);
        dest.writeString(f11);
        dest.writeString(f12);
        dest.writeString(f13);
        dest.writeString(f14);
        dest.writeString(f15);
        dest.writeString(f16);
        dest.writeString(f17);
        dest.writeString(f18);
        dest.writeString(f19);
        // The upper ends go after f19, matching the constructor's reads of fbt2 through fbt16.
        dest.writeString(fbt2);
        dest.writeString(fbt3);
        dest.writeString(fbt4);
        dest.writeString(fbt10);
        dest.writeString(fbt15);
        dest.writeString(fbt16);
    }
}
