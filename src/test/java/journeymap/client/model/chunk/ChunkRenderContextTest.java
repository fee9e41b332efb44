/*
 * Checks that ChunkRenderContext, once begun around chunk 5,5, answers the 3x3 neighbourhood from
 * the chunks loaded at begin and ignores later loads and unloads. Chunks outside that
 * neighbourhood, and every chunk after end, come from the live DataCache state.
 */
package journeymap.client.model.chunk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import journeymap.TestHost;
import journeymap.client.data.DataCache;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class ChunkRenderContextTest {

    private static ChunkPos coord(int x, int z) {
        // Null when no chunk is found for the key.
        ChunkMD chunkMD = ChunkRenderContext.instance().getChunkMD(ChunkPos.asLong(x, z));
        return chunkMD == null ? null : chunkMD.getCoord();
    }

    @Test
    void neighbourhoodIsLookedUpOnceAndOutsideFallsBackToDataCache() {
        ClientLevel level = TestHost.joinWorld(Level.OVERWORLD, new BlockPos(80, 64, 80)).level();
        // Loads chunks 4..7 by 4..6: i/3 gives x and i%3 gives z, e.g. i=11 is 7,6.
        for (int i = 0; i < 12; i++) level.loadChunk(4 + i / 3, 4 + i % 3);
        // Chunk 4,6 is index 2 in the loop below, so it stays null in both passes.
        level.unloadChunk(4, 6);
        ChunkRenderContext.instance().begin(DataCache.INSTANCE.getChunkMD(ChunkPos.asLong(5, 5)));
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < 9; i++) {
                assertEquals(i == 2 ? null : new ChunkPos(4 + i / 3, 4 + i % 3), coord(4 + i / 3, 4 + i % 3));
            }
            // Changes made after begin; the second pass must still see the first pass's results.
            level.loadChunk(4, 6);
            level.unloadChunk(6, 4);
        }
        // 7,5 lies outside the neighbourhood, so it follows the live load state.
        assertEquals(new ChunkPos(7, 5), coord(7, 5));
        level.unloadChunk(7, 5);
        assertEquals(null, coord(7, 5));

        ChunkRenderContext.instance().end();
        // After end, the later load of 4,6 and unload of 6,4 both show.
        assertEquals(new ChunkPos(4, 6), coord(4, 6));
        assertEquals(null, coord(6, 4));
    }
}
