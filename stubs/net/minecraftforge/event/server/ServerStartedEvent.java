// Stand-in for the host (Forge): posted once the server has started.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.bus.EventBus;

public record ServerStartedEvent(MinecraftServer server) {
    public static final EventBus<ServerStartedEvent> BUS = new EventBus<>();
}
