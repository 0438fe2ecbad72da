/*
 * Holds a record keyed by bid, with the flag strings option1flag, option2flag and option3flag, an
 * options string, describes, shamby and a Date, through getters and setters only.
 */
package cotton.lhb.bean;

import java.util.Date;

public class BuySham {
	private String bid;
	private String option1flag;
	private String option2flag;
	private String option3flag;
	private String describes;
	private String shamby;
	private Date shamdate;
	private String options;

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getOption1flag() {
		return option1flag;
	}

	public void setOption1flag(String option1flag) {
		this.option1flag = option1flag;
	}

	public String getOption2flag() {
		return option2flag;
	}

	public void setOption2flag(String option2flag) {
		this.option2flag = option2flag;
	}

	public String getOption3flag() {
		return option3flag;
	}

	public void setOption3flag(String option3flag) {
		this.option3flag = option3flag;
	}

	public String getOptions() {
		return options;
	}

	public void setOptions(String options) {
		this.options = options;
	}

	public String getDescribes() {
		return describes;
	}

	public void setDescribes(String describes) {
		this.describes = describes;
	}

	public String getShamby() {
		return shamby;
	}

	public void setShamby(String shamby) {
		this.shamby = shamby;
	}

	/**
	 * Returns the stored Date object itself, not a copy, so a caller that changes it also changes
	 * this record; setShamdate likewise keeps the caller's instance.
	 */
	public Date getShamdate() {
		return shamdate;
	}

	public void setShamdate(Date shamdate) {
		this.shamdate = shamdate;
	}

}
