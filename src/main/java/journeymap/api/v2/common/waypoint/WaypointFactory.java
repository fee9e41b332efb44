/*
 * Builds API waypoints as ClientWaypointImpl, the type ClientAPI.addWaypoint casts to before
 * saving.
 */
package journeymap.api.v2.common.waypoint;

import journeymap.client.waypoint.ClientWaypointImpl;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class WaypointFactory {
    public static Waypoint createWaypoint(String modId, BlockPos pos, String name, ResourceKey<Level> dimension, boolean persistent) {
        return new ClientWaypointImpl(modId, pos, name, dimension, persistent);
    }
}
