package environment;

/**
 * One server environment of the app (dev, test, pro_test or pro). Each has a host for the China
 * region and one for the US region; the REST API (the OTA paths fdota/... included) and the AI
 * web sockets are served from those hosts.
 */
public abstract class Environment {
    public final String name;
    private final String chinaHost;
    private final String usHost;

    protected Environment(String name, String chinaHost, String usHost) {
        this.name = name;
        this.chinaHost = chinaHost;
        this.usHost = usHost;
    }

    public String getName() {
        return name;
    }

    /** The URLs of this environment in the China (true) or US (false) region. */
    public ServerConfig getServerConfig(boolean chinaServer) {
        String host = chinaServer ? chinaHost : usHost;
        return new ServerConfig("https://api." + host + "/", "wss://chat." + host + "/chatgpt/");
    }

    @Override
    public String toString() {
        return name;
    }
}
