/*
 * Plain holder for an agent's id, userlogo, agentname, agentno and area, with getters, setters and
 * a field-by-field copy.
 */
package cotton.lhb.bean;

public class Agent {
    private String id ;
    private String userlogo ;
    private String agentname ;
    private String agentno ;
    private String area ;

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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Overwrites all five fields of this object with those of the argument, which must not be
     * null. Strings are immutable, so sharing the references is enough.
     */
    public void copy(Agent agent){
        setId(agent.getId());
        setUserlogo(agent.getUserlogo());
        setAgentname(agent.getAgentname());
        setArea(agent.getArea());
        setAgentno(agent.getAgentno());
    }
}
