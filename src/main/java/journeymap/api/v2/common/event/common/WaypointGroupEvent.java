package journeymap.api.v2.common.event.common;

import journeymap.api.v2.common.waypoint.WaypointGroup;

/**
 * A waypoint group was created, updated or deleted.
 */
public class WaypointGroupEvent {
    private final WaypointGroup group;
    private final Context context;
    private final boolean deleteWaypoints;

    /**
     * deleteWaypoints is carried for every context, but it only bears on DELETE.
     */
    public WaypointGroupEvent(WaypointGroup group, Context context, boolean deleteWaypoints) {
        this.group = group;
        this.context = context;
        this.deleteWaypoints = deleteWaypoints;
    }

    public WaypointGroup getGroup() {
        return group;
    }

    public Context getContext() {
        return context;
    }

    /**
     * On deletion, whether the group's waypoints were deleted with it.
     */
    public boolean deleteWaypoints() {
        return deleteWaypoints;
    }

    /**
     * The kind of change the event reports.
     */
    public enum Context {
        CREATE, UPDATE, DELETE
    }
}
