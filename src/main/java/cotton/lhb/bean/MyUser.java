/*
 * Holds eight string fields and a copy method; it matches Member field for field, except that
 * usertype takes the place of memberstatus.
 */
package cotton.lhb.bean;

/**
 * 说明： 普通会员信息
 * 
 */

public class MyUser {

	private String id;
	private String userlogo;
	private String username;
	private String userphone;
	private String registtime;
	private String usertype;
	private String recentcosttime;
	private String area;

	/**
	 * Overwrites all eight fields with myuser's values, using its getters and this object's
	 * setters. The Strings are shared, which is harmless because they are immutable. Passing null
	 * throws NullPointerException before any field changes.
	 */
	public void copy(MyUser myuser) {
		this.setId(myuser.getId());
		this.setUserlogo(myuser.getUserlogo());
		this.setUsername(myuser.getUsername());
		this.setUserphone(myuser.getUserphone());
		this.setRegisttime(myuser.getRegisttime());
		this.setUsertype(myuser.getUsertype());
		this.setRecentcosttime(myuser.getRecentcosttime());
		this.setArea(myuser.getArea());
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserlogo() {
		return userlogo;
	}

	public void setUserlogo(String userlogo) {
		this.userlogo = userlogo;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserphone() {
		return userphone;
	}

	public void setUserphone(String userphone) {
		this.userphone = userphone;
	}

	public String getRegisttime() {
		return registtime;
	}

	public void setRegisttime(String registtime) {
		this.registtime = registtime;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getRecentcosttime() {
		return recentcosttime;
	}

	public void setRecentcosttime(String recentcosttime) {
		this.recentcosttime = recentcosttime;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}
}
