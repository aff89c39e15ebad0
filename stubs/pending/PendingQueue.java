// Stand-in for the Qualcomm GAIA client core's QTIL plugin manager (speaker command plugin over the transport).
package pending;

import command.CommandSender;
import gaia.client.GaiaClientService;
import manager.ConnectionManager;
import queue.RouterQueue;

public final class PendingQueue {
    public final RouterQueue transport;
    public final ConnectionManager publications;
    public CommandSender commandSender;

    public PendingQueue(int capacity) {
        this(null, null);
    }

    public PendingQueue(RouterQueue transport, ConnectionManager publications) {
        this.transport = transport;
        this.publications = publications;
    }

    public synchronized CommandSender getCommandSender() {
        if (commandSender == null) {
            commandSender = new CommandSender(transport != null ? transport : GaiaClientService.getTransportRouter());
            GaiaClientService.instance.packetRouter.register(commandSender);
        }
        return commandSender;
    }
}
