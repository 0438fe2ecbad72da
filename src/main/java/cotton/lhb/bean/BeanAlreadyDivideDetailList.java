package cotton.lhb.bean;

import java.util.List;

/**
 * Holds one page of settled divide details. The JSON key is spelled alareadydividedetaillist.
 */
public class BeanAlreadyDivideDetailList {
    private List<DivideDetail> alareadydividedetaillist;

    public List<DivideDetail> getAlareadydividedetaillist() {
        return alareadydividedetaillist;
    }
}
