package journeymap.client.event.handlers;

import com.mojang.blaze3d.vertex.PoseStack;

import journeymap.client.render.draw.DrawUtil;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;

/**
 * Draws waypoint beacons: a beam from top to bottom of the view at each waypoint's bearing, in
 * the group's beacon colour where the group overrides it, else the waypoint's beacon colour, else
 * its colour.
 */
public class WaypointBeaconHandler {

    public void onRenderWaypoints(GuiGraphicsExtractor graphics, PoseStack pose) {
        LocalPlayer player = Minecraft.getInstance().player;
        // No local player means no world is loaded, so there is nothing to draw.
        if (player == null) return;
        for (ClientWaypointImpl waypoint : WaypointStore.getInstance().getWaypoints(player.level().dimension())) {
            double x = DrawUtil.bearingX(player, waypoint.getPos(), graphics.guiWidth());
            // NaN marks a waypoint more than 90 degrees off the view direction, which is behind
            // the player.
            if (Double.isNaN(x)) continue;
            DrawUtil.WaypointStyle style = DrawUtil.WaypointStyle.of(waypoint);
            if (style.showBeacon()) {
                // A column 2 pixels wide, centred on x, spanning the whole screen height, at 60%
                // opacity.
                DrawUtil.drawRectangle(graphics, x - 1, 0, 2, graphics.guiHeight(), style.beaconColor(), 0.6f);
            }
        }
    }
}
