/*
 * Groups a ShopInfo with its ShopImage, Product and SellInfo lists and the strings message and
 * attentionstate, with getters and setters only. Each setter stores the given reference as is, so
 * a list passed in stays shared with the caller, and every field is null until it is set.
 */
package cotton.lhb.bean;

import java.util.List;

public class BeanShopInfo {
	private ShopInfo myshop;
	private List<ShopImage> imagelist;
	private List<Product> productlist;
	private List<SellInfo> myselllist;
	private String message;
	private String attentionstate;

	public String getAttentionstate() {
		return attentionstate;
	}

	public void setAttentionstate(String attentionstate) {
		this.attentionstate = attentionstate;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ShopInfo getMyshop() {
		return myshop;
	}

	public void setMyshop(ShopInfo myshop) {
		this.myshop = myshop;
	}

	public List<ShopImage> getImagelist() {
		return imagelist;
	}

	public void setImagelist(List<ShopImage> imagelist) {
		this.imagelist = imagelist;
	}

	public List<Product> getProductlist() {
		return productlist;
	}

	public void setProductlist(List<Product> productlist) {
		this.productlist = productlist;
	}

	public List<SellInfo> getMyselllist() {
		return myselllist;
	}

	public void setMyselllist(List<SellInfo> myselllist) {
		this.myselllist = myselllist;
	}

}
