// Stand-in for the host (Minecraft): a texture atlas that gives a sprite for a texture id.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public class TextureAtlas {
    public static final Identifier LOCATION_BLOCKS = Identifier.withDefaultNamespace("textures/atlas/blocks.png");
    private final Identifier location;

    public TextureAtlas(Identifier location) {
        this.location = location;
    }

    public TextureAtlasSprite getSprite(Identifier texture) {
        // Any id gives a sprite here; Minecraft returns its missing sprite.
        return new TextureAtlasSprite(location, texture);
    }
}
