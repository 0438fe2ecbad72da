/*
 * Holds a message string and a list of SettleRecord entries; the list field has package access, so
 * other classes in cotton.lhb.bean can reach it without the accessors.
 */
package cotton.lhb.bean;

import java.util.List;

public class BeanSettleRecordList {
	private String message;
	List<SettleRecord> settlerecordlist;

	public List<SettleRecord> getSettlerecordlist() {
		return settlerecordlist;
	}

	public void setSettlerecordlist(List<SettleRecord> settlerecordlist) {
		this.settlerecordlist = settlerecordlist;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
