package journeymap.common.nbt.model;

import journeymap.common.waypoint.WaypointImpl;

/**
 * A waypoint another player shared, waiting for the receiver to accept it.
 */
public record PendingWaypointDTO(WaypointImpl waypoint, String fromPlayerUuid, String fromPlayerName, Visibility visibility) {
    /**
     * Whether the waypoint was shared privately or publicly.
     */
    public enum Visibility {
        PRIVATE, PUBLIC
    }
}
