/*
 * Create and update events always carry false for deleting waypoints; only the delete event takes
 * that flag from the caller.
 */
package journeymap.common.waypoint;

import journeymap.api.v2.common.event.CommonEventRegistry;
import journeymap.api.v2.common.event.common.WaypointGroupEvent;
import journeymap.api.v2.common.waypoint.WaypointGroup;

/**
 * Builds waypoint group events and fires each on the API registry before handing it back.
 */
public class WaypointGroupEventManager {
    public static WaypointGroupEvent createGroupEvent(WaypointGroup group) {
        return fire(new WaypointGroupEvent(group, WaypointGroupEvent.Context.CREATE, false));
    }

    public static WaypointGroupEvent updateGroupEvent(WaypointGroup group) {
        return fire(new WaypointGroupEvent(group, WaypointGroupEvent.Context.UPDATE, false));
    }

    public static WaypointGroupEvent deleteGroupEvent(WaypointGroup group, boolean deleteWaypoints) {
        return fire(new WaypointGroupEvent(group, WaypointGroupEvent.Context.DELETE, deleteWaypoints));
    }

    /**
     * Returns the same instance the registry fired, so the caller sees whatever state listeners
     * left on it.
     */
    private static WaypointGroupEvent fire(WaypointGroupEvent event) {
        CommonEventRegistry.WAYPOINT_GROUP_EVENT.fire(event);
        return event;
    }
}
