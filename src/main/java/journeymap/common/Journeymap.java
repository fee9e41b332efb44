/*
 * The mod entry point, which Forge constructs with the loading context. It registers the overlay
 * and handshake packets and loads server plugins each time a server starts. Each level tick goes
 * to the loaded-chunk overlay plugin, when one exists. Only on the client side does it also start
 * the client part.
 */
package journeymap.common;

import commonnetwork.api.Network;

import journeymap.api.plugins.LoadedChunkOverlayPlugin;
import journeymap.client.JourneymapClientForge;
import journeymap.common.api.ServerAPI;
import journeymap.common.network.packets.HandshakePacket;
import journeymap.common.network.packets.OverlayShowPacket;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("journeymap")
public class Journeymap {
    private static final Logger LOGGER = LogManager.getLogger("journeymap");

    public Journeymap(FMLJavaModLoadingContext context) {
        // Both packets are registered in the constructor on either side, before any connection can
        // use them.
        Network.registerPacket(OverlayShowPacket.type(), OverlayShowPacket.class, OverlayShowPacket.STREAM_CODEC, OverlayShowPacket::handle);
        Network.registerPacket(HandshakePacket.type(), HandshakePacket.class, HandshakePacket.STREAM_CODEC, HandshakePacket::handle);
        // Runs on every server start, so each start loads the plugins again.
        ServerStartedEvent.BUS.addListener(event -> ServerAPI.INSTANCE.loadPlugins());
        TickEvent.LevelTickEvent.BUS.addListener(event -> {
            // Checked on every tick, since no instance may exist yet.
            if (LoadedChunkOverlayPlugin.getInstance() != null) {
                LoadedChunkOverlayPlugin.getInstance().onTick(event.level());
            }
        });
        // Creating the client part only on the client keeps client classes from loading on a
        // dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            new JourneymapClientForge(context);
        }
    }

    public static Logger getLogger() {
        return LOGGER;
    }
}
