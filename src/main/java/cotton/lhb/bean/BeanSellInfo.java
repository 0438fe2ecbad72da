/*
 * Groups one sell entry's data (a SellInfo, a SellDetail, SellAttachment and SellRecommend lists,
 * an AppUser and the strings collectstate and message) and lets Android pass it between components
 * as a Parcelable. writeToParcel and the Parcel constructor work as a pair over the same four
 * fields, which must be written and read in one shared order. CREATOR is the entry point Android
 * uses to rebuild instances from a parcel.
 */
package cotton.lhb.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BeanSellInfo implements Parcelable {

	private AppUser appuser;
	private SellInfo mysellinfo;
	private List<SellAttachment> sellattachment;
	private SellDetail selldetail;
	private List<SellRecommend> sellinfolist;
	private String collectstate;
	private String message;

	public BeanSellInfo() {
	}

	/**
	 * Reads mysellinfo, selldetail, collectstate and message in exactly the order writeToParcel
	 * wrote them; appuser, sellattachment and sellinfolist are not read here and keep their
	 * default null.
	 */
	public BeanSellInfo(Parcel source) {
		// 根据写出去的内容顺序依次读出
		mysellinfo = source.readParcelable(SellInfo.class.getClassLoader());
		selldetail = source.readParcelable(SellDetail.class.getClassLoader());
		collectstate = source.readString();
		message = source.readString();
	}

	public String getCollectstate() {
		return collectstate;
	}

	public void setCollectstate(String collectstate) {
		this.collectstate = collectstate;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public SellInfo getMysellinfo() {
		return mysellinfo;
	}

	public void setMysellinfo(SellInfo mysellinfo) {
		this.mysellinfo = mysellinfo;
	}

	public AppUser getAppuser() {
		return appuser;
	}

	public void setAppuser(AppUser appuser) {
		this.appuser = appuser;
	}

	public List<SellAttachment> getSellattachment() {
		return sellattachment;
	}

	public void setSellattachment(List<SellAttachment> sellattachment) {
		this.sellattachment = sellattachment;
	}

	public SellDetail getSelldetail() {
		return selldetail;
	}

	public void setSelldetail(SellDetail selldetail) {
		this.selldetail = selldetail;
	}

	public List<SellRecommend> getSellinfolist() {
		return sellinfolist;
	}

	public void setSellinfolist(List<SellRecommend> sellinfolist) {
		this.sellinfolist = sellinfolist;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order fixes the parcel layout; moving, adding or removing a write without the same
		// change in the Parcel constructor shifts every later read.
		dest.writeParcelable(mysellinfo, flags);
		dest.writeParcelable(selldetail, flags);
		dest.writeString(collectstate);
		dest.writeString(message);
	}

	public static final Parcelable.Creator<BeanSellInfo> CREATOR = new Creator<BeanSellInfo>() {

		@Override
		public BeanSellInfo[] newArray(int size) {
			return new BeanSellInfo[size];
		}

		@Override
		public BeanSellInfo createFromParcel(Parcel source) {
			return new BeanSellInfo(source);
		}
	};

}
