package cotton.lhb.bean;

/**
 * Reply body of calls that return nothing but a message.
 */
public class BeanRetEmptyBody {
    private String message;

    public String getMessage() {
        return message;
    }
}
