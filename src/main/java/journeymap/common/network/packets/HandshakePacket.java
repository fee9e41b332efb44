/*
 * Carries a single version string from client to server. On the server side, handle records that
 * the sender has completed the handshake, makes sure the player has a PlayerData entry, and logs
 * the version.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import journeymap.common.HandshakeTracker;
import journeymap.common.Journeymap;
import journeymap.common.nbt.PlayerData;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Client → Server: sent when the client joins a server, so the server knows the mod is there.
 */
public class HandshakePacket {
    public static final Identifier CHANNEL = Identifier.fromNamespaceAndPath("journeymap", "handshake");
    /**
     * Writes with encode and reads with the buffer constructor. Both handle exactly one UTF
     * string, so they must change together.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, HandshakePacket> STREAM_CODEC =
            StreamCodec.ofMember(HandshakePacket::encode, HandshakePacket::new);
    /**
     * Sent by the no-argument constructor; the handler only logs the received version and does not
     * compare it.
     */
    public static final String VERSION = "1";

    private final String version;

    public HandshakePacket() {
        this.version = VERSION;
    }

    public HandshakePacket(RegistryFriendlyByteBuf buf) {
        this.version = buf.readUtf();
    }

    public static CustomPacketPayload.Type<CustomPacketPayload> type() {
        return new CustomPacketPayload.Type<>(CHANNEL);
    }

    public void encode(RegistryFriendlyByteBuf buf) {
        buf.writeUtf(version);
    }

    public static void handle(PacketContext<HandshakePacket> ctx) {
        // On the client side the packet is ignored.
        if (Side.SERVER.equals(ctx.side())) {
            HandshakeTracker.complete(ctx.sender());
            // Creates the all-views default entry on first join, which marks player data dirty.
            PlayerData.getPlayerData().getOrCreate(ctx.sender().getUUID());
            Journeymap.getLogger().info("Handshake from {} (version {})", ctx.sender().getName().getString(), ctx.message().version);
        }
    }
}
