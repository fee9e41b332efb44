/*
 * Round-trips server waypoint data through the level data storage. Each call to server installs a
 * new server on the same temporary directory, so saving with one and loading with the next acts as
 * a restart. The global test checks that groups and waypoints reload, and that a waypoint naming a
 * missing group moves to the global default group on load. The player test checks that records
 * keep their own groups, death waypoints and pending shares, and that a waypoint naming another
 * player's group moves to the default group.
 */
package journeymap.common.nbt;

import static journeymap.common.codecs.WaypointCodecs.V1_WAYPOINT_CODEC;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import journeymap.common.nbt.model.PendingWaypointDTO;
import journeymap.common.nbt.model.ServerWaypointPlayerRecord;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointImpl;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WaypointDataTest {
    @TempDir
    Path dir;

    /**
     * Installs a fresh server on the shared directory and returns it; the data getters that follow
     * read from this one.
     */
    private MinecraftServer server() {
        ServerLifecycleHooks.setCurrentServer(new MinecraftServer(dir));
        return ServerLifecycleHooks.getCurrentServer();
    }

    private static WaypointImpl waypoint(String groupId) {
        WaypointImpl waypoint = new WaypointImpl("test", new BlockPos(1, -2, 3), "wp", Level.NETHER, true);
        waypoint.setGroupId(groupId);
        return waypoint;
    }

    /**
     * Compares waypoints by their V1 codec encoding.
     */
    private static void assertSameWaypoint(WaypointImpl expected, WaypointImpl actual) {
        assertEquals(V1_WAYPOINT_CODEC.encode(expected), V1_WAYPOINT_CODEC.encode(actual));
    }

    @Test
    void globalDataReloadsAndMovesOrphansOncePerInstance() {
        MinecraftServer server = server();
        GlobalWaypointData data = GlobalWaypointData.getGlobalWaypointData();
        WaypointGroupImpl group = new WaypointGroupImpl("test", "G");
        group.setShowBeacon(false);
        WaypointImpl home = waypoint(group.getGuid()), orphan = waypoint("gone");
        data.putGroup(group);
        data.putWaypoint(home);
        data.putWaypoint(orphan);
        // Looking the data up again leaves the orphan's group as it was; the move shows only after
        // the reload below.
        GlobalWaypointData.getGlobalWaypointData();
        assertEquals("gone", orphan.getGroupId(), "this instance has migrated already");
        // Writes the data to the directory before the restart.
        server.getDataStorage().saveAll();

        // The new server loads from disk, so the getter below reads saved data.
        server();
        GlobalWaypointData loaded = GlobalWaypointData.getGlobalWaypointData();
        assertEquals(group.toString(), loaded.getGroups().get(group.getGuid()).toString());
        assertSameWaypoint(home, loaded.getWaypoints().get(home.getGuid()));
        assertEquals("journeymap_global_default", loaded.getWaypoints().get(orphan.getGuid()).getGroupId());
    }

    @Test
    void playerRecordsReloadWithPendingAndOwnGroupsOnly() {
        MinecraftServer server = server();
        PlayerWaypointData data = PlayerWaypointData.getPlayerWaypointData();
        WaypointGroupImpl mine = new WaypointGroupImpl("test", "G"), theirs = new WaypointGroupImpl("test", "T");
        mine.setTag("t");
        // One waypoint in this player's group, one in the death group, and one in a group that
        // only the other record holds.
        WaypointImpl home = waypoint(mine.getGuid()), death = waypoint("journeymap_death"), borrowed = waypoint(theirs.getGuid());
        ServerWaypointPlayerRecord record = data.getRecord("uuid-1"), other = data.getRecord("uuid-2");
        record.putGroup(mine);
        List.of(home, death, borrowed).forEach(record::putWaypoint);
        // A pending share of home, kept under the key share.
        record.putPendingWaypoint("share", new PendingWaypointDTO(home, "uuid-2", "Alex", PendingWaypointDTO.Visibility.PUBLIC));
        other.putGroup(theirs);
        // Both records are saved before the storage writes to disk.
        data.saveRecord(record);
        data.saveRecord(other);
        server.getDataStorage().saveAll();

        server();
        ServerWaypointPlayerRecord back = PlayerWaypointData.getPlayerWaypointData().getRecord("uuid-1");
        assertEquals(mine.toString(), back.getGroups().get(mine.getGuid()).toString());
        assertSameWaypoint(home, back.getWaypoints().get(home.getGuid()));
        // The death group id survives although no record holds such a group.
        assertEquals("journeymap_death", back.getWaypoints().get(death.getGuid()).getGroupId());
        assertEquals("journeymap_default", back.getWaypoints().get(borrowed.getGuid()).getGroupId(), "not its group");
        PendingWaypointDTO pending = back.getPendingWaypoints().get("share");
        assertEquals(PendingWaypointDTO.Visibility.PUBLIC, pending.visibility());
        assertSameWaypoint(home, pending.waypoint());
    }
}
