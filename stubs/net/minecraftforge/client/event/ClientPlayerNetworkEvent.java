// Stand-in for the host (Forge): the client's connection events.
package net.minecraftforge.client.event;

import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class ClientPlayerNetworkEvent {
    /** The client's player has joined a server. */
    public record LoggingIn(LocalPlayer player) {
        public static final EventBus<LoggingIn> BUS = new EventBus<>();
    }
}
