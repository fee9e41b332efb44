/*
 * Wraps one loaded level chunk for the map, giving back the chunk itself and its chunk position.
 */
package journeymap.client.model.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

/**
 * What the map knows of a loaded chunk.
 */
public class ChunkMD {
    private final LevelChunk chunk;

    public ChunkMD(LevelChunk chunk) {
        this.chunk = chunk;
    }

    public LevelChunk getChunk() {
        return chunk;
    }

    /**
     * Read from the chunk on each call rather than stored.
     */
    public ChunkPos getCoord() {
        return chunk.getPos();
    }
}
