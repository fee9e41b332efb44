// Stand-in for Common Networking: a received packet, its sender (on the server) and the side it arrived on.
package commonnetwork.networking.data;

import net.minecraft.server.level.ServerPlayer;

public record PacketContext<T>(ServerPlayer sender, T message, Side side) {
}
