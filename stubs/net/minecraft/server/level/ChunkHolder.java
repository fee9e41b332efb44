// Stand-in for the host (Minecraft): a chunk held by the server's chunk map.
package net.minecraft.server.level;

import net.minecraft.world.level.ChunkPos;

public class ChunkHolder {
    private final ChunkPos pos;
    private final FullChunkStatus status;

    public ChunkHolder(ChunkPos pos, FullChunkStatus status) {
        this.pos = pos;
        this.status = status;
    }

    public ChunkPos getPos() {
        return pos;
    }

    public FullChunkStatus getFullStatus() {
        return status;
    }
}
