/*
 * Carries a mod id and a list of server polygons from server to client, serialized as nested
 * layers: each server polygon holds overlay polygons, each overlay polygon holds an outer ring and
 * optional hole rings, and each ring is a list of longs, followed by the polygon's shape
 * properties. Every read method mirrors its write method field by field in the same order, so
 * changing one side without the other breaks decoding. Each count read from the buffer is passed
 * through PacketBounds.validateSize with its own limit before it sizes a list. handle forwards the
 * decoded packet to the client packet handler.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import journeymap.api.v2.client.display.Context;
import journeymap.api.v2.server.overlay.OverlayPoints;
import journeymap.api.v2.server.overlay.OverlayPolygon;
import journeymap.api.v2.server.overlay.OverlayShapeProps;
import journeymap.api.v2.server.overlay.ServerPolygon;
import journeymap.client.JourneymapClient;
import journeymap.common.network.PacketBounds;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Server → Client: show or update a set of server-pushed overlay polygons for a given modId.
 */
public class OverlayShowPacket {
    public static final Identifier CHANNEL = Identifier.fromNamespaceAndPath("journeymap", "overlay_show");
    /**
     * Pairs encode as the writer with the buffer constructor as the reader, so these two must keep
     * the same layout: mod id, polygon count, then each server polygon.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OverlayShowPacket> STREAM_CODEC =
            StreamCodec.ofMember(OverlayShowPacket::encode, OverlayShowPacket::new);
    /** Outer bound on a single OverlayShowPacket's polygons; DoS prevention. */
    public static final int MAX_SERVER_POLYGONS = 4096;
    /** Per-ServerPolygon bound on OverlayPolygons; bounded to 4096 for DoS prevention. */
    public static final int MAX_OVERLAY_POLYGONS = 4096;
    /** Per-ring bound on points; bounded to 65536 for DoS prevention. */
    public static final int MAX_POINTS = 65536;
    /** Per-OverlayPolygon bound on hole rings; bounded to 1024 for DoS prevention. */
    public static final int MAX_HOLES = 1024;

    private final String modId;
    private final List<ServerPolygon> polygons;

    public OverlayShowPacket(String modId, List<ServerPolygon> polygons) {
        this.modId = modId;
        // A null list becomes an empty one so encode writes a count of 0 instead of failing on
        // size().
        this.polygons = polygons == null ? new ArrayList<>() : polygons;
    }

    public OverlayShowPacket(RegistryFriendlyByteBuf buf) {
        this.modId = buf.readUtf();
        // The validated count is used both as the list capacity and as the loop bound, so the
        // limit applies before any allocation.
        int spCount = PacketBounds.validateSize(buf.readVarInt(), MAX_SERVER_POLYGONS, "OverlayShowPacket.serverPolygons");
        this.polygons = new ArrayList<>(spCount);
        for (int i = 0; i < spCount; i++) {
            this.polygons.add(readServerPolygon(buf));
        }
    }

    /**
     * Builds a new Type from CHANNEL on each call rather than caching one.
     */
    public static CustomPacketPayload.Type<CustomPacketPayload> type() {
        return new CustomPacketPayload.Type<>(CHANNEL);
    }

    public String getModId() { return modId; }
    /**
     * Returns the stored list itself; the first constructor keeps the caller's list without
     * copying, so changes made through either reference are shared.
     */
    public List<ServerPolygon> getPolygons() { return polygons; }

    public void encode(RegistryFriendlyByteBuf buf) {
        buf.writeUtf(modId);
        buf.writeVarInt(polygons.size());
        for (ServerPolygon sp : polygons) {
            writeServerPolygon(buf, sp);
        }
    }

    // ── ServerPolygon codec ──────────────────────────────────────────────────

    private static void writeServerPolygon(RegistryFriendlyByteBuf buf, ServerPolygon sp) {
        buf.writeUtf(sp.overlayId());
        // The dimension travels as its identifier string; readServerPolygon parses it back and
        // rebuilds a key in the DIMENSION registry.
        buf.writeUtf(sp.dimension().identifier().toString());
        // List<OverlayPolygon> size + each polygon
        buf.writeVarInt(sp.polygons().size());
        for (OverlayPolygon op : sp.polygons()) {
            writeOverlayPolygon(buf, op);
        }
        // OverlayShapeProps
        writeShapeProps(buf, sp.props());
    }

    private static ServerPolygon readServerPolygon(RegistryFriendlyByteBuf buf) {
        String overlayId = buf.readUtf();
        Identifier dimLoc = Identifier.parse(buf.readUtf());
        ResourceKey<Level> dimension = ResourceKey.create(Registries.DIMENSION, dimLoc);
        // Hole rings and points per ring are checked by their own limits in readOverlayPolygon and
        // readRing.
        int opCount = PacketBounds.validateSize(buf.readVarInt(), MAX_OVERLAY_POLYGONS, "OverlayShowPacket.overlayPolygons");
        List<OverlayPolygon> polygons = new ArrayList<>(opCount);
        for (int i = 0; i < opCount; i++) {
            polygons.add(readOverlayPolygon(buf));
        }
        // Shape properties come after the whole overlay polygon list, matching writeServerPolygon.
        OverlayShapeProps props = readShapeProps(buf);
        return new ServerPolygon(overlayId, dimension, polygons, props);
    }

    // ── OverlayPolygon codec ─────────────────────────────────────────────────

    private static void writeOverlayPolygon(RegistryFriendlyByteBuf buf, OverlayPolygon op) {
        writeRing(buf, op.outer());
        List<OverlayPoints> holes = op.holes();
        // Null and empty hole lists both encode as a count of 0, and readOverlayPolygon turns 0
        // back into null holes, so an empty list arrives as null.
        if (holes == null) {
            buf.writeVarInt(0);
        } else {
            buf.writeVarInt(holes.size());
            for (OverlayPoints hole : holes) {
                writeRing(buf, hole);
            }
        }
    }

    private static OverlayPolygon readOverlayPolygon(RegistryFriendlyByteBuf buf) {
        OverlayPoints outer = readRing(buf);
        int holeCount = PacketBounds.validateSize(buf.readVarInt(), MAX_HOLES, "OverlayShowPacket.holes");
        if (holeCount == 0) {
            return new OverlayPolygon(outer, null);
        }
        List<OverlayPoints> holes = new ArrayList<>(holeCount);
        for (int i = 0; i < holeCount; i++) {
            holes.add(readRing(buf));
        }
        return new OverlayPolygon(outer, holes);
    }

    // ── OverlayPoints (ring) codec ───────────────────────────────────────────

    private static void writeRing(RegistryFriendlyByteBuf buf, OverlayPoints ring) {
        List<Long> pts = ring.points();
        buf.writeVarInt(pts.size());
        for (Long p : pts) {
            // Each point costs a fixed 8 bytes, so a ring of MAX_POINTS (65536) points carries
            // 524288 bytes of point data plus its count.
            buf.writeLong(p.longValue());
        }
    }

    private static OverlayPoints readRing(RegistryFriendlyByteBuf buf) {
        int n = PacketBounds.validateSize(buf.readVarInt(), MAX_POINTS, "OverlayShowPacket.points");
        List<Long> pts = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            pts.add(buf.readLong());
        }
        return new OverlayPoints(pts);
    }

    // ── OverlayShapeProps codec ───────────────────────────────────────────────

    private static void writeShapeProps(RegistryFriendlyByteBuf buf, OverlayShapeProps p) {
        // Colors are written as raw ints, opacities and stroke width as floats, and order and zoom
        // values as VarInts; readShapeProps reads them back in exactly this order.
        buf.writeInt(p.fillColor());
        buf.writeFloat(p.fillOpacity());
        buf.writeInt(p.strokeColor());
        buf.writeFloat(p.strokeWidth());
        buf.writeFloat(p.strokeOpacity());
        buf.writeVarInt(p.displayOrder());
        buf.writeVarInt(p.minZoom());
        buf.writeVarInt(p.maxZoom());
        // Sets encoded as bit-masks (ordinal-based; set sizes are small)
        buf.writeVarInt(toBitmask(p.activeUIs(), Context.UI.values().length));
        buf.writeVarInt(toBitmask(p.activeMapTypes(), Context.MapType.values().length));
        // Label and title are written last, each behind a presence flag, and are read back in that
        // order.
        writeNullableUtf(buf, p.label());
        writeNullableUtf(buf, p.title());
    }

    private static OverlayShapeProps readShapeProps(RegistryFriendlyByteBuf buf) {
        int fillColor = buf.readInt();
        float fillOpacity = buf.readFloat();
        int strokeColor = buf.readInt();
        float strokeWidth = buf.readFloat();
        float strokeOpacity = buf.readFloat();
        int displayOrder = buf.readVarInt();
        int minZoom = buf.readVarInt();
        int maxZoom = buf.readVarInt();
        int uiBits = buf.readVarInt();
        int mtBits = buf.readVarInt();
        // Each set bit i selects the constant at index i, so 5 decodes to the constants at indexes
        // 0 and 2.
        Set<Context.UI> uis = fromBitmask(uiBits, Context.UI.class);
        Set<Context.MapType> mts = fromBitmask(mtBits, Context.MapType.class);
        String label = readNullableUtf(buf);
        String title = readNullableUtf(buf);
        return new OverlayShapeProps(fillColor, fillOpacity, strokeColor, strokeWidth,
                strokeOpacity, displayOrder, minZoom, maxZoom, uis, mts, label, title);
    }

    /**
     * A null or empty set yields 0; otherwise the mask is the OR of one bit per included constant.
     */
    private static <E extends Enum<E>> int toBitmask(Set<E> values, int size) {
        if (values == null || values.isEmpty()) return 0;
        int bits = 0;
        for (E e : values) {
            // Constants whose ordinal is not below size contribute no bit.
            if (e.ordinal() < size) {
                bits |= (1 << e.ordinal());
            }
        }
        return bits;
    }

    private static <E extends Enum<E>> Set<E> fromBitmask(int bits, Class<E> clazz) {
        // Always returns a non-null EnumSet, empty when no bits are set.
        EnumSet<E> set = EnumSet.noneOf(clazz);
        E[] all = clazz.getEnumConstants();
        // Only indexes of existing constants are tested, so bits above the constant count are
        // ignored.
        for (int i = 0; i < all.length; i++) {
            if ((bits & (1 << i)) != 0) {
                set.add(all[i]);
            }
        }
        return set;
    }

    private static void writeNullableUtf(RegistryFriendlyByteBuf buf, String value) {
        // A boolean presence flag precedes the string, so null costs one byte and readNullableUtf
        // returns null when the flag is false.
        buf.writeBoolean(value != null);
        if (value != null) buf.writeUtf(value);
    }

    private static String readNullableUtf(RegistryFriendlyByteBuf buf) {
        return buf.readBoolean() ? buf.readUtf() : null;
    }

    public static void handle(PacketContext<OverlayShowPacket> ctx) {
        // Acts only when the context reports the client side; on any other side the message is
        // dropped.
        if (Side.CLIENT.equals(ctx.side())) {
            JourneymapClient.getInstance().getPacketHandler().onOverlayShow(ctx.message());
        }
    }
}
