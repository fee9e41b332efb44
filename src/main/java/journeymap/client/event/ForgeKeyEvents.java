package journeymap.client.event;

import com.mojang.blaze3d.platform.InputConstants;

import journeymap.client.ui.UIManager;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.input.KeyEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;

/**
 * The client's key mappings and what they do.
 */
public class ForgeKeyEvents {
    /**
     * Defaults to J, in the mod's own category.
     */
    public static final KeyMapping KEY_FULLSCREEN = new KeyMapping("key.journeymap.map_toggle", InputConstants.KEY_J, "key.categories.journeymap");

    public static void onKeyRegisterEvent(RegisterKeyMappingsEvent event) {
        event.register(KEY_FULLSCREEN);
    }

    /**
     * Opens the fullscreen map when its key goes down in game (no screen open).
     */
    public void onKeyInput(InputEvent.Key event) {
        // Only presses count, not repeats or releases, and nothing happens while a screen is open.
        // The match goes through the mapping, so a rebound key still opens the map.
        if (event.action() == InputConstants.PRESS && Minecraft.getInstance().screen == null
                && KEY_FULLSCREEN.matches(new KeyEvent(event.key(), event.scanCode(), event.modifiers()))) {
            UIManager.INSTANCE.getOrOpenFullscreenMap();
        }
    }
}
