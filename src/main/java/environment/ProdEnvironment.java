package environment;

/**
 * The development environment, key "dev" (DeveloperOptionActivity labels it 开发环境). The hosts
 * are placeholders: no real server is known.
 */
public final class ProdEnvironment extends Environment {
    public ProdEnvironment() {
        super("dev", "dev.headset.example", "dev.us.headset.example");
    }
}
