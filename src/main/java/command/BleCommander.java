package command;

import gaia.client.GaiaClientService;

/** Sends a speaker command (id plus payload) for the AI assistant through the GAIA speaker plugin. */
public final class BleCommander {

    public void sendCommand(int command, byte[] payload) {
        GaiaClientService.getQtilManager().getCommandSender().sendCommand(payload, command);
    }
}
