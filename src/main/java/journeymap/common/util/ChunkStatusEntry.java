/*
 * Pairs a loaded chunk's position with its full chunk status, one per chunk holder.
 */
package journeymap.common.util;

import net.minecraft.server.level.FullChunkStatus;
import net.minecraft.world.level.ChunkPos;

public record ChunkStatusEntry(ChunkPos pos, FullChunkStatus status) {
}
