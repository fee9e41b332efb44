package journeymap.client.network;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import journeymap.api.v2.client.display.Context;
import journeymap.api.v2.server.overlay.ServerPolygon;
import journeymap.common.network.packets.OverlayShowPacket;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Handles the server's packets on the client, and keeps the server's overlay polygons by mod id
 * and overlay id.
 */
public class ClientPacketHandler {
    /**
     * Mod id to overlay id to polygon. Both levels are concurrent maps.
     */
    private final Map<String, Map<String, ServerPolygon>> serverPolygons = new ConcurrentHashMap<>();

    /**
     * Each polygon replaces what its overlay showed; one with no polygons clears it.
     */
    public void onOverlayShow(OverlayShowPacket packet) {
        // A mod's inner map is created on its first packet and kept, even once every overlay in it
        // is removed.
        Map<String, ServerPolygon> overlays = serverPolygons.computeIfAbsent(packet.getModId(), modId -> new ConcurrentHashMap<>());
        for (ServerPolygon polygon : packet.getPolygons()) {
            if (polygon.polygons().isEmpty()) {
                overlays.remove(polygon.overlayId());
            } else {
                overlays.put(polygon.overlayId(), polygon);
            }
        }
    }

    public List<ServerPolygon> getServerPolygons(Context.UI ui, Context.MapType mapType, ResourceKey<Level> dimension) {
        // Only overlays in the dimension and active for both the UI and the map type, lowest
        // display order first, so later ones draw over earlier ones.
        return serverPolygons.values().stream()
                .flatMap(overlays -> overlays.values().stream())
                .filter(p -> p.dimension().equals(dimension) && p.props().activeUIs().contains(ui) && p.props().activeMapTypes().contains(mapType))
                .sorted(Comparator.comparingInt(p -> p.props().displayOrder()))
                .toList();
    }
}
