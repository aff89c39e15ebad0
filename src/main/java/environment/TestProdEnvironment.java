package environment;

/**
 * The pre-production test environment, key "pro_test". The hosts are placeholders: no real server is known.
 */
public final class TestProdEnvironment extends Environment {
    public TestProdEnvironment() {
        super("pro_test", "pro-test.headset.example", "pro-test.us.headset.example");
    }
}
