/*
 * Holds, for one category, nineteen text flags that tell which spec fields that category uses.
 * There are no setters, so the values come only from the parsed JSON. Any key the server leaves
 * out stays null.
 */
package cotton.lhb.bean;

/**
 * Which spec fields a category uses. Each f1..f19 is a flag kept as text; "1" shows that
 * field.
 */
public class CategoryAttr {
    /**
     * cid names the category these flags belong to.
     */
    private String cid;
    /**
     * f1 to f19 use the same names as the condition fields of SearchCond.
     */
    private String f1;
    private String f2;
    private String f3;
    private String f4;
    private String f5;
    private String f6;
    private String f7;
    private String f8;
    private String f9;
    private String f10;
    private String f11;
    private String f12;
    private String f13;
    private String f14;
    private String f15;
    private String f16;
    private String f17;
    private String f18;
    private String f19;

    public String getCid() {
        return cid;
    }

    /**
     * Returns the raw text, which may be null; comparing as "1".equals(getF1()) avoids a null
     * dereference.
     */
    public String getF1() {
        return f1;
    }

    public String getF2() {
        return f2;
    }

    public String getF3() {
        return f3;
    }

    public String getF4() {
        return f4;
    }

    public String getF5() {
        return f5;
    }

    public String getF6() {
        return f6;
    }

    public String getF7() {
        return f7;
    }

    public String getF8() {
        return f8;
    }

    public String getF9() {
        return f9;
    }

    public String getF10() {
        return f10;
    }

    public String getF11() {
        return f11;
    }

    public String getF12() {
        return f12;
    }

    public String getF13() {
        return f13;
    }

    public String getF14() {
        return f14;
    }

    public String getF15() {
        return f15;
    }

    public String getF16() {
        return f16;
    }

    public String getF17() {
        return f17;
    }

    public String getF18() {
        return f18;
    }

    public String getF19() {
        // Like every getter here, it returns the stored text unchanged.
        return f19;
    }
}
