/*
 * Holds eleven string fields and a list of OfferImage entries, with accessors and a copy method
 * that builds its own image list instead of sharing the source's.
 */
package cotton.lhb.bean;

import java.util.ArrayList;
import java.util.List;

public class OfferMyBuy {

	private String id;
	private String pid;
	private String userlogo;
	private String appid;

	private List<OfferImage> imagelist;

	/**
	 * imagenum is stored on its own, not computed from imagelist, so keeping the two in step is up
	 * to whoever sets them.
	 */
	private String imagenum;

	private String title;// 产品名
	private String name;// 类型名
	private String buydetail;// 交易描述
	private String area;
	private String price;
	private String type;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getBuydetail() {
		return buydetail;
	}

	public void setBuydetail(String buydetail) {
		this.buydetail = buydetail;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getUserlogo() {
		return userlogo;
	}

	public void setUserlogo(String userlogo) {
		this.userlogo = userlogo;
	}

	public String getImagenum() {
		return imagenum;
	}

	public void setImagenum(String imagenum) {
		this.imagenum = imagenum;
	}

	public List<OfferImage> getImagelist() {
		return imagelist;
	}

	public void setImagelist(List<OfferImage> imagelist) {
		this.imagelist = imagelist;
	}

	/**
	 * Takes the eleven string fields from buy, then rebuilds imagelist: a new ArrayList is always
	 * created, and each source OfferImage is copied into a fresh OfferImage through its own copy.
	 * For example, a source with three images yields a new list of three new objects, so adding to
	 * or removing from either list leaves the other alone. A null source list yields an empty list
	 * rather than null.
	 */
	public void copy(OfferMyBuy buy) {
		this.setId(buy.getId());
		this.setPrice(buy.getPrice());
		this.setType(buy.getType());
		this.setTitle(buy.getTitle());
		this.setName(buy.getName());
		this.setAppid(buy.getAppid());
		this.setBuydetail(buy.getBuydetail());
		this.setArea(buy.getArea());
		this.setUserlogo(buy.getUserlogo());
		this.setImagenum(buy.getImagenum());
		this.setPid(buy.getPid());

		this.imagelist = new ArrayList<OfferImage>();
		if (buy.getImagelist() != null) {
			for (int i = 0; i < buy.getImagelist().size(); i++) {

				OfferImage offerimage = new OfferImage();
				offerimage.copy(buy.getImagelist().get(i));
				this.imagelist.add(offerimage);
			}
		}
	}

}
