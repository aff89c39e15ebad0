/*
 * An Unbinder whose unbind call does nothing and releases nothing.
 */
package binding;

import butterknife.Unbinder;

public final class EmptyUnbinder implements Unbinder {

    @Override
    public final void unbind() {

    }
}
