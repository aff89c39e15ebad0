// Stand-in for the Qualcomm GAIA client core's PublicationManager (publishers and subscribers matched by FeatureType), also used as the QTIL plugin router.
package manager;

import java.util.concurrent.CopyOnWriteArrayList;

import app.event.EventSink;
import app.event.EventSource;
import command.CommandSender2;
import command.TemperatureTester;
import device.DeviceController;
import gaia.client.GaiaClientService;
import queue.ResponseQueue;
import upgrade.UpgradeClient;

public final class ConnectionManager {
    /** The service keeps one publication space, whichever instance a caller reaches it through. */
    public static final CopyOnWriteArrayList<EventSource> publishers = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<EventSink> subscribers = new CopyOnWriteArrayList<>();
    public final ResponseQueue router;
    public final ConnectionManager publications;
    public CommandSender2 commandSender;
    public DeviceController controller;
    public UpgradeClient upgradeClient;
    public TemperatureTester temperatureTester;

    public ConnectionManager(int kind) {
        this(null, null);
    }

    /** The router form: its plugins are registered with router and send over the transport router. */
    public ConnectionManager(ResponseQueue router, ConnectionManager publications) {
        this.router = router;
        this.publications = publications;
    }

    @SuppressWarnings("unchecked")
    public void register(EventSource publisher) {
        if (!publishers.addIfAbsent(publisher)) return;
        for (EventSink subscriber : subscribers) {
            if (subscriber.getDispatcher() == publisher.createDispatcher()) publisher.listeners.addIfAbsent(subscriber);
        }
    }

    public void unregister(EventSource publisher) {
        publishers.remove(publisher);
        publisher.listeners.clear(); // a publisher left behind (an old link's bus) reaches no subscriber any more
    }

    @SuppressWarnings("unchecked")
    public void subscribe(EventSink subscriber) {
        if (!subscribers.addIfAbsent(subscriber)) return;
        for (EventSource publisher : publishers) {
            if (publisher.createDispatcher() == subscriber.getDispatcher()) publisher.listeners.addIfAbsent(subscriber);
        }
    }

    public void unsubscribe(EventSink subscriber) {
        subscribers.remove(subscriber);
        for (EventSource publisher : publishers) publisher.listeners.remove(subscriber);
    }

    public void addListener(EventSink subscriber) { subscribe(subscriber); }

    public void removeListener(EventSink subscriber) { unsubscribe(subscriber); }

    public void addConnectionListener(EventSink subscriber) { subscribe(subscriber); }

    public void removeConnectionListener(EventSink subscriber) { unsubscribe(subscriber); }

    public synchronized CommandSender2 getCommandSender() {
        if (commandSender == null) {
            commandSender = new CommandSender2(GaiaClientService.getTransportRouter());
            router.register(commandSender);
        }
        return commandSender;
    }

    public synchronized DeviceController getController() {
        if (controller == null) {
            controller = new DeviceController(GaiaClientService.getTransportRouter());
            router.register(controller);
        }
        return controller;
    }

    public DeviceController getDeviceController() {
        return getController();
    }

    public synchronized TemperatureTester getTemperatureTester() {
        if (temperatureTester == null) {
            temperatureTester = new TemperatureTester(GaiaClientService.getTransportRouter());
            router.register(temperatureTester);
        }
        return temperatureTester;
    }

    public synchronized UpgradeClient getUpgradeClient() {
        if (upgradeClient == null) {
            upgradeClient = new UpgradeClient(GaiaClientService.getTransportRouter());
            router.register(upgradeClient);
        }
        return upgradeClient;
    }
}
