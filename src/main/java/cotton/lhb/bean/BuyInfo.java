/*
 * Holds one purchase request entirely as strings and carries it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the same 21 fields in one fixed
 * sequence, from id through buytype, and CREATOR hands each incoming parcel to that constructor.
 * copy assigns those same 21 fields from another instance. Because every field is a String, prices
 * and counts are kept as text, and nothing in this class parses or checks them.
 */
package cotton.lhb.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BuyInfo implements Parcelable {

	/**
	 * id : 购买信息id
	 * pid : 购买信息关联的产品id
	 * pname : 购买信息关联的产品名称
	 * appid:购买发布者ID
	 * title : 购买信息发布标题
	 * offercount : 购买信息报价数量
	 * buycount : 购买数量
	 * area : 买家所在区域
	 * address : 买家详细地址
	 * priceh : 买家心理期望价格上限
	 * pricel : 买家心理期望价格下限
	 * describes : 买家交易描述
	 * createDate : 买家交易创建时间
	 * buystatus : 购买状态
	 * endtime : 买家买入信息结束时间
	 * sid:交易类型
	 * buynum:购买数目
	 */
	private String id;
	private String cid;
	private String pid;
	private String pname;
	private String appid;
	private String offercount;
	private String title;
	private String buycount;
	private String area;
	private String address;
	private String priceh;
	private String pricel;
	private String endtime;
	private String buystatus;
	private String describes;
	private String createDate;
	private String sid;
	private String buynum;

	private String buyer;// 联系人
	private String buyermobile; // 联系人手机号
	private String buytype;
	private String buydetail;// 详细需求描述

	public String getBuyer() {
		return buyer;
	}

	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}

	public String getBuyermobile() {
		return buyermobile;
	}

	public void setBuyermobile(String buyermobile) {
		this.buyermobile = buyermobile;
	}

	public String getBuytype() {
		return buytype;
	}

	public void setBuytype(String buytype) {
		this.buytype = buytype;
	}

	public String getBuydetail() {
		return buydetail;
	}

	public void setBuydetail(String buydetail) {
		this.buydetail = buydetail;
	}

	/**
	 * Reads the 21 strings in the exact sequence writeToParcel wrote them, one readString per
	 * field. Moving a single read without the matching write shifts every field after it; for
	 * example, swapping the pid and pname reads would put the product name into pid. buydetail is
	 * not among the parcelled fields and stays null.
	 */
	public BuyInfo(Parcel source) {
		// 根据写出去的内容顺序依次读出

		id = source.readString();
		cid = source.readString();
		pid = source.readString();
		pname = source.readString();
		appid = source.readString();
		offercount = source.readString();
		title = source.readString();
		buycount = source.readString();
		area = source.readString();
		address = source.readString();
		priceh = source.readString();
		pricel = source.readString();
		endtime = source.readString();
		buystatus = source.readString();
		describes = source.readString();
		createDate = source.readString();
		sid = source.readString();
		buynum = source.readString();

		buyer = source.readString();
		buyermobile = source.readString();
		buytype = source.readString();
	}

	/**
	 * Creates an empty instance with every field null, to be filled by the setters or by copy.
	 */
	public BuyInfo() {

	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getOffercount() {
		return offercount;
	}

	public void setOffercount(String offercount) {
		this.offercount = offercount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBuycount() {
		return buycount;
	}

	public void setBuycount(String buycount) {
		this.buycount = buycount;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPriceh() {
		return priceh;
	}

	public void setPriceh(String priceh) {
		this.priceh = priceh;
	}

	public String getPricel() {
		return pricel;
	}

	public void setPricel(String pricel) {
		this.pricel = pricel;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getBuystatus() {
		return buystatus;
	}

	public void setBuystatus(String buystatus) {
		this.buystatus = buystatus;
	}

	public String getDescribes() {
		return describes;
	}

	public void setDescribes(String describes) {
		this.describes = describes;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getBuynum() {
		return buynum;
	}

	public void setBuynum(String buynum) {
		this.buynum = buynum;
	}

	/**
	 * Returns 0 because the parcel holds only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// This write order defines the parcel layout shared with the Parcel constructor: the 18
		// request fields come first, then buyer, buyermobile and buytype. writeString accepts
		// null, so unset fields come back as null after the round trip.
		dest.writeString(id);
		dest.writeString(cid);
		dest.writeString(pid);
		dest.writeString(pname);
		dest.writeString(appid);
		dest.writeString(offercount);
		dest.writeString(title);
		dest.writeString(buycount);
		dest.writeString(area);
		dest.writeString(address);
		dest.writeString(priceh);
		dest.writeString(pricel);
		dest.writeString(endtime);
		dest.writeString(buystatus);
		dest.writeString(describes);
		dest.writeString(createDate);
		dest.writeString(sid);
		dest.writeString(buynum);

		dest.writeString(buyer);
		dest.writeString(buyermobile);
		dest.writeString(buytype);
	}

	/**
	 * Overwrites this instance field by field with the source's getter values. Strings are
	 * immutable, so sharing the references is enough to keep the two objects independent. A null
	 * argument throws NullPointerException at the first getter, before any field changes, and
	 * buydetail keeps its current value.
	 */
	public void copy(BuyInfo buyinfo) {
		this.id = buyinfo.getId();
		this.cid = buyinfo.getCid();
		this.pid = buyinfo.getPid();
		this.pname = buyinfo.getPname();
		this.appid = buyinfo.getAppid();
		this.offercount = buyinfo.getOffercount();
		this.title = buyinfo.getTitle();
		this.buycount = buyinfo.getBuycount();
		this.area = buyinfo.getArea();
		this.address = buyinfo.getAddress();
		this.priceh = buyinfo.getPriceh();
		this.pricel = buyinfo.getPricel();
		this.endtime = buyinfo.getEndtime();
		this.buystatus = buyinfo.getBuystatus();
		this.describes = buyinfo.getDescribes();
		this.createDate = buyinfo.getCreateDate();
		this.sid = buyinfo.getSid();
		this.buynum = buyinfo.getBuynum();
		this.buyer = buyinfo.getBuyer();
		this.buyermobile = buyinfo.getBuyermobile();
		this.buytype = buyinfo.getBuytype();
	}

	/**
	 * Android looks this field up by the exact name CREATOR to rebuild BuyInfo objects; newArray
	 * sizes arrays for typed parcel arrays, and createFromParcel delegates to the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<BuyInfo> CREATOR = new Creator<BuyInfo>() {

		@Override
		public BuyInfo[] newArray(int size) {
			return new BuyInfo[size];
		}

		@Override
		public BuyInfo createFromParcel(Parcel source) {
			return new BuyInfo(source);
		}
	};

}
