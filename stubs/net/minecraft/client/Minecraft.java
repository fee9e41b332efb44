// Stand-in for the host (Minecraft): the one client, whose player, level, screen and gui a run sets up.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.Identifier;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public static boolean shaderTransparency;

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public Gui gui = new Gui();
    public final Font font = new Font();
    public final MouseHandler mouseHandler = new MouseHandler();
    public File gameDirectory = new File("run");
    private final Window window = new Window(854, 480, 2);
    private final AtlasManager atlasManager = new AtlasManager();
    private final TextureManager textureManager = new TextureManager();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public static boolean useShaderTransparency() {
        return shaderTransparency;
    }

    public Window getWindow() {
        return window;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public AtlasManager getAtlasManager() {
        return atlasManager;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // A null screen only clears the field, where Minecraft calls removed on the old screen and
        // shows the title screen when no level is loaded.
        if (screen != null) {
            screen.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public static class AtlasManager {
        private final TextureAtlas blocks = new TextureAtlas(TextureAtlas.LOCATION_BLOCKS);

        public TextureAtlas getAtlasOrThrow(Identifier id) {
            if (!id.getPath().equals("blocks")) throw new IllegalArgumentException("No atlas " + id);
            return blocks;
        }
    }
}
