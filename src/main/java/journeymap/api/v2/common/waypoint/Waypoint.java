package journeymap.api.v2.common.waypoint;

/**
 * A waypoint, as the API sees it.
 */
public interface Waypoint {
    String getGuid();

    String getName();

    /**
     * The id of the group this waypoint belongs to.
     */
    String getGroupId();
}
