package journeymap.client.event.handlers;

import com.mojang.blaze3d.vertex.PoseStack;

import journeymap.client.render.draw.DrawUtil;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;

/**
 * Draws waypoint beacons: a beam from top to bottom of the view at each waypoint's bearing.
 */
public class WaypointBeaconHandler {

    public void onRenderWaypoints(GuiGraphicsExtractor graphics, PoseStack pose) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;
        for (ClientWaypointImpl waypoint : WaypointStore.getInstance().getWaypoints(player.level().dimension())) {
            double x = DrawUtil.bearingX(player, waypoint.getPos(), graphics.guiWidth());
            if (waypoint.isShowBeacon() && !Double.isNaN(x)) {
                DrawUtil.drawRectangle(graphics, x - 1, 0, 2, graphics.guiHeight(), beaconColor(waypoint), 0.6f);
            }
        }
    }

    /**
     * The group's beacon colour where the group overrides it, else the waypoint's beacon colour,
     * else its colour.
     */
    private static int beaconColor(ClientWaypointImpl waypoint) {
        WaypointGroupImpl group = WaypointGroupStore.getInstance().getGroup(waypoint.getGroupId());
        if (group != null && group.overrideBeaconColor() && group.getBeaconColor() != null) {
            return group.getBeaconColor();
        }
        return waypoint.getBeaconColor() != null ? waypoint.getBeaconColor() : waypoint.getColor();
    }
}
