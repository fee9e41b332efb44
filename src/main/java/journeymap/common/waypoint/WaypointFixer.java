package journeymap.common.waypoint;

import java.util.Set;

public class WaypointFixer {
    /**
     * The waypoint's group id when it names a known group, else the fallback.
     */
    public static String resolveOwner(String groupId, Set<String> knownGroups, String fallback) {
        // A null or unknown group id gives the fallback. The fallback itself isn't checked against
        // the known groups.
        return groupId != null && knownGroups.contains(groupId) ? groupId : fallback;
    }
}
