package cn.com.belvabex.longconnmanager;

/** One message of the long connection: a code (see {@link WSMessageCode}) and its body. */
public class WSMessage<T> {
    private String code;
    private T body;

    public WSMessage(String code, T body) {
        this.code = code;
        this.body = body;
    }

    public String getCode() {
        return code;
    }

    public T getBody() {
        return body;
    }
}
