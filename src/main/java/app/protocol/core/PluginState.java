/*
 * Lifecycle states; plugins switch between them only by compare-and-set.
 */
package app.protocol.core;

public enum PluginState {
	STARTED, STOPPED;

}
