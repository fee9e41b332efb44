package journeymap.common.api;

import commonnetwork.api.Network;

import java.util.List;

import journeymap.api.services.Services;
import journeymap.api.v2.server.IServerAPI;
import journeymap.api.v2.server.IServerPlugin;
import journeymap.api.v2.server.overlay.IServerOverlayAPI;
import journeymap.api.v2.server.overlay.ServerPolygon;
import journeymap.common.Journeymap;
import journeymap.common.network.packets.OverlayShowPacket;

import net.minecraft.server.level.ServerPlayer;

/**
 * The server API handed to server plugins; overlays go to the player's client as packets.
 */
public class ServerAPI implements IServerAPI, IServerOverlayAPI {
    public static final ServerAPI INSTANCE = new ServerAPI();

    /**
     * Creates and initialises each server plugin found by the scan; one that fails is logged and skipped.
     */
    public void loadPlugins() {
        for (Class<?> pluginClass : Services.COMMON_SERVICE.getServerPluginScanResult()) {
            try {
                ((IServerPlugin) pluginClass.getDeclaredConstructor().newInstance()).initialize(this);
                Journeymap.getLogger().info("Initialized server plugin {}", pluginClass.getName());
            } catch (Throwable t) {
                Journeymap.getLogger().error("Failed to initialize server plugin {}", pluginClass.getName(), t);
            }
        }
    }

    @Override
    public IServerOverlayAPI getOverlayApi() {
        return this;
    }

    @Override
    public void show(ServerPlayer player, String modId, ServerPolygon[] polygons) {
        // The array is copied into an immutable list, which throws on a null element. It is sent
        // only to this player.
        Network.sendToClient(new OverlayShowPacket(modId, List.of(polygons)), player);
    }
}
