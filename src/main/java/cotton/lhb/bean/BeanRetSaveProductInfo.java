package cotton.lhb.bean;

/**
 * Reply of saving a sell or buy post. Callers only test it for null, so it reads no keys.
 */
public class BeanRetSaveProductInfo {
}
