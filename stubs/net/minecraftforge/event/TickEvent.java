// Stand-in for the host (Forge): tick events.
package net.minecraftforge.event;

import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class TickEvent {
    /** Posted after a level has ticked. */
    public record LevelTickEvent(Level level) {
        public static final EventBus<LevelTickEvent> BUS = new EventBus<>();
    }
}
