/*
 * Holds one payment record as five strings (paymentname, paymentamount, paymenttime, paymenttype
 * and appid), with accessors and a copy method.
 */
package cotton.lhb.bean;

public class Payment {
	private String paymentname;
	private String paymentamount;// 发布金额
	private String paymenttime;// 充值到账时间
	private String paymenttype;// 交易类型
	private String appid;

	public String getPaymenttype() {
		return paymenttype;
	}

	public void setPaymenttype(String paymenttype) {
		this.paymenttype = paymenttype;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getPaymenttime() {
		return paymenttime;
	}

	public void setPaymenttime(String paymenttime) {
		this.paymenttime = paymenttime;
	}

	public String getPaymentname() {
		return paymentname;
	}

	public void setPaymentname(String paymentname) {
		this.paymentname = paymentname;
	}

	public String getPaymentamount() {
		return paymentamount;
	}

	public void setPaymentamount(String paymentamount) {
		this.paymentamount = paymentamount;
	}

	/**
	 * Transfers paymentname, paymentamount, paymenttime and paymenttype from payment, while appid
	 * keeps this object's own value. A null payment throws NullPointerException at the first
	 * getter, before any field changes.
	 */
	public void copy(Payment payment) {

		this.setPaymentname(payment.getPaymentname());
		this.setPaymentamount(payment.getPaymentamount());
		this.setPaymenttime(payment.getPaymenttime());
		this.setPaymenttype(payment.getPaymenttype());
	}

}
