package journeymap.common.waypoint;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.Constants;

/**
 * The client's waypoint groups by guid, with the built-in DEFAULT group and a few display settings.
 */
public class WaypointGroupStore {
    public static final String DEFAULT_GUID = "journeymap_default";
    /** The groups the mod itself provides, as opposed to the user's. */
    private static final Set<String> NATIVE_GUIDS = Set.of(DEFAULT_GUID, "journeymap_death", "journeymap_temp");
    public static final WaypointGroupImpl DEFAULT = builtIn("journeymap", "Default", DEFAULT_GUID);
    /**
     * Must stay below DEFAULT. The constructor stores DEFAULT, which would still be null if
     * INSTANCE were built first.
     */
    private static final WaypointGroupStore INSTANCE = new WaypointGroupStore();

    private final Map<String, WaypointGroupImpl> groups = new LinkedHashMap<>();
    private final Map<String, String> displaySettings = new HashMap<>();

    private WaypointGroupStore() {
        // The store always starts with DEFAULT, though remove can still take it out.
        groups.put(DEFAULT_GUID, DEFAULT);
    }

    /** A built-in group with its settings as at start: Default is locked. */
    private static WaypointGroupImpl builtIn(String modId, String name, String guid) {
        WaypointGroupImpl group = new WaypointGroupImpl(modId, name, guid);
        // Only the Default group starts locked; the death and temp groups start unlocked.
        group.setLocked(DEFAULT_GUID.equals(guid));
        return group;
    }

    public static WaypointGroupStore getInstance() {
        return INSTANCE;
    }

    public static boolean isNative(WaypointGroup group) {
        return NATIVE_GUIDS.contains(group.getGuid());
    }

    public static String displayName(WaypointGroup group) {
        // Built-in groups show a translated name under the key "jm.waypoint.group." plus the guid,
        // e.g. "jm.waypoint.group.journeymap_death". Other groups show their stored name.
        return isNative(group) ? Constants.getString("jm.waypoint.group." + group.getGuid()) : group.getName();
    }

    public static String displayDescription(WaypointGroup group) {
        return Objects.requireNonNullElse(group.getDescription(), "");
    }

    /**
     * The group named by the "default_group" setting, else DEFAULT.
     */
    public static WaypointGroupImpl getNewWaypointDefaultGroup() {
        // A setting that names a group no longer in the store falls back to DEFAULT.
        WaypointGroupImpl group = INSTANCE.getGroup(getDisplaySetting("default_group", DEFAULT_GUID));
        return group != null ? group : DEFAULT;
    }

    public static String getDisplaySetting(String key, String defaultValue) {
        return INSTANCE.displaySettings.getOrDefault(key, defaultValue);
    }

    public static void setDisplaySetting(String key, String value) {
        INSTANCE.displaySettings.put(key, value);
    }

    public WaypointGroupImpl getGroup(String guid) {
        return groups.get(guid);
    }

    public void put(WaypointGroupImpl group) {
        groups.put(group.getGuid(), group);
    }

    public void remove(String guid) {
        groups.remove(guid);
    }

    /** Puts a new, empty copy of a built-in group in the store, with its settings as at start. */
    public void reset(WaypointGroupImpl group) {
        // Replaces the stored group with the same guid, dropping the old object's changed
        // settings. Waypoints refer to the group by guid, so they still point at it.
        put(builtIn(group.getModId(), group.getName(), group.getGuid()));
    }

    public List<String> getWaypointsIds(WaypointGroup group) {
        // Scans every waypoint in the store; the cost grows with the total waypoint count.
        return WaypointStore.getInstance().getAll().stream()
                .filter(waypoint -> group.getGuid().equals(waypoint.getGroupId()))
                .map(WaypointImpl::getGuid)
                .toList();
    }

    /**
     * A waypoint moves only when it is known, isn't in the group already, and the group isn't locked.
     */
    public boolean canTransferWaypoint(WaypointGroup group, Waypoint waypoint) {
        // A locked target group refuses every transfer.
        return WaypointStore.getInstance().get(waypoint.getGuid()) != null
                && !group.getGuid().equals(waypoint.getGroupId())
                && !group.isLocked();
    }
}
