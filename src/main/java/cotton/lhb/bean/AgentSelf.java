/*
 * Holder for one agent record with nine String fields: appid, agentname, agentno, agentstatus,
 * proportion, agentadress, cansettle, alreadysettle and newexpirenum. Each has a plain getter and
 * setter. Nothing here parses or checks values, so they come back exactly as set.
 */
package cotton.lhb.bean;

public class AgentSelf {
    private String        appid         ;
    private String        agentname     ;
    private String        agentno       ;
    private String        agentstatus   ;
    /**
     * proportion, cansettle and alreadysettle are text, so callers must parse them before doing
     * arithmetic.
     */
    private String        proportion   ;
    private String        agentadress   ;
    private String        cansettle   ;
    private String        alreadysettle   ;
    private String       newexpirenum  ;

    public String getNewexpirenum() {
        return newexpirenum;
    }

    public void setNewexpirenum(String newexpirenum) {
        this.newexpirenum = newexpirenum;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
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

    public String getAgentstatus() {
        return agentstatus;
    }

    public void setAgentstatus(String agentstatus) {
        this.agentstatus = agentstatus;
    }

    public String getProportion() {
        return proportion;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    public String getAgentadress() {
        return agentadress;
    }

    public void setAgentadress(String agentadress) {
        this.agentadress = agentadress;
    }

    public String getCansettle() {
        return cansettle;
    }

    public void setCansettle(String cansettle) {
        this.cansettle = cansettle;
    }

    public String getAlreadysettle() {
        return alreadysettle;
    }

    public void setAlreadysettle(String alreadysettle) {
        this.alreadysettle = alreadysettle;
    }
}
