/*
 * Holds one decoded server reply. Its fields have no setters and no constructor arguments, so only
 * reflection-based JSON parsing fills them, and body stays null when it is absent.
 */
package cotton.lhb.network;

/**
 * Description: 服务器返回的统一格式 {"errorcode":..,"msg":..,"body":..}
 * errorcode 为 0 时表示成功，body 为业务数据。
 */
public class HttpResponse<T> {
    private int errorcode;
    private String msg;
    private T body;

    public int getErrorcode() {
        return errorcode;
    }

    public boolean isSuccess() {
        return errorcode == 0;
    }

    public String getMsg() {
        return msg;
    }

    public T getBody() {
        return body;
    }
}
