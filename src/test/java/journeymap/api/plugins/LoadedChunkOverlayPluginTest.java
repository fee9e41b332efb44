/*
 * Runs a server inside the test process and checks the outlines of loaded chunks the client
 * receives for the minimap, one overlay per chunk status. Each test rewrites the overworld chunk
 * map through the accessor, ticks the levels, and turns the client's server polygons into
 * chunk-corner strings. Players join with or without op and with or without the login handshake,
 * and PlayerDTO entries set per player id choose which of the three views are sent.
 */
package journeymap.api.plugins;

import static java.util.stream.Collectors.joining;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import journeymap.TestHost;
import journeymap.api.v2.client.display.Context;
import journeymap.api.v2.server.overlay.OverlayPoints;
import journeymap.api.v2.server.overlay.ServerPolygon;
import journeymap.client.JourneymapClient;
import journeymap.common.mixin.server.ChunkMapAccessor;
import journeymap.common.nbt.PlayerData;
import journeymap.common.nbt.model.PlayerDTO;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ChunkHolder;
import net.minecraft.server.level.FullChunkStatus;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadedChunkOverlayPluginTest {
    @TempDir
    static Path dir;
    static MinecraftServer server;

    @BeforeAll
    static void startServer() {
        TestHost.startMod();
        server = new MinecraftServer(dir);
        server.start();
    }

    static void join(boolean op, boolean handshake) {
        // The server player is given the UUID of the client player just placed at the origin, so
        // per-player decisions on the server apply to that client.
        ServerPlayer player = new ServerPlayer(server.getLevel(Level.OVERWORLD), TestHost.joinWorld(Level.OVERWORLD, BlockPos.of(0)).getUUID(), "Steve");
        server.getPlayerList().addPlayer(player);
        if (op) server.getPlayerList().op(player.nameAndId());
        if (handshake) handshake();
    }

    static void handshake() {
        // Posting LoggingIn for the current client player performs the handshake.
        ClientPlayerNetworkEvent.LoggingIn.BUS.post(new ClientPlayerNetworkEvent.LoggingIn(Minecraft.getInstance().player));
    }

    static void load(int[] full, int[] entity, int[] block) {
        Map<Long, ChunkHolder> chunks = ((ChunkMapAccessor) server.getLevel(Level.OVERWORLD).getChunkSource().getChunkMap()).getChunks();
        // Cleared first, so each call replaces the whole set of loaded chunks.
        chunks.clear();
        Map.of(FullChunkStatus.FULL, full, FullChunkStatus.ENTITY_TICKING, entity, FullChunkStatus.BLOCK_TICKING, block).forEach((status, xz) -> {
            // Each array holds flat x,z pairs, e.g. {20, 0} is chunk 20,0; its holder gets the
            // status of its map key.
            for (int i = 0; i < xz.length; i += 2) chunks.put(ChunkPos.asLong(xz[i], xz[i + 1]), new ChunkHolder(new ChunkPos(xz[i], xz[i + 1]), status));
        });
    }

    /** The client's minimap overlays: rings as chunk corners, holes after "|". */
    static Map<String, String> shown() {
        Map<String, String> shown = new TreeMap<>();
        for (ServerPolygon p : JourneymapClient.getInstance().getPacketHandler().getServerPolygons(Context.UI.Minimap, Context.MapType.Day, Level.OVERWORLD)) {
            // Each polygon is its outer ring followed by " | " and each hole, polygons are joined
            // by "; ", and null holes add nothing.
            shown.put(p.overlayId(), p.polygons().stream().map(op -> corners(op.outer()) + (op.holes() == null ? "" : op.holes().stream().map(h -> " | " + corners(h)).collect(joining()))).collect(joining("; ")));
        }
        return shown;
    }

    static String corners(OverlayPoints ring) {
        // Block coordinates are divided by 16 with integer division, e.g. block 48,16 becomes
        // "3,1".
        return ring.points().stream().map(BlockPos::of).map(b -> b.getX() / 16 + "," + b.getZ() / 16).collect(joining(" "));
    }

    @Test
    void opPlayerSeesLoadedChunkOutlinesAfterALevelTick() {
        join(true, true);
        // Full chunks form an L of five at 0..2 and a 3x3 block at 10..12 missing 11,1; the
        // expected outline traces the L as one ring and the block with a one-chunk hole.
        load(new int[]{0, 0, 1, 0, 2, 0, 0, 1, 0, 2, 10, 0, 11, 0, 12, 0, 10, 1, 12, 1, 10, 2, 11, 2, 12, 2}, new int[]{20, 0}, new int[]{30, 0});
        // Ticking every level also runs the nether, which must not overwrite the overworld
        // overlays.
        server.tickLevels(); // the nether ticks after and must send this player nothing
        assertEquals(Map.of(
                "loaded-chunk-full", "0,0 3,0 3,1 1,1 1,3 0,3; 10,0 13,0 13,3 10,3 | 11,1 11,2 12,2 12,1",
                "loaded-chunk-entity", "20,0 21,0 21,1 20,1",
                "loaded-chunk-block", "30,0 31,0 31,1 30,1"), shown());
    }

    @Test
    void onlyOpsWithAHandshakeGetItAndAViewTurnedOffIsCleared() {
        // Loaded before any new player joins, so "before" holds what the client already has from
        // earlier.
        load(new int[]{40, 40}, new int[]{42, 40}, new int[0]);
        Map<String, String> before = shown();
        join(false, true);
        server.tickLevels();
        // Without op the client gets nothing new, even with a handshake.
        assertEquals(before, shown(), "not an op");
        join(true, false);
        UUID id = Minecraft.getInstance().player.getUUID();
        // All four flags on; with no block-ticking chunks loaded, only the full and entity views
        // appear once the handshake is done.
        PlayerData.getPlayerData().put(id, new PlayerDTO(true, true, true, true));
        server.tickLevels();
        assertEquals(before, shown(), "no handshake, data from before");

        handshake();
        server.tickLevels();
        assertEquals(Set.of("loaded-chunk-full", "loaded-chunk-entity"), shown().keySet());
        // Turning off the second flag removes the entity overlay from the client on the next tick.
        PlayerData.getPlayerData().put(id, new PlayerDTO(true, false, true, true));
        server.tickLevels();
        assertEquals(Set.of("loaded-chunk-full"), shown().keySet());
    }
}
