// Stand-in for the host (Minecraft): how far a loaded chunk is ticked.
package net.minecraft.server.level;

public enum FullChunkStatus {
    INACCESSIBLE, FULL, BLOCK_TICKING, ENTITY_TICKING
}
