/*
 * Keeps the client's waypoints in one process-wide map keyed by guid, in insertion order, and
 * serves lookup, removal, a live view of all values and a per-dimension filtered list. save puts
 * by guid, so a second save with the same guid replaces the stored object but keeps its first
 * position in iteration order. getWaypoints reads WaypointGroupStore on each call, so enabling or
 * disabling a group changes its result without touching this map.
 */
package journeymap.common.waypoint;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.Journeymap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * The client's waypoints by guid.
 */
public class WaypointStore {
    /**
     * The single shared store; every getInstance caller reads and writes this same map.
     */
    private static final WaypointStore INSTANCE = new WaypointStore();
    /**
     * LinkedHashMap keeps first-insertion order, so getAll and getWaypoints list waypoints in the
     * order their guids were first saved.
     */
    private final Map<String, ClientWaypointImpl> waypoints = new LinkedHashMap<>();
    private WaypointScope activeScope;

    public static WaypointStore getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the waypoint, or replaces the one with its guid.
     */
    public void save(ClientWaypointImpl waypoint, boolean announce, WaypointScope scope) {
        // Storage happens whatever announce says; announce only adds the info log line below.
        waypoints.put(waypoint.getGuid(), waypoint);
        if (announce) {
            Journeymap.getLogger().info("Waypoint {} saved at {}", waypoint.getName(), waypoint.getPos());
        }
    }

    /**
     * Returns null for a guid that was never saved or has been removed.
     */
    public ClientWaypointImpl get(String guid) {
        return waypoints.get(guid);
    }

    public void remove(String guid) {
        waypoints.remove(guid);
    }

    /**
     * This is the map's live values view, so it reflects later saves and removals instead of a
     * snapshot.
     */
    public Collection<ClientWaypointImpl> getAll() {
        return waypoints.values();
    }

    /**
     * The waypoints in a dimension whose group is enabled.
     */
    public List<ClientWaypointImpl> getWaypoints(ResourceKey<Level> dimension) {
        // The dimension filter runs first, so the group lookup below is done only for waypoints in
        // the requested dimension.
        return waypoints.values().stream().filter(waypoint -> waypoint.getDimension().equals(dimension)).filter(waypoint -> {
            WaypointGroupImpl group = WaypointGroupStore.getInstance().getGroup(waypoint.getGroupId());
            // A group id with no matching group counts as enabled, so such a waypoint is still
            // listed.
            return group == null || group.isEnabled();
        }).toList();
    }

    /**
     * Null until a scope is active.
     */
    public WaypointScope getActiveScope() {
        return activeScope;
    }
}
