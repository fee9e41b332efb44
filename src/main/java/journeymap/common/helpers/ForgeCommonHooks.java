/*
 * Supplies the Forge side of the shared platform service. It names the loader, reaches the running
 * server through Forge's lifecycle hooks, lists the status of each loaded chunk in a level, and
 * finds server plugin classes in Forge's mod scan data. The chunk listing depends on the two mixin
 * accessors being applied to the server chunk classes.
 */
package journeymap.common.helpers;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import journeymap.api.services.CommonPlatformService;
import journeymap.api.v2.common.JourneyMapPlugin;
import journeymap.api.v2.server.IServerPlugin;
import journeymap.common.Journeymap;
import journeymap.common.mixin.server.ChunkMapAccessor;
import journeymap.common.mixin.server.ServerChunkCacheAccessor;
import journeymap.common.util.ChunkStatusEntry;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.ModFileScanData;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.objectweb.asm.Type;

/**
 * Forge hooks for both sides.
 */
public class ForgeCommonHooks implements CommonPlatformService {

    @Override
    public Loader getLoader() {
        return Loader.FORGE;
    }

    @Override
    public MinecraftServer getServer() {
        // Yields null when no server is running, so callers must not assume a value.
        return ServerLifecycleHooks.getCurrentServer();
    }

    @Override
    public List<ChunkStatusEntry> getLoadedChunkStatuses(ServerLevel level) {
        // The casts work only because the mixins make ServerChunkCache and ChunkMap implement the
        // accessor interfaces. Each ChunkHolder in the private chunk map becomes one entry of its
        // position and full status. Entries follow the map's iteration order and are returned in
        // an unmodifiable list.
        return ((ChunkMapAccessor) ((ServerChunkCacheAccessor) level.getChunkSource()).getChunkMap()).getChunks().values().stream()
                .map(holder -> new ChunkStatusEntry(holder.getPos(), holder.getFullStatus()))
                .toList();
    }

    @Override
    public List<Class<?>> getServerPluginScanResult() {
        // The server only knows the common annotation; candidates that fail to load are skipped.
        Type type = Type.getType(JourneyMapPlugin.class);
        // Flattens every mod file's annotations, keeps those whose type equals the plugin
        // annotation, and reads each annotated member name as a class name. distinct drops
        // repeats, so each class is loaded at most once.
        return ModList.getAllScanData().stream()
                .map(ModFileScanData::getAnnotations)
                .flatMap(Collection::stream)
                .filter(annotation -> type.equals(annotation.annotationType()))
                .map(ModFileScanData.AnnotationData::memberName)
                .distinct()
                .<Class<?>>map(name -> {
                    try {
                        // Class.forName also initializes the class, so its static initializers run
                        // here.
                        return Class.forName(name);
                    } catch (Throwable t) {
                        Journeymap.getLogger().warn("Failed to load JM server plugin candidate {}: {}", name, t.getMessage());
                        // Null marks a failed candidate; the nonNull filter below drops it, and
                        // the next filter drops classes that don't implement IServerPlugin.
                        return null;
                    }
                })
                .filter(Objects::nonNull)
                .filter(IServerPlugin.class::isAssignableFrom)
                .toList();
    }
}
