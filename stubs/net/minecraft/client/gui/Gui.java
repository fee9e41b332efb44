// Stand-in for the host (Minecraft): the in-game GUI's debug overlay and chat.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class Gui {
    private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();
    private final ChatComponent chat = new ChatComponent();

    public DebugScreenOverlay getDebugOverlay() {
        return debugOverlay;
    }

    public ChatComponent getChat() {
        return chat;
    }

    public static class DebugScreenOverlay {
        public boolean shown;

        public boolean showDebugScreen() {
            return shown;
        }
    }

    public static class ChatComponent {
        public final List<Component> messages = new ArrayList<>();

        public void addClientSystemMessage(Component message) {
            // Messages only pile up here; Minecraft's chat shows them and caps history.
            messages.add(message);
        }
    }
}
