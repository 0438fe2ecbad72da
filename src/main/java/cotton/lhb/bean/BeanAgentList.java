package cotton.lhb.bean;

import java.util.List;

/**
 * Holds one page of the agent search response. agentlist stays null when the server sends none.
 */
public class BeanAgentList {
    private List<Agent> agentlist;

    public List<Agent> getAgentlist() {
        return agentlist;
    }
}
