package method;

/** The host's answer to a method call. */
public interface CallResult {
    void success(Object result);

    void error(String code, String message, Object details);
}
