/*
 * A client-side subtype of WaypointImpl that adds nothing and passes every constructor argument
 * through unchanged.
 */
package journeymap.client.waypoint;

import journeymap.common.waypoint.WaypointImpl;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * A waypoint held by the client's store.
 */
public class ClientWaypointImpl extends WaypointImpl {
    public ClientWaypointImpl(String modId, BlockPos pos, String name, ResourceKey<Level> dimension, boolean persistent) {
        super(modId, pos, name, dimension, persistent);
    }
}
