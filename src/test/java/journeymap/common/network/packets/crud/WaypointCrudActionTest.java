/*
 * Tests WaypointCrudAction's encode and decode. One of each action, encoded back to back into a
 * single buffer, reads back equal and in order, while bad type tags or an oversized count throw
 * IllegalArgumentException.
 */
package journeymap.common.network.packets.crud;

import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;

import org.junit.jupiter.api.Test;

class WaypointCrudActionTest {

    @Test
    void everyActionRoundTripsThroughOneBuffer() {
        CompoundTag tag = new CompoundTag();
        tag.putString("name", "Home");
        List<WaypointCrudAction> actions = List.of(new WaypointCrudAction.SaveWaypoint(tag),
                new WaypointCrudAction.SaveWaypoints(List.of(tag, new CompoundTag())),
                new WaypointCrudAction.DeleteWaypoint("w1"), new WaypointCrudAction.SaveGroup(tag),
                new WaypointCrudAction.DeleteGroup("g1", true), new WaypointCrudAction.TransferWaypoint("w1", "g2"));
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        // Sharing one buffer means each decode must consume exactly its own bytes, or the next
        // action would read the wrong ones.
        actions.forEach(action -> WaypointCrudAction.encode(action, buf));
        for (WaypointCrudAction action : actions) {
            assertEquals(action, WaypointCrudAction.decode(buf));
        }
    }

    @Test
    void badTagOrCountIsRefused() {
        // A negative tag, a tag one past the last type, and tag 1 followed by a count of 20001.
        for (int[] wire : new int[][]{{-1}, {WaypointCrudActionType.values().length}, {1, 20_001}}) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
            for (int value : wire) buf.writeVarInt(value);
            assertThrows(IllegalArgumentException.class, () -> WaypointCrudAction.decode(buf));
        }
    }
}
