/*
 * A single enum constant serves as the entry point for reaching the fullscreen map screen.
 */
package journeymap.client.ui;

import journeymap.client.ui.fullscreen.Fullscreen;

import net.minecraft.client.Minecraft;

public enum UIManager {
    INSTANCE;

    /**
     * The open fullscreen map, or a new one opened now.
     */
    public Fullscreen getOrOpenFullscreenMap() {
        Minecraft minecraft = Minecraft.getInstance();
        // Reuses the map that is already open, so repeated calls keep one screen and its state.
        // Otherwise the new map replaces whatever screen is open.
        if (minecraft.screen instanceof Fullscreen fullscreen) {
            return fullscreen;
        }
        Fullscreen fullscreen = new Fullscreen();
        minecraft.setScreen(fullscreen);
        return fullscreen;
    }
}
