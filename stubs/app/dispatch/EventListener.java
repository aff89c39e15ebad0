// Stand-in for the Qualcomm GAIA client core's Subscriber interface, as the app's BLE layer copies it: a listener says which category it wants.
package app.dispatch;

public interface EventListener extends RegistryListener {

    Category getCategory();
}
