package journeymap.client.ui.fullscreen.layer;

import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * The waypoints on the fullscreen map.
 */
public class WaypointLayer {
    /** The waypoint last clicked on the map; null when the last click hit none. */
    public static Waypoint selected;

    /**
     * The waypoint whose 16x16 icon is under the position.
     */
    public static ClientWaypointImpl waypointAt(DrawUtil.MapView view, ResourceKey<Level> dimension, double x, double y) {
        // The list is walked from its end, so the later waypoint wins where icons overlap.
        for (ClientWaypointImpl waypoint : WaypointStore.getInstance().getWaypoints(dimension).reversed()) {
            // Distance is measured from the block's centre. A hit is within 8 pixels each way at
            // any zoom, and hidden waypoints never hit.
            double dx = x - view.screenX(waypoint.getPos().getX() + 0.5);
            double dy = y - view.screenY(waypoint.getPos().getZ() + 0.5);
            if (Math.abs(dx) <= 8 && Math.abs(dy) <= 8 && DrawUtil.WaypointStyle.of(waypoint).showOnMap()) {
                return waypoint;
            }
        }
        return null;
    }
}
