// Stand-in for the host (Minecraft): the render layers of a chunk section.
package net.minecraft.client.renderer.chunk;

public enum ChunkSectionLayer {
    SOLID, CUTOUT, TRANSLUCENT
}
