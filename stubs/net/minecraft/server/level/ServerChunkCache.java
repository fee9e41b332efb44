// Stand-in for the host (Minecraft): a server level's chunk source; implements the mod's mixin accessor, as the mixin runtime would.
package net.minecraft.server.level;

import journeymap.common.mixin.server.ServerChunkCacheAccessor;

public class ServerChunkCache implements ServerChunkCacheAccessor {
    private final ChunkMap chunkMap = new ChunkMap();

    @Override
    public ChunkMap getChunkMap() {
        return chunkMap;
    }
}
