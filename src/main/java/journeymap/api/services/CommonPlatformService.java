/*
 * Declares the loader-side lookups used on both sides: which loader runs, the running server,
 * chunk statuses for a server level, and scanned server plugin classes.
 */
package journeymap.api.services;

import java.util.List;

import journeymap.common.util.ChunkStatusEntry;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

/**
 * What both sides need from the mod loader.
 */
public interface CommonPlatformService {
    Loader getLoader();

    MinecraftServer getServer();

    List<ChunkStatusEntry> getLoadedChunkStatuses(ServerLevel level);

    List<Class<?>> getServerPluginScanResult();

    /**
     * The loaders this service distinguishes, as returned by getLoader.
     */
    enum Loader {
        FORGE, PAPER
    }
}
