// Stand-in for the Qualcomm GAIA client core's Subscription interface (the key under which publishers and listeners meet), as the app's BLE layer copies it.
package app.dispatch;

public interface Category {
}
