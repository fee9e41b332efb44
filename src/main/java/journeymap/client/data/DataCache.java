/*
 * Caches one ChunkMD per chunk position, keyed by packed coordinates, and keeps it matched to the
 * chunk the client level currently returns.
 */
package journeymap.client.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import journeymap.client.model.chunk.ChunkMD;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

import org.jetbrains.annotations.Nullable;

public enum DataCache {
    INSTANCE;

    private final Map<Long, ChunkMD> chunks = new ConcurrentHashMap<>();

    /**
     * The ChunkMD of a loaded chunk of the client's level, made once per loaded chunk; null where
     * none is loaded.
     */
    @Nullable
    public ChunkMD getChunkMD(long coordLong) {
        ClientLevel level = Minecraft.getInstance().level;
        // With no client level, every lookup returns null and evicts its key.
        LevelChunk chunk = level == null ? null : level.getChunk(ChunkPos.getX(coordLong), ChunkPos.getZ(coordLong));
        if (chunk == null) {
            // An unloaded position drops its entry, so the cache does not keep stale wrappers.
            chunks.remove(coordLong);
            return null;
        }
        ChunkMD chunkMD = chunks.get(coordLong);
        // Compared by identity: if the level now returns a different chunk object at this
        // position, the old wrapper is replaced.
        if (chunkMD == null || chunkMD.getChunk() != chunk) {
            chunkMD = new ChunkMD(chunk);
            chunks.put(coordLong, chunkMD);
        }
        return chunkMD;
    }
}
