/*
 * Checks that LoadedChunksToPoints.recalculateChunks turns chunk positions with a status into
 * polygon rings of chunk corners. Only corner points are kept, and polygons are sorted into lists
 * by status.
 */
package journeymap.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import journeymap.common.util.LoadedChunksToPoints.Points;
import journeymap.common.util.LoadedChunksToPoints.Polygon;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.FullChunkStatus;
import net.minecraft.world.level.ChunkPos;

import org.junit.jupiter.api.Test;

class LoadedChunksToPointsTest {

    /**
     * Reads xz as x,z pairs, making one entry per pair, all with the same status.
     */
    static List<ChunkStatusEntry> chunks(FullChunkStatus status, int... xz) {
        List<ChunkStatusEntry> entries = new ArrayList<>();
        for (int i = 0; i < xz.length; i += 2) entries.add(new ChunkStatusEntry(new ChunkPos(xz[i], xz[i + 1]), status));
        return entries;
    }

    /** Chunk corners as the packed block positions the polygons carry. */
    static Points ring(int... xz) {
        List<Long> points = new ArrayList<>();
        for (int i = 0; i < xz.length; i += 2) points.add(new BlockPos(xz[i] * 16, 70, xz[i + 1] * 16).asLong());
        return new Points(points);
    }

    @Test
    void ringGivesOutlineWithHoleBothWithoutCollinearCorners() {
        assertEquals(List.of(new Polygon(ring(0, 0, 4, 0, 4, 4, 0, 4), List.of(ring(1, 1, 1, 3, 3, 3, 3, 1)))),
                LoadedChunksToPoints.recalculateChunks(chunks(FullChunkStatus.FULL, 0, 0, 1, 0, 2, 0, 3, 0, 0, 1, 3, 1, 0, 2, 3, 2, 0, 3, 1, 3, 2, 3, 3, 3)).full());
    }

    @Test
    void separateRegionsGetTheirOwnPolygons() {
        // Two full chunks far apart, and one inaccessible chunk touching the first.
        List<ChunkStatusEntry> entries = chunks(FullChunkStatus.FULL, 0, 0, 5, 5);
        entries.addAll(chunks(FullChunkStatus.INACCESSIBLE, 1, 0));
        LoadedChunksToPoints.PolygonData data = LoadedChunksToPoints.recalculateChunks(entries);
        // Each full chunk gets its own unit square with no holes, in this order; the inaccessible
        // chunk appears only in its own list.
        assertEquals(List.of(new Polygon(ring(0, 0, 1, 0, 1, 1, 0, 1), null), new Polygon(ring(5, 5, 6, 5, 6, 6, 5, 6), null)), data.full());
        assertEquals(List.of(new Polygon(ring(1, 0, 2, 0, 2, 1, 1, 1), null)), data.inaccessible());
    }
}
