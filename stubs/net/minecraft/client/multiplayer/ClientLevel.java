// Stand-in for the host (Minecraft): the client's level, whose loaded chunks a run sets.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.client.model.data.ModelData;

public class ClientLevel extends Level {
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final ModelDataManager modelDataManager = new ModelDataManager();

    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension);
    }

    public void loadChunk(int x, int z) {
        chunks.put(ChunkPos.asLong(x, z), new LevelChunk(this, new ChunkPos(x, z)));
    }

    public void unloadChunk(int x, int z) {
        chunks.remove(ChunkPos.asLong(x, z));
    }

    public LevelChunk getChunk(int x, int z) {
        // An unloaded chunk gives null in this stub; Minecraft's client level returns an empty
        // chunk.
        return chunks.get(ChunkPos.asLong(x, z));
    }

    public ModelDataManager getModelDataManager() {
        return modelDataManager;
    }

    public static class ModelDataManager {
        public ModelData getAt(BlockPos pos) {
            return null;
        }
    }
}
