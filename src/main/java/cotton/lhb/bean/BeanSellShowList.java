/*
 * Holds a list of SellInfo entries and a message string; the setter keeps the caller's list
 * itself, not a copy.
 */
package cotton.lhb.bean;

import java.util.List;

public class BeanSellShowList {
	private List<SellInfo> selllist;
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<SellInfo> getSelllist() {
		return selllist;
	}

	public void setSelllist(List<SellInfo> selllist) {
		this.selllist = selllist;
	}
}
