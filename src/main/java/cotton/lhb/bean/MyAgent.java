/*
 * Holds the agent fields agentid, userlogo, agentname, agentno, agentmobile and agentadress plus a
 * message string, with plain accessors and a copy method.
 */
package cotton.lhb.bean;

public class MyAgent {

	private String agentid;
	private String userlogo;
	private String agentname;
	private String agentno;
	private String agentmobile;
	private String agentadress;

	/**
	 * Kept apart from the agent fields: copy leaves it untouched.
	 */
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getAgentid() {
		return agentid;
	}

	public void setAgentid(String agentid) {
		this.agentid = agentid;
	}

	public String getUserlogo() {
		return userlogo;
	}

	public void setUserlogo(String userlogo) {
		this.userlogo = userlogo;
	}

	public String getAgentname() {
		return agentname;
	}

	public void setAgentname(String agentname) {
		this.agentname = agentname;
	}

	public String getAgentno() {
		return agentno;
	}

	public void setAgentno(String agentno) {
		this.agentno = agentno;
	}

	public String getAgentmobile() {
		return agentmobile;
	}

	public void setAgentmobile(String agentmobile) {
		this.agentmobile = agentmobile;
	}

	public String getAgentadress() {
		return agentadress;
	}

	public void setAgentadress(String agentadress) {
		this.agentadress = agentadress;
	}

	/**
	 * Transfers the six agent fields from agent through its getters and this object's setters;
	 * since Strings are immutable, the result stays independent of the source. A null agent throws
	 * NullPointerException at the first getter.
	 */
	public void copy(MyAgent agent) {
		this.setAgentid(agent.getAgentid());
		this.setUserlogo(agent.getUserlogo());
		this.setAgentname(agent.getAgentname());
		this.setAgentno(agent.getAgentno());
		this.setAgentmobile(agent.getAgentmobile());
		this.setAgentadress(agent.getAgentadress());
	}

}
