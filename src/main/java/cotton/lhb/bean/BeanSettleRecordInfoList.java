/*
 * Holds a message string and a list of CanPayUser entries under the settlerecordinfolist name; the
 * accessors pass the list reference through without copying it.
 */
package cotton.lhb.bean;

import java.util.List;

public class BeanSettleRecordInfoList {
	private String message;
	private List<CanPayUser> settlerecordinfolist;

	public List<CanPayUser> getSettlerecordinfolist() {
		return settlerecordinfolist;
	}

	public void setSettlerecordinfolist(List<CanPayUser> settlerecordinfolist) {
		this.settlerecordinfolist = settlerecordinfolist;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
