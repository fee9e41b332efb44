package journeymap.client.event.handlers;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;

/**
 * Screen hooks: before the chat screen draws, the minimap is drawn beneath it, so the map stays in
 * view while typing.
 */
public class ScreenEventHandler {
    private static final ScreenEventHandler INSTANCE = new ScreenEventHandler();

    public static ScreenEventHandler getInstance() {
        return INSTANCE;
    }

    public void onScreenPreRender(Screen screen, GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        if (screen instanceof ChatScreen) {
            // Called before the chat screen draws itself, so the chat box and its text end up on
            // top of the map.
            HudOverlayHandler.getInstance().onRenderOverlay(graphics);
        }
    }
}
