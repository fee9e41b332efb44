/*
 * Holds one player's waypoint data as three insertion-ordered maps. The put methods add or replace
 * entries, and the getters hand out the live maps.
 */
package journeymap.common.nbt.model;

import java.util.LinkedHashMap;
import java.util.Map;

import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointImpl;

/**
 * One player's groups and waypoints by guid, and pending waypoints by key.
 */
public class ServerWaypointPlayerRecord {
    private final String playerId;
    /**
     * LinkedHashMap keeps first-insertion order; putting a group whose guid is already present
     * replaces it without moving it.
     */
    private final Map<String, WaypointGroupImpl> groups = new LinkedHashMap<>();
    private final Map<String, WaypointImpl> waypoints = new LinkedHashMap<>();
    private final Map<String, PendingWaypointDTO> pendingWaypoints = new LinkedHashMap<>();

    public ServerWaypointPlayerRecord(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void putGroup(WaypointGroupImpl group) {
        groups.put(group.getGuid(), group);
    }

    public void putWaypoint(WaypointImpl waypoint) {
        waypoints.put(waypoint.getGuid(), waypoint);
    }

    /**
     * Unlike groups and waypoints, the key here comes from the caller, not from the value.
     */
    public void putPendingWaypoint(String key, PendingWaypointDTO pending) {
        pendingWaypoints.put(key, pending);
    }

    /**
     * Returns the live map, so changes made through it change this record.
     */
    public Map<String, WaypointGroupImpl> getGroups() {
        return groups;
    }

    public Map<String, WaypointImpl> getWaypoints() {
        return waypoints;
    }

    public Map<String, PendingWaypointDTO> getPendingWaypoints() {
        return pendingWaypoints;
    }
}
