/*
 * Holds the API event for waypoint group creation, update and deletion.
 */
package journeymap.api.v2.common.event;

import journeymap.api.v2.common.event.common.WaypointGroupEvent;
import journeymap.api.v2.common.event.impl.Event;

public class CommonEventRegistry {
    public static final Event<WaypointGroupEvent> WAYPOINT_GROUP_EVENT = new Event<>();
}
