// Stand-in for Common Networking: packets between the server and the client of one JVM, written through their codec and read back before their handler gets them.
package commonnetwork.api;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class Network {
    private record Registration<T>(CustomPacketPayload.Type<?> type, StreamCodec<RegistryFriendlyByteBuf, T> codec, Consumer<PacketContext<T>> handler) {
    }

    private static final Map<Class<?>, Registration<?>> PACKETS = new HashMap<>();

    public static <T> void registerPacket(CustomPacketPayload.Type<?> type, Class<T> packetClass, StreamCodec<RegistryFriendlyByteBuf, T> codec, Consumer<PacketContext<T>> handler) {
        PACKETS.put(packetClass, new Registration<>(type, codec, handler));
    }

    /** Reaches the client only when the player is this JVM's client player. */
    public static void sendToClient(Object packet, ServerPlayer player) {
        LocalPlayer local = Minecraft.getInstance().player;
        // A player who is not the local one gets nothing here, where Common Networking would send
        // the packet to them.
        if (local != null && local.getUUID().equals(player.getUUID())) {
            deliver(packet, null, Side.CLIENT);
        }
    }

    public static void sendToServer(Object packet) {
        deliver(packet, ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayer(Minecraft.getInstance().player.getUUID()), Side.SERVER);
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(T packet, ServerPlayer sender, Side side) {
        Registration<T> registration = (Registration<T>) PACKETS.get(packet.getClass());
        if (registration == null) throw new IllegalStateException("Unregistered packet " + packet.getClass().getName());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buffer, packet);
        // The handler runs inside the send call itself, where Common Networking sends the bytes
        // over the connection to the other side.
        registration.handler().accept(new PacketContext<>(sender, registration.codec().decode(buffer), side));
    }
}
