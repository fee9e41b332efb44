/*
 * Checks OverlayShowPacket's stream codec in both directions. A packet with every shape property
 * set and a minimal one decode equal to what was sent. Counts past their limits make decode throw
 * IllegalArgumentException naming the field.
 */
package journeymap.common.network.packets;

import static java.util.Collections.nCopies;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import journeymap.api.v2.client.display.Context;
import journeymap.api.v2.server.overlay.OverlayPoints;
import journeymap.api.v2.server.overlay.OverlayPolygon;
import journeymap.api.v2.server.overlay.OverlayShapeProps;
import journeymap.api.v2.server.overlay.ServerPolygon;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class OverlayShowPacketTest {
    /**
     * Points at both ends of the long range check that packed positions cross the wire unchanged.
     */
    static final OverlayPoints RING = new OverlayPoints(List.of(1L, -2L, Long.MAX_VALUE));

    /**
     * A packet with one server polygon whose numeric props are all zero, with empty context sets
     * and no label or title.
     */
    static OverlayShowPacket plain(List<OverlayPolygon> polygons) {
        return new OverlayShowPacket("m", List.of(new ServerPolygon("o", Level.OVERWORLD, polygons,
                new OverlayShapeProps(0, 0, 0, 0, 0, 0, 0, 0, Set.of(), Set.of(), null, null))));
    }

    static RegistryFriendlyByteBuf write(OverlayShowPacket packet) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        OverlayShowPacket.STREAM_CODEC.encode(buf, packet);
        return buf;
    }

    /**
     * Passes only if decode throws IllegalArgumentException whose message starts with
     * OverlayShowPacket. followed by the field name.
     */
    static void refused(RegistryFriendlyByteBuf buf, String what) {
        assertTrue(assertThrows(IllegalArgumentException.class, () -> OverlayShowPacket.STREAM_CODEC.decode(buf)).getMessage().startsWith("OverlayShowPacket." + what));
    }

    @Test
    void codecRoundTripsEveryField() {
        OverlayShowPacket full = new OverlayShowPacket("mod", List.of(new ServerPolygon("full", Level.NETHER,
                List.of(new OverlayPolygon(RING, List.of(RING, new OverlayPoints(List.of(7L))))),
                new OverlayShapeProps(0xFF0000, 0.25f, 0x00FF00, 1.5f, 0.75f, 1000, 2, 4 << 12,
                        EnumSet.of(Context.UI.Fullscreen, Context.UI.Webmap), EnumSet.of(Context.MapType.Topo), "label", "title"))));
        // The minimal case also covers a polygon whose holes are null.
        for (OverlayShowPacket sent : List.of(full, plain(List.of(new OverlayPolygon(RING, null))))) {
            OverlayShowPacket read = OverlayShowPacket.STREAM_CODEC.decode(write(sent));
            assertEquals(sent.getModId(), read.getModId());
            assertEquals(sent.getPolygons(), read.getPolygons());
        }
    }

    @Test
    void readRefusesCountsPastTheirBounds() {
        // Written by hand because the test needs a negative count: mod id m, then -1 where the
        // polygon count goes.
        RegistryFriendlyByteBuf negative = new RegistryFriendlyByteBuf(Unpooled.buffer());
        negative.writeUtf("m");
        negative.writeVarInt(-1);
        refused(negative, "serverPolygons");
        // Each case encodes one element more than its MAX constant allows; the encoder writes it
        // and decode refuses it.
        refused(write(plain(List.of(new OverlayPolygon(RING, nCopies(OverlayShowPacket.MAX_HOLES + 1, RING))))), "holes");
        refused(write(plain(List.of(new OverlayPolygon(new OverlayPoints(nCopies(OverlayShowPacket.MAX_POINTS + 1, 0L)), null)))), "points");
        refused(write(plain(nCopies(OverlayShowPacket.MAX_OVERLAY_POLYGONS + 1, new OverlayPolygon(RING, null)))), "overlayPolygons");
    }
}
