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
import journeymap.common.nbt.model.PendingWaypointDTO;
import journeymap.common.nbt.model.ServerWaypointPlayerRecord;
import journeymap.common.waypoint.WaypointFixer;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointImpl;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

// SavedData singleton holding all per-player waypoint and group data.
// Stored once per server at the "journeymap:player_waypoints" data key.

public class PlayerWaypointData extends SavedData {

    // Codec for the inner value maps (GUID -> object)
    private static final Codec<Map<String, WaypointGroupImpl>> GUID_GROUP_CODEC =
            MiscCodecs.mutableMapCodec(Codec.STRING, WaypointGroupCodecs.V1_WAYPOINT_GROUP_CODEC);

    /**
     * Inner map for one player: waypoint GUID to waypoint; the outer codecs below key these maps
     * by player id.
     */
    private static final Codec<Map<String, WaypointImpl>> GUID_WAYPOINT_CODEC =
            MiscCodecs.mutableMapCodec(Codec.STRING, WaypointCodecs.V1_WAYPOINT_CODEC);

    // Codec at the playerId level
    private static final Codec<Map<String, Map<String, WaypointGroupImpl>>> PLAYER_GROUP_CODEC =
            MiscCodecs.mutableMapCodec(Codec.STRING, GUID_GROUP_CODEC);

    private static final Codec<Map<String, Map<String, WaypointImpl>>> PLAYER_WAYPOINT_CODEC =
            MiscCodecs.mutableMapCodec(Codec.STRING, GUID_WAYPOINT_CODEC);

    // Codec for pending waypoints
    private static final Codec<PendingWaypointDTO> PENDING_WAYPOINT_CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    WaypointCodecs.V1_WAYPOINT_CODEC.fieldOf("waypoint").forGetter(PendingWaypointDTO::waypoint),
                    Codec.STRING.fieldOf("from_player_uuid").forGetter(PendingWaypointDTO::fromPlayerUuid),
                    Codec.STRING.fieldOf("from_player_name").forGetter(PendingWaypointDTO::fromPlayerName),
                    Codec.STRING.fieldOf("visibility").forGetter(dto -> dto.visibility().name())
            ).apply(instance, (wp, uuid, name, vis) ->
                    new PendingWaypointDTO(wp, uuid, name, PendingWaypointDTO.Visibility.valueOf(vis)))
    );

    /**
     * Inner map for one player's pending entries, keyed by the string passed to
     * putPendingWaypoint.
     */
    private static final Codec<Map<String, PendingWaypointDTO>> PLAYER_PENDING_CODEC =
            MiscCodecs.mutableMapCodec(Codec.STRING, PENDING_WAYPOINT_CODEC);

    // Main codec for PlayerWaypointData — pending is optional and defaults to an empty map
    private static final Codec<PlayerWaypointData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    PLAYER_GROUP_CODEC.fieldOf("groups_by_player").forGetter(d -> d.groupsByPlayer),
                    PLAYER_WAYPOINT_CODEC.fieldOf("waypoints_by_player").forGetter(d -> d.waypointsByPlayer),
                    MiscCodecs.mutableMapCodec(Codec.STRING, PLAYER_PENDING_CODEC)
                            .optionalFieldOf("pending_by_player", Map.of())
                            .forGetter(d -> d.pendingByPlayer)
            ).apply(instance, PlayerWaypointData::fromCodec));

    // Saved data type for this component
    public static final SavedDataType<PlayerWaypointData> TYPE = new SavedDataType<>(
            Identifier.parse("journeymap:player_waypoints"),
            PlayerWaypointData::new,
            CODEC,
            DataFixTypes.OPTIONS
    );

    // Local data
    private final Map<String, Map<String, WaypointGroupImpl>> groupsByPlayer;
    /**
     * Each outer key is a player UUID string; the inner maps are keyed by GUID.
     */
    private final Map<String, Map<String, WaypointImpl>> waypointsByPlayer;
    private final Map<String, Map<String, PendingWaypointDTO>> pendingByPlayer;
    // Per-instance one-shot migration latch. Set by
    // migrateOrphanWaypointsOnce().
    private boolean orphansMigrated = false;

    // When set, returned by getPlayerWaypointData() instead of querying
    // Minecraft's DataStorage, so tests don't need a MinecraftServer.
    static PlayerWaypointData testInstance = null;

    // Default constructor for empty data
    public PlayerWaypointData() {
        // The pending map is mutable here, unlike the Map.of() default used when decoding, so both
        // paths end up with a HashMap after fromCodec.
        this(new HashMap<>(), new HashMap<>(), new HashMap<>());
    }

    // Private constructor for codec
    private PlayerWaypointData(
            Map<String, Map<String, WaypointGroupImpl>> groups,
            Map<String, Map<String, WaypointImpl>> waypoints,
            Map<String, Map<String, PendingWaypointDTO>> pending) {
        this.groupsByPlayer = groups;
        this.waypointsByPlayer = waypoints;
        this.pendingByPlayer = pending;
    }

    // Codec factory method
    private static PlayerWaypointData fromCodec(
            Map<String, Map<String, WaypointGroupImpl>> groups,
            Map<String, Map<String, WaypointImpl>> waypoints,
            Map<String, Map<String, PendingWaypointDTO>> pending) {
        // Only the outer maps are copied here; the inner per-player maps are the codec's own
        // mutableMapCodec results.
        return new PlayerWaypointData(new HashMap<>(groups), new HashMap<>(waypoints), new HashMap<>(pending));
    }

    // Sets a test instance so static calls return it instead of querying MinecraftServer.
    // Pass null to go back to the server's data storage.
    public static void setTestInstance(PlayerWaypointData instance) {
        // Static and shared across callers; while non-null, getPlayerWaypointData never reaches
        // the server.
        testInstance = instance;
    }

    // Static getter to obtain the singleton instance from Minecraft's data storage
    public static PlayerWaypointData getPlayerWaypointData() {
        // A test instance skips orphan migration as well, so tests see the data exactly as set up.
        if (testInstance != null) return testInstance;
        PlayerWaypointData data = Services.COMMON_SERVICE.getServer().getDataStorage().computeIfAbsent(TYPE);
        data.migrateOrphanWaypointsOnce();
        return data;
    }

    // --- Per-player record helpers for server logic ---

    public ServerWaypointPlayerRecord getRecord(String playerUuid) {
        // Builds a detached snapshot; changes to the record take effect only after saveRecord.
        ServerWaypointPlayerRecord record = new ServerWaypointPlayerRecord(playerUuid);

        // An unknown player yields empty maps rather than null, so the record always starts empty
        // instead of failing.
        var playerGroups = groupsByPlayer.getOrDefault(playerUuid, Map.of());
        playerGroups.values().forEach(record::putGroup);

        var playerWaypoints = waypointsByPlayer.getOrDefault(playerUuid, Map.of());
        playerWaypoints.values().forEach(record::putWaypoint);

        var playerPending = pendingByPlayer.getOrDefault(playerUuid, Map.of());
        playerPending.forEach(record::putPendingWaypoint);

        return record;
    }

    public ServerWaypointPlayerRecord getRecord(ServerPlayer player) {
        return getRecord(player.getStringUUID());
    }

    // Returns all player UUIDs that have any waypoint, group or pending data stored in this SavedData instance.
    public Set<String> getAllPlayerUuids() {
        // A player present in any of the three maps is included; the set is a new copy, so
        // changing it does not touch stored data.
        var uuids = new HashSet<String>();
        uuids.addAll(groupsByPlayer.keySet());
        uuids.addAll(waypointsByPlayer.keySet());
        uuids.addAll(pendingByPlayer.keySet());
        return uuids;
    }

    // Writes the record back to the singleton data
    public void saveRecord(ServerWaypointPlayerRecord record) {
        // Each map is replaced wholesale for this player, so anything missing from the record is
        // dropped from storage.
        groupsByPlayer.put(record.getPlayerId(), new HashMap<>(record.getGroups()));
        waypointsByPlayer.put(record.getPlayerId(), new HashMap<>(record.getWaypoints()));
        // An empty pending map is still stored, which keeps the player listed by
        // getAllPlayerUuids.
        pendingByPlayer.put(record.getPlayerId(), new HashMap<>(record.getPendingWaypoints()));
        setDirty();
    }

    // --- Orphan migration ---

    // Always-fresh: re-reads from the maps every call. Any waypoint whose
    // groupId doesn't resolve in the player's group set is reassigned to
    // the default group. Returns the number of fixed
    // waypoints; marks the data dirty only when ≥1 was fixed.
    public int migrateOrphanWaypoints() {
        int fixed = 0;
        // Only players with a waypoint map are visited; players that have groups but no waypoints
        // need no repair.
        for (var playerEntry : waypointsByPlayer.entrySet()) {
            // Built fresh per player so one player's groups never make another player's waypoint
            // valid.
            Set<String> knownGroups = new HashSet<>(
                    groupsByPlayer.getOrDefault(playerEntry.getKey(), Map.of()).keySet());
            // The three built-in ids count as known even when the player has not stored them as
            // groups.
            knownGroups.add("journeymap_default");
            knownGroups.add("journeymap_death");
            knownGroups.add("journeymap_temp");
            for (WaypointImpl wp : playerEntry.getValue().values()) {
                String resolved =
                        WaypointFixer.resolveOwner(
                                wp.getGroupId(),
                                knownGroups,
                                "journeymap_default");
                // Counting only real changes keeps repeat runs from marking the data dirty.
                if (!resolved.equals(wp.getGroupId())) {
                    wp.setGroupId(resolved);
                    fixed++;
                }
            }
        }
        if (fixed > 0) setDirty();
        return fixed;
    }

    // One-shot entry point: runs only on first call per data instance, latched
    // by `orphansMigrated`. Called from getPlayerWaypointData().
    public void migrateOrphanWaypointsOnce() {
        if (orphansMigrated) return;
        // The latch is per instance; a new instance loaded from storage would run migration again.
        orphansMigrated = true;
        migrateOrphanWaypoints();
    }
}
