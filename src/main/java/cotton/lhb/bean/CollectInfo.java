package cotton.lhb.bean;

/**
 * One collected sell post. No caller reads its keys.
 */
public class CollectInfo {
}
