package journeymap.client.waypoint;

import java.util.List;

import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointStore;

/**
 * The client's waypoint handling, through the backend that keeps the stores.
 */
public class WaypointHandler {
    private static final WaypointHandler INSTANCE = new WaypointHandler();
    private final Backend backend = new Backend();

    public static WaypointHandler getInstance() {
        return INSTANCE;
    }

    public Backend getBackend() {
        return backend;
    }

    public static class Backend {
        public WaypointScope getDefaultScope() {
            return WaypointScope.SELF;
        }

        /**
         * Removes the group; its waypoints are deleted with it, or else moved to DEFAULT. A built-in
         * group then comes back empty, with its settings as at start.
         */
        public void deleteGroup(WaypointScope scope, String guid, boolean deleteWaypoints) {
            // The group is looked up before removal, because it is needed at the end to tell
            // whether it is built-in.
            WaypointGroupImpl group = WaypointGroupStore.getInstance().getGroup(guid);
            WaypointGroupStore.getInstance().remove(guid);
            WaypointStore store = WaypointStore.getInstance();
            // Walks a copy, so removing or saving waypoints does not change the list being walked.
            for (ClientWaypointImpl waypoint : List.copyOf(store.getAll())) {
                if (guid.equals(waypoint.getGroupId())) {
                    if (deleteWaypoints) {
                        store.remove(waypoint.getGuid());
                    } else {
                        waypoint.setGroupId(WaypointGroupStore.DEFAULT_GUID);
                        // Moved waypoints are saved in the caller's scope.
                        store.save(waypoint, false, scope);
                    }
                }
            }
            // The reset runs last, after the waypoints have left, so the group comes back empty.
            // An unknown guid still moves or deletes its waypoints.
            if (group != null && WaypointGroupStore.isNative(group)) {
                WaypointGroupStore.getInstance().reset(group);
            }
        }
    }
}
