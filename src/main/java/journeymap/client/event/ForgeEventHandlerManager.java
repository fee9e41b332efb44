/*
 * Subscribes the client to key presses and login; each login sends a handshake packet to the
 * server.
 */
package journeymap.client.event;

import commonnetwork.api.Network;

import journeymap.client.JourneymapClientForge;
import journeymap.common.network.packets.HandshakePacket;

import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;

/**
 * Registers the client's handlers for host events.
 */
public class ForgeEventHandlerManager {
    public static void registerHandlers() {
        // The bound method reference calls getKeyEvents now, so the key events object must already
        // exist before this runs.
        InputEvent.Key.BUS.addListener(JourneymapClientForge.getInstance().getKeyEvents()::onKeyInput);
        ClientPlayerNetworkEvent.LoggingIn.BUS.addListener(event -> Network.sendToServer(new HandshakePacket()));
    }
}
