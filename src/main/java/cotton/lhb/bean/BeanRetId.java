package cotton.lhb.bean;

/**
 * Reply body of calls that return an id. Callers only test it for null, so it reads no keys.
 */
public class BeanRetId {
}
