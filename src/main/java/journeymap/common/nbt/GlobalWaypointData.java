package journeymap.common.nbt;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import journeymap.api.services.Services;
import journeymap.common.codecs.MiscCodecs;
import journeymap.common.codecs.WaypointCodecs;
import journeymap.common.codecs.WaypointGroupCodecs;
import journeymap.common.waypoint.WaypointFixer;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointImpl;

import net.minecraft.resources.Identifier;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

// SavedData singleton holding all globally-shared waypoint and group data.
public class GlobalWaypointData extends SavedData {

    // Codec to encode the groups Map<String, WaypointGroupImpl>
    private static final Codec<Map<String, WaypointGroupImpl>> GROUPS_CODEC =
            MiscCodecs.mutableMapCodec(Codec.STRING, WaypointGroupCodecs.V1_WAYPOINT_GROUP_CODEC);

    // Codec to encode the waypoints Map<String, WaypointImpl>
    private static final Codec<Map<String, WaypointImpl>> WAYPOINTS_CODEC =
            MiscCodecs.mutableMapCodec(Codec.STRING, WaypointCodecs.V1_WAYPOINT_CODEC);

    // Main codec for GlobalWaypointData
    private static final Codec<GlobalWaypointData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    GROUPS_CODEC.fieldOf("groups").forGetter(d -> d.groups),
                    WAYPOINTS_CODEC.fieldOf("waypoints").forGetter(d -> d.waypoints)
            ).apply(instance, GlobalWaypointData::fromCodec));

    // Saved data type for this component
    public static final SavedDataType<GlobalWaypointData> TYPE = new SavedDataType<>(
            Identifier.parse("journeymap:global_waypoints"),
            GlobalWaypointData::new,
            CODEC,
            DataFixTypes.OPTIONS
    );

    // Local data
    private final Map<String, WaypointGroupImpl> groups;
    private final Map<String, WaypointImpl> waypoints;
    // Per-instance one-shot migration latch. Set by
    // migrateOrphanWaypointsOnce().
    private boolean orphansMigrated = false;

    // Default constructor for empty data
    public GlobalWaypointData() {
        this(new HashMap<>(), new HashMap<>());
    }

    // Private constructor for codec
    private GlobalWaypointData(Map<String, WaypointGroupImpl> groups, Map<String, WaypointImpl> waypoints) {
        this.groups = groups;
        this.waypoints = waypoints;
    }

    // Codec factory method
    private static GlobalWaypointData fromCodec(Map<String, WaypointGroupImpl> groups,
                                                Map<String, WaypointImpl> waypoints) {
        // Decoded maps are copied into fresh HashMaps so the put and remove helpers can mutate
        // them without depending on what map type the codec produced.
        return new GlobalWaypointData(new HashMap<>(groups), new HashMap<>(waypoints));
    }

    // Static getter to obtain the singleton instance from Minecraft's data storage
    public static GlobalWaypointData getGlobalWaypointData() {
        // computeIfAbsent returns the stored instance, or builds an empty one with the no-arg
        // constructor when nothing is saved yet, so a fresh world gets empty groups and waypoints.
        GlobalWaypointData data = Services.COMMON_SERVICE.getServer().getDataStorage().computeIfAbsent(TYPE);
        // Orphan repair runs on every lookup but only does work once per instance, thanks to the
        // latch.
        data.migrateOrphanWaypointsOnce();
        return data;
    }

    // --- Data accessors ---

    public Map<String, WaypointGroupImpl> getGroups() {
        // Returns the live map, not a copy; callers that change it directly must call setDirty
        // themselves or the change may not be saved.
        return groups;
    }

    public Map<String, WaypointImpl> getWaypoints() {
        return waypoints;
    }

    // --- Mutation helpers ---

    public void putGroup(WaypointGroupImpl group) {
        // Keyed by GUID, so putting a group with an existing GUID replaces the old entry.
        groups.put(group.getGuid(), group);
        setDirty();
    }

    public void removeGroup(String guid) {
        // Removing a group leaves its waypoints pointing at the old id; only the next orphan
        // migration on a new instance reassigns them.
        groups.remove(guid);
        setDirty();
    }

    public void putWaypoint(WaypointImpl waypoint) {
        waypoints.put(waypoint.getGuid(), waypoint);
        setDirty();
    }

    public void removeWaypoint(String guid) {
        waypoints.remove(guid);
        setDirty();
    }

    // --- Orphan migration ---

    // Always-fresh: re-reads from the map every call. Returns the number of
    // waypoints whose ownership was repaired. Marks the data dirty only when
    // ≥1 waypoint moved.
    public int migrateOrphanWaypoints() {
        // Copied so that adding the default id below never inserts a key into the live groups map.
        Set<String> knownGroups = new HashSet<>(groups.keySet());
        // The default group id counts as known even when no group with that id is stored, so
        // waypoints already in it are never moved.
        knownGroups.add("journeymap_global_default");
        int fixed = 0;
        for (WaypointImpl wp : waypoints.values()) {
            String resolved =
                    WaypointFixer.resolveOwner(
                            wp.getGroupId(),
                            knownGroups,
                            "journeymap_global_default");
            // A waypoint counts as fixed only when the resolved owner differs from its current
            // group id, so a second run on unchanged data returns 0 and does not dirty the data.
            if (!resolved.equals(wp.getGroupId())) {
                wp.setGroupId(resolved);
                fixed++;
            }
        }
        if (fixed > 0) setDirty();
        return fixed;
    }

    // One-shot entry point: runs only on first call per data instance, latched
    // by `orphansMigrated`. Called from getGlobalWaypointData().
    public void migrateOrphanWaypointsOnce() {
        // The latch is set before migrating, so even if migration throws it is not retried on this
        // instance.
        if (orphansMigrated) return;
        orphansMigrated = true;
        migrateOrphanWaypoints();
    }
}
