/*
 * Draws the map's layers and waypoint beacons onto the GUI. MapView converts between block and
 * screen coordinates for one map area, and every map drawing step goes through it to place and
 * cull what it draws. WaypointStyle resolves each waypoint's switches and colours against its
 * group once per draw, and the map and beacon code share it. Colours are kept as 24-bit RGB with a
 * separate alpha and packed by argb only when filled or blitted.
 */
package journeymap.client.render.draw;

import java.util.List;

import journeymap.api.v2.client.display.Context;
import journeymap.api.v2.client.display.MarkerOverlay;
import journeymap.api.v2.client.model.MapImage;
import journeymap.api.v2.server.overlay.OverlayPoints;
import journeymap.api.v2.server.overlay.OverlayPolygon;
import journeymap.api.v2.server.overlay.ServerPolygon;
import journeymap.client.JourneymapClient;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointIcon;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class DrawUtil {

    /**
     * Each coordinate is truncated to an int on its own, so fractional positions and sizes lose
     * their fractions before the fill.
     */
    public static void drawRectangle(GuiGraphicsExtractor graphics, double x, double y, double width, double height, int rgb, float alpha) {
        graphics.fill((int) x, (int) y, (int) (x + width), (int) (y + height), argb(rgb, alpha));
    }

    /**
     * Alpha from 0 to 1 becomes the top byte, and the top byte of rgb is dropped. For example,
     * alpha 0.6 gives round(153) = 0x99, so rgb 0x00FF00 becomes 0x9900FF00.
     */
    public static int argb(int rgb, float alpha) {
        return (Math.round(alpha * 255) << 24) | (rgb & 0xFFFFFF);
    }

    /**
     * Draws what a map shows in a dimension: the server's polygons, the plugins' markers, then the
     * waypoints shown on maps. Labels show at or above their minimum zoom.
     */
    public static void drawMapLayers(GuiGraphicsExtractor graphics, MapView view, Context.UI ui, ResourceKey<Level> dimension, double zoom) {
        JourneymapClient client = JourneymapClient.getInstance();
        // Polygons are always asked for with the Day map type, whatever map is drawing, and arrive
        // sorted by display order, so later ones paint over earlier ones.
        for (ServerPolygon serverPolygon : client.getPacketHandler().getServerPolygons(ui, Context.MapType.Day, dimension)) {
            int color = argb(serverPolygon.props().fillColor(), serverPolygon.props().fillOpacity());
            for (OverlayPolygon polygon : serverPolygon.polygons()) {
                // Holes are drawn as outlines in the same colour as the outer ring. Nothing is cut
                // out of a fill.
                drawRing(graphics, view, polygon.outer(), color);
                if (polygon.holes() != null) {
                    polygon.holes().forEach(hole -> drawRing(graphics, view, hole, color));
                }
            }
        }
        for (MarkerOverlay marker : client.getClientApi().getMarkers(ui, dimension)) {
            ScreenRectangle bounds = markerBounds(view, marker);
            // A marker is culled by the centre of its icon rectangle, so an icon whose centre lies
            // inside the view may still overhang its edge.
            if (!view.contains(bounds.left() + bounds.width() / 2.0, bounds.top() + bounds.height() / 2.0)) continue;
            MapImage icon = marker.getIcon();
            graphics.blit(RenderPipelines.GUI_TEXTURED, icon.getLocation(), bounds.left(), bounds.top(), icon.getTextureX(), icon.getTextureY(),
                    bounds.width(), bounds.height(), bounds.width(), bounds.height(), argb(icon.getColor(), icon.getOpacity()));
            // The label sits one pixel below the icon, flush with its left side, and is skipped
            // when it is null, empty or the zoom is below the marker's minimum.
            if (marker.getLabel() != null && !marker.getLabel().isEmpty() && zoom >= marker.getTextProperties().getMinZoom()) {
                graphics.drawString(Minecraft.getInstance().font, marker.getLabel(), bounds.left(), bounds.top() + bounds.height() + 1, 0xFFFFFFFF);
            }
        }
        for (ClientWaypointImpl waypoint : WaypointStore.getInstance().getWaypoints(dimension)) {
            // The 0.5 puts the point at the centre of the block instead of its corner.
            double x = view.screenX(waypoint.getPos().getX() + 0.5);
            double y = view.screenY(waypoint.getPos().getZ() + 0.5);
            if (!view.contains(x, y)) continue;
            WaypointStyle style = WaypointStyle.of(waypoint);
            if (style.showOnMap()) {
                // The 16-pixel icon is shifted back by 8 on both axes so its centre lands on the
                // block centre. The label starts at the icon's left edge, one pixel below it.
                if (style.showIcon()) drawWaypointIcon(graphics, waypoint, style, (int) x - 8, (int) y - 8);
                if (style.showLabel()) graphics.drawString(Minecraft.getInstance().font, waypoint.getName(), (int) x - 8, (int) y + 9, argb(style.labelColor(), 1f));
            }
        }
    }

    public static void drawWaypointIcon(GuiGraphicsExtractor graphics, ClientWaypointImpl waypoint, WaypointStyle style, int x, int y) {
        // Blits the whole 16x16 texture at its own size. The colour comes from the style, but the
        // opacity always comes from the waypoint's own icon.
        graphics.blit(RenderPipelines.GUI_TEXTURED, style.iconImage(), x, y, 0, 0, 16, 16, 16, 16, argb(style.iconColor(), waypoint.getIcon().getOpacity()));
    }

    /**
     * Where a marker's icon is drawn: its anchor on the centre of the marker's block.
     */
    public static ScreenRectangle markerBounds(MapView view, MarkerOverlay marker) {
        MapImage icon = marker.getIcon();
        // The anchor is subtracted so that the anchor point, not the top-left corner, lands on the
        // block centre. For example, a centre at screen x 100.4 with anchor 8 rounds 92.4 to a
        // left edge of 92.
        return new ScreenRectangle((int) Math.round(view.screenX(marker.getPoint().getX() + 0.5) - icon.getAnchorX()),
                (int) Math.round(view.screenY(marker.getPoint().getZ() + 0.5) - icon.getAnchorY()), icon.getDisplayWidth(), icon.getDisplayHeight());
    }

    /**
     * The outline of a ring of packed block positions, one line per edge: only the part of an edge
     * inside the view is drawn.
     */
    private static void drawRing(GuiGraphicsExtractor graphics, MapView view, OverlayPoints ring, int color) {
        List<Long> points = ring.points();
        // The modulo joins the last point back to the first, closing the ring. An empty ring draws
        // nothing, and a single point draws one pixel.
        for (int i = 0; i < points.size(); i++) {
            BlockPos from = BlockPos.of(points.get(i));
            BlockPos to = BlockPos.of(points.get((i + 1) % points.size()));
            // Points map the block's corner, with no 0.5 offset, and are floored so that negative
            // screen positions round down consistently.
            int x1 = (int) Math.floor(view.screenX(from.getX())), y1 = (int) Math.floor(view.screenY(from.getZ()));
            int x2 = (int) Math.floor(view.screenX(to.getX())), y2 = (int) Math.floor(view.screenY(to.getZ()));
            // The +1 on the far side gives an axis-aligned edge a thickness of one pixel, and both
            // axes are clipped to the view. For example, ends at (10, 5) and (10, 40) fill a
            // 1-by-36 column from x 10 to 11.
            int left = Math.max(Math.min(x1, x2), view.left()), right = Math.min(Math.max(x1, x2) + 1, view.left() + view.width());
            int top = Math.max(Math.min(y1, y2), view.top()), bottom = Math.min(Math.max(y1, y2) + 1, view.top() + view.height());
            // An edge wholly outside the view clips to an empty range and is skipped.
            if (left < right && top < bottom) {
                graphics.fill(left, top, right, bottom, color);
            }
        }
    }

    /**
     * Where a block lies across the screen as seen from the player's view direction: the screen x
     * of its bearing, or NaN when it is behind the player.
     */
    public static double bearingX(LocalPlayer player, BlockPos target, int screenWidth) {
        double dx = target.getX() - player.blockPosition().getX();
        double dz = target.getZ() - player.blockPosition().getZ();
        // atan2(-dx, dz) gives the target's heading in the same degree convention as getYRot. The
        // +540 and second modulo fold the difference into [-180, 180), even when Java's remainder
        // is negative. For example, heading 350 and yaw 10 give 340, which folds to -20.
        double relative = ((Math.toDegrees(Math.atan2(-dx, dz)) - player.getYRot()) % 360 + 540) % 360 - 180;
        // The ±90 degree range maps linearly onto the two screen edges, whatever the field of
        // view. For example, -20 degrees on a 400-wide screen gives 200 - 44.4 = 155.6.
        return Math.abs(relative) > 90 ? Double.NaN : screenWidth / 2.0 + relative / 90 * screenWidth / 2.0;
    }

    /**
     * A map area on screen, centred on a block position, at a number of pixels per block.
     */
    public record MapView(double centerX, double centerZ, double scale, int left, int top, int width, int height) {
        public double screenX(double blockX) {
            // For example, with left 0, width 200, centerX 100 and scale 2, block x 110 maps to
            // 100 + 20 = 120.
            return left + width / 2.0 + (blockX - centerX) * scale;
        }

        public double screenY(double blockZ) {
            return top + height / 2.0 + (blockZ - centerZ) * scale;
        }

        public double blockX(double screenX) {
            // The exact inverse of screenX, so a screen x of 120 maps back to block x 110 with the
            // same view.
            return centerX + (screenX - left - width / 2.0) / scale;
        }

        public double blockZ(double screenY) {
            return centerZ + (screenY - top - height / 2.0) / scale;
        }

        public boolean contains(double x, double y) {
            // Half-open, so the right and bottom edges themselves are outside.
            return x >= left && y >= top && x < left + width && y < top + height;
        }
    }

    /**
     * How a waypoint is drawn: its own switches and colours, or its group's where the group
     * overrides them. With override settings on, the group's five switches decide.
     */
    public record WaypointStyle(boolean showBeacon, boolean showOnMap, boolean showInWorld, boolean showIcon, boolean showLabel,
                                Identifier iconImage, int iconColor, int labelColor, int beaconColor) {
        public static WaypointStyle of(ClientWaypointImpl waypoint) {
            WaypointGroupImpl group = WaypointGroupStore.getInstance().getGroup(waypoint.getGroupId());
            // With no group, or a group not overriding settings, the waypoint's own beacon, map
            // and world switches apply, and the icon and label are always shown.
            boolean settings = group != null && group.overrideSettings();
            WaypointIcon icon = waypoint.getIcon();
            // Each colour falls back to the waypoint's main colour when its own is null.
            int iconColor = icon.getColor() != null ? icon.getColor() : waypoint.getColor();
            int beaconColor = waypoint.getBeaconColor() != null ? waypoint.getBeaconColor() : waypoint.getColor();
            // The image and the three colour overrides are checked on their own flags, apart from
            // overrideSettings. A group colour is used only when it is non-null, but the group's
            // icon image is taken whenever its flag is set.
            return new WaypointStyle(settings ? group.showBeacon() : waypoint.isShowBeacon(), settings ? group.showOnMap() : waypoint.isShowOnMap(),
                    settings ? group.showInWorld() : waypoint.isShowInWorld(), !settings || group.showIcon(), !settings || group.showLabel(),
                    group != null && group.overrideIconImage() ? group.getIconIdentifier() : icon.getIdentifier(),
                    group != null && group.overrideIconColor() && group.getIconColor() != null ? group.getIconColor() : iconColor,
                    group != null && group.overrideLabelColor() && group.getLabelColor() != null ? group.getLabelColor() : waypoint.getColor(),
                    group != null && group.overrideBeaconColor() && group.getBeaconColor() != null ? group.getBeaconColor() : beaconColor);
        }
    }
}
