package environment;

/**
 * The URLs the app talks to: the REST base URL (ends in '/'), the coach bot web socket and the
 * DeepSeek web socket.
 */
public final class ServerConfig {
    private final String baseUrl;
    private final String webSocketUrl;
    private final String wsUrl;

    /** webSocketBase ends in '/'; the two socket paths are added to it. */
    public ServerConfig(String baseUrl, String webSocketBase) {
        this.baseUrl = baseUrl;
        this.webSocketUrl = webSocketBase + "botWebsocket";
        this.wsUrl = webSocketBase + "ws/deepseek";
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** The coach bot conversation socket. */
    public String getWebSocketUrl() {
        return webSocketUrl;
    }

    /** The DeepSeek conversation socket. */
    public String getWsUrl() {
        return wsUrl;
    }
}
