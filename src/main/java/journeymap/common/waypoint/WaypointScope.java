package journeymap.common.waypoint;

/**
 * Whose waypoints an action is for: the player's own, or the server's global ones.
 */
public enum WaypointScope {
    SELF, GLOBAL;

    /**
     * Always returns SELF; GLOBAL is reached only by naming it.
     */
    public static WaypointScope self() {
        return SELF;
    }
}
