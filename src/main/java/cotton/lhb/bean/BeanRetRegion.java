package cotton.lhb.bean;

/**
 * Reply of the reverse geocoding call. Callers only test it for null, so it reads no keys.
 */
public class BeanRetRegion {
}
