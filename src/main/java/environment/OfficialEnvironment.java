package environment;

/**
 * The official production environment, key "pro". The hosts are placeholders: no real server is known.
 */
public final class OfficialEnvironment extends Environment {
    public OfficialEnvironment() {
        super("pro", "headset.example", "us.headset.example");
    }
}
