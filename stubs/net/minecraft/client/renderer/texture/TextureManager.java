// Stand-in for the host (Minecraft): keeps the textures registered under their names.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class TextureManager {
    private final Map<Identifier, DynamicTexture> textures = new HashMap<>();

    public void register(Identifier id, DynamicTexture texture) {
        textures.put(id, texture);
    }

    public DynamicTexture getTexture(Identifier id) {
        // Unknown ids give null here; Minecraft loads and registers a texture instead.
        return textures.get(id);
    }
}
