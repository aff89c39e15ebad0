package environment;

import android.text.TextUtils;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.net.ApiService;

import app.firmware.SpUtils;
import app.network.RetrofitClient;
import session.SessionManager;

/**
 * The app's server configuration: which environment (dev, test, pro_test, pro; saved under
 * "server_environment", pro by default) and, with SessionManager.isChinaServer(), which URLs.
 * The Java system property headset.server (e.g. http://127.0.0.1:8080/), when set, replaces every
 * URL: the REST base is that server and the web sockets are ws://that server/chatgpt/....
 */
public final class AppComponent {
    public static final String SERVER_PROPERTY = "headset.server";
    public static final String KEY_ENVIRONMENT = "server_environment";
    private static AppComponent instance;

    /** The ApiService of the current environment; null until first asked for and after a switch. */
    public ApiService client;
    private Environment environment;

    public static synchronized AppComponent getInstance() {
        if (instance == null) {
            instance = new AppComponent();
        }
        return instance;
    }

    public Environment getEnvironment() {
        if (environment == null) {
            environment = forName((String) SpUtils.get(AppApplication.instance, KEY_ENVIRONMENT, "pro"));
        }
        return environment;
    }

    /** Switches to the environment with this key and saves it; unknown keys choose pro. */
    public void setEnvironment(String name) {
        environment = forName(name);
        client = null;
        SpUtils.put(AppApplication.instance, KEY_ENVIRONMENT, environment.getName());
    }

    /** The URLs in use now: the headset.server override, else the environment's for the region. */
    public ServerConfig getServerConfig() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (!TextUtils.isEmpty(server)) {
            if (!server.endsWith("/")) {
                server = server + "/";
            }
            return new ServerConfig(server, server.replaceFirst("^http", "ws") + "chatgpt/");
        }
        return getEnvironment().getServerConfig(SessionManager.isChinaServer());
    }

    public ServerConfig getApiConfig() {
        return getServerConfig();
    }

    public ServerConfig getComponent() {
        return getServerConfig();
    }

    public ServerConfig getNetworkComponent() {
        return getServerConfig();
    }

    public ServerConfig getConfig() {
        return getServerConfig();
    }

    /** The app's REST service for the current URLs, made once per environment. */
    public ApiService getApiService() {
        if (client == null) {
            client = (ApiService) RetrofitClient.getInstance(getServerConfig().getBaseUrl()).createService();
        }
        return client;
    }

    /** A service of any API served at the current base URL. */
    public static <T> T create(Class<T> service) {
        return RetrofitClient.getInstance(getInstance().getServerConfig().getBaseUrl()).create(service);
    }

    private static Environment forName(String name) {
        if ("dev".equals(name)) {
            return new ProdEnvironment();
        } else if ("test".equals(name)) {
            return new TestEnvironment();
        } else if ("pro_test".equals(name)) {
            return new TestProdEnvironment();
        }
        return new OfficialEnvironment();
    }
}
