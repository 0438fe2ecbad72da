/*
 * Pairs a list of hot-search Product entries with a list of search-history Product entries and a
 * message string; each setter stores the caller's list itself, not a copy, so later edits to that
 * list show through the getter.
 */
package cotton.lhb.bean;

import java.util.List;

public class BeanRecentAndHotSearchList {
	private List<Product> hotsearchlist;
	private List<Product> historysearchlist;
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<Product> getHistorysearchlist() {
		return historysearchlist;
	}

	public void setHistorysearchlist(List<Product> historysearchlist) {
		this.historysearchlist = historysearchlist;
	}

	public List<Product> getHotsearchlist() {
		return hotsearchlist;
	}

	public void setHotsearchlist(List<Product> hotsearchlist) {
		this.hotsearchlist = hotsearchlist;
	}
}
