package journeymap.client.event.handlers;

import com.mojang.blaze3d.vertex.PoseStack;

import journeymap.api.v2.client.display.Context;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;

/**
 * Draws the mod's in-game GUI layers: the minimap, and the waypoint icons across the view.
 */
public class HudOverlayHandler {
    private static final HudOverlayHandler INSTANCE = new HudOverlayHandler();
    public static final int MINIMAP_SIZE = 128;
    private static final int MARGIN = 4;

    public static HudOverlayHandler getInstance() {
        return INSTANCE;
    }

    /**
     * The minimap in the top right corner: a frame, and around the player what the map shows for
     * the minimap, one block per pixel.
     */
    public void onRenderOverlay(GuiGraphicsExtractor graphics) {
        LocalPlayer player = Minecraft.getInstance().player;
        // Draws nothing when there is no player.
        if (player == null) return;
        // With a 320-wide GUI, left = 320 - 128 - 4 = 188, so the map spans x 188 to 315 and
        // leaves a 4-pixel margin on the right.
        int left = graphics.guiWidth() - MINIMAP_SIZE - MARGIN;
        // The frame reaches 2 pixels past the map on every side (132 by 132). It is drawn first,
        // so the map covers its middle.
        DrawUtil.drawRectangle(graphics, left - 2, MARGIN - 2, MINIMAP_SIZE + 4, MINIMAP_SIZE + 4, 0x000000, 0.8f);
        BlockPos pos = player.blockPosition();
        // The +0.5 centres the map on the middle of the player's block rather than its corner.
        DrawUtil.MapView view = new DrawUtil.MapView(pos.getX() + 0.5, pos.getZ() + 0.5, 1, left, MARGIN, MINIMAP_SIZE, MINIMAP_SIZE);
        DrawUtil.drawMapLayers(graphics, view, Context.UI.Minimap, player.level().dimension(), 1);
    }

    /**
     * The icon of each waypoint shown in the world, across the middle of the screen at its bearing
     * from the player's view.
     */
    public void renderWaypointDecos(GuiGraphicsExtractor graphics, PoseStack pose) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;
        for (ClientWaypointImpl waypoint : WaypointStore.getInstance().getWaypoints(player.level().dimension())) {
            double x = DrawUtil.bearingX(player, waypoint.getPos(), graphics.guiWidth());
            // Skips waypoints for which bearingX gives NaN.
            if (Double.isNaN(x)) continue;
            DrawUtil.WaypointStyle style = DrawUtil.WaypointStyle.of(waypoint);
            if (style.showInWorld() && style.showIcon()) {
                // Moves the drawing point 8 pixels left and up from the bearing at mid-height,
                // which centres a 16 by 16 icon there.
                DrawUtil.drawWaypointIcon(graphics, waypoint, style, (int) x - 8, graphics.guiHeight() / 2 - 8);
            }
        }
    }
}
