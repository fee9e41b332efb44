package journeymap.common.network.packets.crud;

import java.util.ArrayList;
import java.util.List;

import journeymap.common.network.PacketBounds;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;

/**
 * Sealed action protocol for the Waypoint CRUD bidi-bus.
 * Each record declares its own payload encode/decode. The outer envelope knows nothing about waypoint NBT or group semantics.
 */
public sealed interface WaypointCrudAction
    permits WaypointCrudAction.SaveWaypoint,
            WaypointCrudAction.SaveWaypoints,
            WaypointCrudAction.DeleteWaypoint,
            WaypointCrudAction.SaveGroup,
            WaypointCrudAction.DeleteGroup,
            WaypointCrudAction.TransferWaypoint {

    WaypointCrudActionType type();
    /**
     * Writes only the payload. The type tag is written by encode, which each record relies on.
     */
    void encodePayload(RegistryFriendlyByteBuf buf);

    /** Create or update a single waypoint from NBT. */
    record SaveWaypoint(CompoundTag nbt) implements WaypointCrudAction {
        @Override public WaypointCrudActionType type() { return WaypointCrudActionType.SAVE_WAYPOINT; }
        @Override public void encodePayload(RegistryFriendlyByteBuf buf) { buf.writeNbt(nbt); }
        static SaveWaypoint decodePayload(RegistryFriendlyByteBuf buf) {
            return new SaveWaypoint(buf.readNbt());
        }
    }

    /** Several waypoints at once. Same NBT codec per entry as SaveWaypoint. */
    record SaveWaypoints(List<CompoundTag> nbts) implements WaypointCrudAction {
        /**
         * Bounds the entry count read from the wire before it sizes the list.
         */
        private static final int MAX = 20_000;
        @Override public WaypointCrudActionType type() { return WaypointCrudActionType.SAVE_WAYPOINTS; }
        @Override public void encodePayload(RegistryFriendlyByteBuf buf) {
            buf.writeVarInt(nbts.size());
            for (CompoundTag tag : nbts) buf.writeNbt(tag);
        }
        static SaveWaypoints decodePayload(RegistryFriendlyByteBuf buf) {
            int count = PacketBounds.validateSize(buf.readVarInt(), MAX, "SaveWaypoints");
            List<CompoundTag> tags = new ArrayList<>(count);
            for (int i = 0; i < count; i++) tags.add(buf.readNbt());
            return new SaveWaypoints(tags);
        }
    }

    /** Delete a single waypoint by its internal guid. */
    record DeleteWaypoint(String guid) implements WaypointCrudAction {
        @Override public WaypointCrudActionType type() { return WaypointCrudActionType.DELETE_WAYPOINT; }
        @Override public void encodePayload(RegistryFriendlyByteBuf buf) { buf.writeUtf(guid); }
        static DeleteWaypoint decodePayload(RegistryFriendlyByteBuf buf) {
            return new DeleteWaypoint(buf.readUtf());
        }
    }

    /** Create or update a waypoint group from NBT. */
    record SaveGroup(CompoundTag nbt) implements WaypointCrudAction {
        @Override public WaypointCrudActionType type() { return WaypointCrudActionType.SAVE_GROUP; }
        @Override public void encodePayload(RegistryFriendlyByteBuf buf) { buf.writeNbt(nbt); }
        static SaveGroup decodePayload(RegistryFriendlyByteBuf buf) {
            return new SaveGroup(buf.readNbt());
        }
    }

    /** Delete a group by guid. If deleteWaypoints is true, also removes all contained waypoints. */
    record DeleteGroup(String guid, boolean deleteWaypoints) implements WaypointCrudAction {
        @Override public WaypointCrudActionType type() { return WaypointCrudActionType.DELETE_GROUP; }
        @Override public void encodePayload(RegistryFriendlyByteBuf buf) {
            buf.writeUtf(guid);
            buf.writeBoolean(deleteWaypoints);
        }
        static DeleteGroup decodePayload(RegistryFriendlyByteBuf buf) {
            // Java evaluates arguments left to right, so guid is read before the boolean, matching
            // encodePayload.
            return new DeleteGroup(buf.readUtf(), buf.readBoolean());
        }
    }

    /** Move a waypoint to a different group. */
    record TransferWaypoint(String guid, String targetGroupGuid) implements WaypointCrudAction {
        @Override public WaypointCrudActionType type() { return WaypointCrudActionType.TRANSFER_WAYPOINT; }
        @Override public void encodePayload(RegistryFriendlyByteBuf buf) {
            buf.writeUtf(guid);
            buf.writeUtf(targetGroupGuid);
        }
        static TransferWaypoint decodePayload(RegistryFriendlyByteBuf buf) {
            // Left-to-right argument evaluation reads guid before targetGroupGuid, the order
            // encodePayload writes them.
            return new TransferWaypoint(buf.readUtf(), buf.readUtf());
        }
    }

    /**
     * Centralized encode: writes WaypointCrudActionType ordinal as VarInt then delegates to encodePayload.
     */
    static void encode(WaypointCrudAction action, RegistryFriendlyByteBuf buf) {
        // The tag is the enum ordinal, so both sides need WaypointCrudActionType constants in the
        // same order.
        buf.writeVarInt(action.type().ordinal());
        action.encodePayload(buf);
    }

    /** Centralized decode: reads type ordinal as VarInt then delegates to the appropriate static decodePayload. */
    static WaypointCrudAction decode(RegistryFriendlyByteBuf buf) {
        WaypointCrudActionType[] types = WaypointCrudActionType.values();
        // The ordinal is range-checked before it indexes the values array.
        WaypointCrudActionType t = types[PacketBounds.validateOrdinal(buf.readVarInt(), types.length, "WaypointCrudActionType")];
        // This switch expression must stay exhaustive. A new WaypointCrudActionType constant will
        // not compile until it has a case here.
        return switch (t) {
            case SAVE_WAYPOINT    -> SaveWaypoint.decodePayload(buf);
            case SAVE_WAYPOINTS   -> SaveWaypoints.decodePayload(buf);
            case DELETE_WAYPOINT  -> DeleteWaypoint.decodePayload(buf);
            case SAVE_GROUP       -> SaveGroup.decodePayload(buf);
            case DELETE_GROUP     -> DeleteGroup.decodePayload(buf);
            case TRANSFER_WAYPOINT -> TransferWaypoint.decodePayload(buf);
        };
    }
}
