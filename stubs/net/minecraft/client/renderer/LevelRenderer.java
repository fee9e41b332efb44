// Stand-in for the host (Minecraft): the level renderer that LevelRendererMixin targets; the mixin runtime isn't rebuilt.
package net.minecraft.client.renderer;

public class LevelRenderer {
}
