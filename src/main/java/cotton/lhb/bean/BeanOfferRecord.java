package cotton.lhb.bean;

/**
 * Reply body of a saved offer. Callers only test it for null, so it reads no keys.
 */
public class BeanOfferRecord {
}
