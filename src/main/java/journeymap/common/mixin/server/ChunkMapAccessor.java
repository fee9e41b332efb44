/*
 * Mixin accessor exposing ChunkMap's private chunks field, a map of chunk holders keyed by long.
 */
package journeymap.common.mixin.server;

import java.util.Map;

import net.minecraft.server.level.ChunkHolder;
import net.minecraft.server.level.ChunkMap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ChunkMap.class)
public interface ChunkMapAccessor {
    @Accessor
    Map<Long, ChunkHolder> getChunks();
}
