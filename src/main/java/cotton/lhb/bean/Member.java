/*
 * Holds eight string fields (id, userlogo, username, userphone, registtime, memberstatus,
 * recentcosttime and area), plus a copy method that moves all eight from another Member.
 */
package cotton.lhb.bean;

public class Member {
	private String id;
	private String userlogo;
	private String username;
	private String userphone;
	private String registtime;
	private String memberstatus;
	private String recentcosttime;
	private String area;

	/**
	 * Copies every field from member through its getters and this object's setters. The Strings
	 * are shared, which leaves the two objects independent because Strings are immutable. A null
	 * member throws NullPointerException at the first getter, before any field has changed.
	 */
	public void copy(Member member) {
		this.setId(member.getId());
		this.setUserlogo(member.getUserlogo());
		this.setUsername(member.getUsername());
		this.setUserphone(member.getUserphone());
		this.setRegisttime(member.getRegisttime());
		this.setMemberstatus(member.getMemberstatus());
		this.setRecentcosttime(member.getRecentcosttime());
		this.setArea(member.getArea());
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

	public String getMemberstatus() {
		return memberstatus;
	}

	public void setMemberstatus(String memberstatus) {
		this.memberstatus = memberstatus;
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
