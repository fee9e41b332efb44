// Stand-in for the host (Minecraft): a loaded chunk of a level.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public record LevelChunk(Level level, ChunkPos pos) {
    public ChunkPos getPos() {
        return pos;
    }
}
