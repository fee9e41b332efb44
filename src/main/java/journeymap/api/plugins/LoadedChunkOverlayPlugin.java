/*
 * Builds loaded-chunk overlays for one server level on each tick and sends them to operators in
 * that dimension. Chunk statuses come from the platform service on Paper, or otherwise from the
 * chunk map read through mixin accessors. They are turned once into polygon data grouped by
 * status, and each qualifying player then gets four polygon overlays. Each player's view flags
 * decide which sets carry shapes; the others are sent with none. initialize must run before onTick
 * does anything, since onTick returns while the overlay API is unset.
 */
package journeymap.api.plugins;

import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.stream.StreamSupport;

import journeymap.api.services.CommonPlatformService;
import journeymap.api.services.Services;
import journeymap.api.v2.client.display.Context;
import journeymap.api.v2.common.JourneyMapPlugin;
import journeymap.api.v2.server.IServerAPI;
import journeymap.api.v2.server.IServerPlugin;
import journeymap.api.v2.server.overlay.IServerOverlayAPI;
import journeymap.api.v2.server.overlay.OverlayPoints;
import journeymap.api.v2.server.overlay.OverlayPolygon;
import journeymap.api.v2.server.overlay.OverlayShapeProps;
import journeymap.api.v2.server.overlay.ServerPolygon;
import journeymap.common.HandshakeTracker;
import journeymap.common.Journeymap;
import journeymap.common.mixin.server.ChunkMapAccessor;
import journeymap.common.mixin.server.ServerChunkCacheAccessor;
import journeymap.common.nbt.PlayerData;
import journeymap.common.nbt.model.PlayerDTO;
import journeymap.common.util.ChunkStatusEntry;
import journeymap.common.util.LoadedChunksToPoints;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * Reference plugin that shows server polygon overlays of loaded chunks, by status, to op players
 * in the same dimension, according to the chunk view settings in their
 * {@link journeymap.common.nbt.model.PlayerDTO}.
 */
@JourneyMapPlugin(apiVersion = "2.0.0")
public class LoadedChunkOverlayPlugin implements IServerPlugin {

    /**
     * Id under which every overlay batch is shown, and the value getModId reports.
     */
    public static final String CHUNK_OVERLAY_MOD_ID = "journeymap_chunk_overlay";
    /**
     * Each of the four overlay ids names one status set, and all four are sent together in every
     * show call in onTick.
     */
    private static final String OVERLAY_ID_FULL = "loaded-chunk-full";
    private static final String OVERLAY_ID_ENTITY = "loaded-chunk-entity";
    private static final String OVERLAY_ID_BLOCK = "loaded-chunk-block";
    private static final String OVERLAY_ID_INACCESSIBLE = "loaded-chunk-inaccessible";

    /**
     * Set by initialize and null before it runs; getInstance lets other code reach the active
     * plugin.
     */
    private static LoadedChunkOverlayPlugin instance;
    private IServerOverlayAPI overlayApi;

    public static LoadedChunkOverlayPlugin getInstance() {
        return instance;
    }

    @Override
    public void initialize(IServerAPI api) {
        instance = this;
        this.overlayApi = api.getOverlayApi();
    }

    public String getModId() {
        return CHUNK_OVERLAY_MOD_ID;
    }

    /**
     * Returns without work if initialize has not supplied the overlay API or the level is not a
     * ServerLevel.
     */
    public void onTick(Level world) {
        if (overlayApi == null || !(world instanceof ServerLevel serverLevel)) return;

        final Iterable<ChunkStatusEntry> entries;
        if (Services.COMMON_SERVICE.getLoader() == CommonPlatformService.Loader.PAPER) {
            entries = Services.COMMON_SERVICE.getLoadedChunkStatuses(serverLevel);
        } else {
            final var chunkMap = ((ServerChunkCacheAccessor) serverLevel.getChunkSource()).getChunkMap();

            // The holder stream is collected with toList, so entries holds a fixed list of
            // positions and full statuses taken at this tick rather than a live view of the chunk
            // map.
            final var chunkHolderIterable = Iterables.unmodifiableIterable(((ChunkMapAccessor) chunkMap).getChunks().values());
            entries = StreamSupport.stream(chunkHolderIterable.spliterator(), false)
                    .map(h -> new ChunkStatusEntry(h.getPos(), h.getFullStatus()))
                    .toList();
        }
        // Computed once per tick and shared by every player in the loop below.
        final LoadedChunksToPoints.PolygonData chunkData = LoadedChunksToPoints.recalculateChunks(entries);

        final ResourceKey<Level> dim = serverLevel.dimension();
        for (ServerPlayer player : serverLevel.getServer().getPlayerList().getPlayers()) {
            // Only operators in the ticking level's dimension get the overlay; players elsewhere
            // are skipped.
            if (!serverLevel.getServer().getPlayerList().isOp(player.nameAndId())) continue;
            if (!player.level().dimension().equals(dim)) continue;
            PlayerDTO pData = PlayerData.getPlayerData().getNullable(player.getUUID());
            // Players with no stored data or an unfinished handshake are skipped.
            if (pData == null || !HandshakeTracker.isComplete(player)) continue;
            // The try is per player, so a failed send is logged and the loop moves on to the rest.
            try {
                // Colours by status: full is blue, entity red, block green and inaccessible white.
                overlayApi.show(player, CHUNK_OVERLAY_MOD_ID, new ServerPolygon[]{
                        buildPolygon(OVERLAY_ID_FULL, dim, pData.viewChunkFull() ? chunkData.full() : null, 0x0000FF),
                        buildPolygon(OVERLAY_ID_ENTITY, dim, pData.viewChunkEntity() ? chunkData.entity() : null, 0xFF0000),
                        buildPolygon(OVERLAY_ID_BLOCK, dim, pData.viewChunkBlock() ? chunkData.block() : null, 0x00FF00),
                        buildPolygon(OVERLAY_ID_INACCESSIBLE, dim, pData.viewChunkInaccessible() ? chunkData.inaccessible() : null, 0xFFFFFF)
                });
            } catch (Exception e) {
                Journeymap.getLogger().warn("Failed to push loaded-chunk overlay to {}: {}",
                        player.getName().getString(), e.getMessage());
            }
        }
    }

    /**
     * Converts the computed polygons into overlay polygons with fixed shape properties. When
     * polygons is null, because the player's view flag is off, the result still carries the given
     * id but holds no shapes.
     */
    private static ServerPolygon buildPolygon(String overlayId, ResourceKey<Level> dim, List<LoadedChunksToPoints.Polygon> polygons, int fillColor) {
        List<OverlayPolygon> overlayPolygons = new ArrayList<>();
        if (polygons != null) {
            for (var p : polygons) {
                OverlayPoints outer = new OverlayPoints(p.outerArea().points());
                List<OverlayPoints> holes = null;
                // Holes stay null when the source polygon has none, rather than being an empty
                // list.
                if (p.holes() != null && !p.holes().isEmpty()) {
                    holes = new ArrayList<>(p.holes().size());
                    for (var hole : p.holes()) {
                        holes.add(new OverlayPoints(hole.points()));
                    }
                }
                overlayPolygons.add(new OverlayPolygon(outer, holes));
            }
        }
        // Same color value for stroke and fill
        OverlayShapeProps props = new OverlayShapeProps(
                fillColor, 0.2f,
                fillColor, 0.0f,  0.0f,
                1000,
                2,
                4 << 12,
                EnumSet.of(Context.UI.Fullscreen, Context.UI.Minimap, Context.UI.Webmap),
                EnumSet.allOf(Context.MapType.class),
                null,
                null
        );
        return new ServerPolygon(overlayId, dim, overlayPolygons, props);
    }
}
