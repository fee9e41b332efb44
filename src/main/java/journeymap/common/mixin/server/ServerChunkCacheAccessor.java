/*
 * Mixin accessor exposing ServerChunkCache's private chunk map, the first step toward the loaded
 * chunk holders.
 */
package journeymap.common.mixin.server;

import net.minecraft.server.level.ChunkMap;
import net.minecraft.server.level.ServerChunkCache;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ServerChunkCache.class)
public interface ServerChunkCacheAccessor {
    @Accessor
    ChunkMap getChunkMap();
}
