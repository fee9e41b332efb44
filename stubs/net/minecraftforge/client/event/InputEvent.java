// Stand-in for the host (Forge): input events.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.bus.EventBus;

public final class InputEvent {
    /** A key went down, repeated or came up (action). */
    public record Key(int key, int scanCode, int action, int modifiers) {
        public static final EventBus<Key> BUS = new EventBus<>();
    }
}
