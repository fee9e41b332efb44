/*
 * Memoises chunk metadata lookups for the 3x3 neighbourhood of one centre chunk, with one context
 * per thread. Callers bracket work with begin and end. Between them, getChunkMD answers from the
 * grid and queries DataCache at most once per slot. Outside the grid, or when inactive, it goes
 * straight to DataCache.
 */
package journeymap.client.model.chunk;

import java.util.Arrays;

import javax.annotation.Nullable;

import journeymap.client.data.DataCache;

import net.minecraft.world.level.ChunkPos;

/**
 * Per-thread cache of the 3x3 chunk neighbourhood around the chunk being rendered.
 */
public final class ChunkRenderContext {
    /**
     * ThreadLocal gives each rendering thread its own grid, so no locking is needed.
     */
    private static final ThreadLocal<ChunkRenderContext> ACTIVE = ThreadLocal.withInitial(ChunkRenderContext::new);

    private final ChunkMD[] chunks = new ChunkMD[9];
    /**
     * Tracked apart from chunks so that a null lookup result is cached too, instead of being
     * queried again.
     */
    private final boolean[] resolved = new boolean[9];
    private int centerChunkX;
    private int centerChunkZ;
    private boolean active;

    private ChunkRenderContext() {
    }

    public static ChunkRenderContext instance() {
        return ACTIVE.get();
    }

    public void begin(ChunkMD center) {
        Arrays.fill(this.chunks, null);
        Arrays.fill(this.resolved, false);
        this.centerChunkX = center.getCoord().x();
        this.centerChunkZ = center.getCoord().z();
        this.chunks[4] = center;
        this.resolved[4] = true;
        this.active = true;
    }

    public void end() {
        this.active = false;
        // Drops the chunk references so the context holds nothing once rendering finishes.
        Arrays.fill(this.chunks, null);
        Arrays.fill(this.resolved, false);
    }

    @Nullable
    public ChunkMD getChunkMD(long coordLong) {
        if (!this.active) {
            return DataCache.INSTANCE.getChunkMD(coordLong);
        }

        // The +1 shifts offsets into the 0..2 range. For example, centre (10,5) and chunk (11,4)
        // give dx=2 and dz=0, which is index 2.
        int dx = ChunkPos.getX(coordLong) - this.centerChunkX + 1;
        int dz = ChunkPos.getZ(coordLong) - this.centerChunkZ + 1;
        if (dx < 0 || dx > 2 || dz < 0 || dz > 2) {
            return DataCache.INSTANCE.getChunkMD(coordLong);
        }

        // Row-major index into the 3x3 grid; the center chunk is index 4
        int index = (dz * 3) + dx;
        if (!this.resolved[index]) {
            this.chunks[index] = DataCache.INSTANCE.getChunkMD(coordLong);
            this.resolved[index] = true;
        }

        return this.chunks[index];
    }
}
