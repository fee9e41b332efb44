// Stand-in for the host (Minecraft): the server's chunk holders; implements the mod's mixin accessor, as the mixin runtime would.
package net.minecraft.server.level;

import java.util.LinkedHashMap;
import java.util.Map;

import journeymap.common.mixin.server.ChunkMapAccessor;

public class ChunkMap implements ChunkMapAccessor {
    private final Map<Long, ChunkHolder> chunks = new LinkedHashMap<>();

    @Override
    public Map<Long, ChunkHolder> getChunks() {
        return chunks;
    }
}
