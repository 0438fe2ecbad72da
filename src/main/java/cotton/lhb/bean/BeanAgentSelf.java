/*
 * Pairs a message string with one AgentSelf record. Neither is checked, so either may be null.
 */
package cotton.lhb.bean;

public class BeanAgentSelf {
    private String        message       ;
    private AgentSelf agentSelf;

    public AgentSelf getAgentSelf() {
        return agentSelf;
    }

    public void setAgentSelf(AgentSelf agentSelf) {
        this.agentSelf = agentSelf;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
