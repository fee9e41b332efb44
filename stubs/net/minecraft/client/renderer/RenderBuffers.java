// Stand-in for the host (Minecraft): the level renderer's buffers.
package net.minecraft.client.renderer;

public class RenderBuffers {
}
