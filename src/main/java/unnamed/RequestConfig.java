package unnamed;

/**
 * Timeouts of one request, in milliseconds; 0 keeps the connection's default.
 */
public class RequestConfig {
    public int connectionTimeout;
    public int readTimeout;
}
