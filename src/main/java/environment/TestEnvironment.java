package environment;

/**
 * The test environment, key "test". The hosts are placeholders: no real server is known.
 */
public final class TestEnvironment extends Environment {
    public TestEnvironment() {
        super("test", "test.headset.example", "test.us.headset.example");
    }
}
