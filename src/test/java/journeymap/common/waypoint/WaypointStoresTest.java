/*
 * Checks how waypoint groups work with the shared WaypointStore and WaypointGroupStore: which
 * waypoints a group takes, what deleting a group does to its waypoints, and which group new
 * waypoints go to. Each test's later assertions depend on the store state its earlier steps leave
 * behind.
 */
package journeymap.common.waypoint;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import journeymap.api.client.waypoint.ClientWaypointFactoryImpl;
import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.api.v2.common.waypoint.WaypointFactory;
import journeymap.client.api.ClientAPI;
import journeymap.client.waypoint.WaypointHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class WaypointStoresTest {
    private static final WaypointGroupImpl DEFAULT = WaypointGroupStore.DEFAULT;

    /**
     * With add false the waypoint is built but never handed to ClientAPI, so the stores don't know
     * it.
     */
    private static Waypoint waypoint(boolean add) {
        Waypoint waypoint = WaypointFactory.createWaypoint("test", new BlockPos(1, 64, 2), "wp", Level.OVERWORLD, true);
        if (add) new ClientAPI().addWaypoint("test", waypoint);
        return waypoint;
    }

    private static WaypointGroupImpl group() {
        WaypointGroupImpl group = ClientWaypointFactoryImpl.instance.createWaypointGroup("G");
        WaypointGroupStore.getInstance().put(group);
        return group;
    }

    @Test
    void groupsTakeCountAndDeleteWaypointsBothWays() {
        WaypointGroupImpl a = group(), b = group();
        Waypoint one = waypoint(true), two = waypoint(true), three = waypoint(true), stranger = waypoint(false);
        // The three added waypoints land in DEFAULT, and stranger is not counted.
        assertEquals(3, DEFAULT.count());
        a.addWaypoint(one);
        a.addWaypoint(two);
        b.addWaypoint(three);
        a.addWaypoint(stranger);
        assertEquals(List.of(one.getGuid(), two.getGuid()), a.getWaypointIds());
        assertEquals(DEFAULT.getGuid(), stranger.getGroupId(), "unknown, not moved");
        // three already sits in b, so DEFAULT taking it must leave it there.
        DEFAULT.addWaypoint(three);
        assertEquals(b.getGuid(), three.getGroupId(), "locked DEFAULT refuses it");
        // one and two moved to a and three to b, which empties DEFAULT.
        assertEquals(0, DEFAULT.count());

        WaypointHandler.Backend backend = WaypointHandler.getInstance().getBackend();
        // With false, a's waypoints survive and return to DEFAULT in their order.
        backend.deleteGroup(backend.getDefaultScope(), a.getGuid(), false);
        assertNull(WaypointGroupStore.getInstance().getGroup(a.getGuid()));
        assertEquals(List.of(one.getGuid(), two.getGuid()), DEFAULT.getWaypointIds());
        // With true, three is deleted along with b, so only one and two stay in the store.
        backend.deleteGroup(backend.getDefaultScope(), b.getGuid(), true);
        assertNull(WaypointStore.getInstance().get(three.getGuid()));
        assertEquals(2, WaypointStore.getInstance().getAll().size());
    }

    @Test
    void newWaypointsGoToTheSetGroupWhileItExists() {
        WaypointGroupImpl mine = group();
        WaypointGroupStore.setDisplaySetting("default_group", mine.getGuid());
        assertSame(mine, WaypointGroupStore.getNewWaypointDefaultGroup());
        // Once the group is removed, the setting no longer resolves and DEFAULT is used.
        WaypointGroupStore.getInstance().remove(mine.getGuid());
        assertSame(DEFAULT, WaypointGroupStore.getNewWaypointDefaultGroup());
        assertTrue(WaypointGroupStore.isNative(DEFAULT) && !WaypointGroupStore.isNative(mine));
    }
}
