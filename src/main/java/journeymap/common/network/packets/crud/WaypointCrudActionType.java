package journeymap.common.network.packets.crud;

/**
 * The kinds of waypoint CRUD action; the ordinal is the tag on the wire.
 */
public enum WaypointCrudActionType {
    /**
     * The ordinal is the wire tag, so add new kinds only at the end. Reordering would change what
     * peers read.
     */
    SAVE_WAYPOINT,
    SAVE_WAYPOINTS,
    DELETE_WAYPOINT,
    SAVE_GROUP,
    DELETE_GROUP,
    TRANSFER_WAYPOINT
}
