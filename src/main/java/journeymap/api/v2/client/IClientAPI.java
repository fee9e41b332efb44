package journeymap.api.v2.client;

import journeymap.api.v2.client.display.MarkerOverlay;
import journeymap.api.v2.common.waypoint.Waypoint;

/**
 * What a client plugin may show on the maps.
 */
public interface IClientAPI {
    /**
     * Shows the overlay, or updates it when this instance is already shown.
     */
    void show(MarkerOverlay overlay);

    void remove(MarkerOverlay overlay);

    /**
     * ClientAPI casts the waypoint to ClientWaypointImpl, so it must come from WaypointFactory.
     */
    void addWaypoint(String modId, Waypoint waypoint);
}
