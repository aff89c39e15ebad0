package app.protocol.core;

import java.util.concurrent.atomic.AtomicReference;

public abstract class BasePlugin {

	public final int vendor;
	public final Transport transport;
	public final AtomicReference<PluginState> state = new AtomicReference<>(PluginState.STOPPED);

	public BasePlugin(int vendor, Transport transport) {
		this.vendor = vendor;
		this.transport = transport;
	}

	public abstract void onError(int error);

	/**
	 * Called when a packet is received from the transport interface.
	 *
	 * @param packet the packet that was received.
	 */
	public abstract void onReceive(byte[] packet);

	/**
	 * Called when this plugin has been stopped.
	 */
	public abstract void onStop();

	/**
	 * Stop the GAIA plugin.
	 */
	public final void stop() {
		boolean update = this.state.compareAndSet(PluginState.STARTED, PluginState.STOPPED);
		if (update) {
			onStop();
		}
	}


}
