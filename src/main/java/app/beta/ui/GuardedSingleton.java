/*
 * Declares a static instance built by the no-argument constructor when the class is initialized,
 * and a public name field.
 */
package app.beta.ui;

import app.ui.listener3.BetaManager;

public final class GuardedSingleton {
    public static final GuardedSingleton instance = new GuardedSingleton();

    public String name;

    public GuardedSingleton() {
        BetaManager.instance.getClass();
        throw null;
    }
}
