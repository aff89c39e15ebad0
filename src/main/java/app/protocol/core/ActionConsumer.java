/*
 * A single Consumer class whose kind picks the action. Kind 0 cancels the TimeoutTask argument
 * through the TaskManager target. Kind 1 calls onEvent on the listener argument. Any other kind
 * passes the UpgradeEvent target to the upgrade listener argument.
 */
package app.protocol.core;


import java.util.function.Consumer;

import listener.GaiaEventListener;
import listener.GaiaUpgradeListener;
import upgrade.UpgradeEvent;

import executor.TaskManager;
public final class ActionConsumer<T, K> implements Consumer<T>
{
    public final int kind;
    public final K target;

    public ActionConsumer(int kind, K target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(T t)
    {
        int i = this.kind;
        K k = this.target;

        switch (i)
        {
            case 0 :
                ((TaskManager) k).cancel(((GaiaPlugin.TimeoutTask) t));

                return;
            case 1 :
                ((GaiaEventListener) t).onEvent();

                return;
            default :
                UpgradeEvent event = (UpgradeEvent) k;
                ((GaiaUpgradeListener) t).onUpgrade(event);
        }
    }
}
